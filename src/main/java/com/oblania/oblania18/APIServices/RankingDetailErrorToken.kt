/*
 * Gives Gson a reusable reflective type for ErrorObject by subclassing TypeToken.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class RankingDetailErrorToken : TypeToken<ErrorObject>()
