/*
 * Gson TypeToken subclass capturing ErrorObject as its deserialization type.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

internal class TieCableMobileErrorObjectToken : TypeToken<ErrorObject>()
