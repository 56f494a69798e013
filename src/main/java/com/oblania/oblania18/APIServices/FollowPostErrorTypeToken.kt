/*
 * Named TypeToken subclass that captures ErrorObject as a Gson parse type.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class FollowPostErrorTypeToken : TypeToken<ErrorObject>()
