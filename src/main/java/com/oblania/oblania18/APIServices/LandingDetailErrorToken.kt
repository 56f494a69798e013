/*
 * Gson TypeToken subclass capturing ErrorObject as a reflective Type.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

internal class LandingDetailErrorToken : TypeToken<ErrorObject>()
