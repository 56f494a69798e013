/*
 * Subclasses TypeToken so Gson can capture ErrorObject's type for parsing.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class MettingRaceListErrorToken internal constructor() : TypeToken<ErrorObject>()
