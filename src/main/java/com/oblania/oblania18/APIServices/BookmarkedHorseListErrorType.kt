/*
 * Gson type token for parsing a response body into ErrorObject.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class BookmarkedHorseListErrorType:TypeToken<ErrorObject>()
