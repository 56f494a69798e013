/*
 * Gson type token capturing ErrorObject, used by GameLandingCheckError to parse error bodies.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class GameLandingErrorTypeToken internal constructor() : TypeToken<ErrorObject>()
