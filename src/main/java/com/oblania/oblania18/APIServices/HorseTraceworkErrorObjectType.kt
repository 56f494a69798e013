/*
 * Gson type token that captures ErrorObject for the trackwork error check.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class HorseTraceworkErrorObjectType: TypeToken<ErrorObject>()
