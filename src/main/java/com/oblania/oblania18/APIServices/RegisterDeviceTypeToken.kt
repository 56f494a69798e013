/*
 * Gives Gson the ErrorObject type through a named TypeToken subclass, for use wherever a Type is
 * needed.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class RegisterDeviceTypeToken : TypeToken<ErrorObject>()
