/*
 * A TypeToken subclass that tells Gson to parse JSON into an ErrorObject.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

internal class JockeyLatestRaceErrorTypeToken : TypeToken<ErrorObject>()
