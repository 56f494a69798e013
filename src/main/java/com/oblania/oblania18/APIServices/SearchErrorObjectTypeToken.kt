/*
 * Gson type token for reading a response body as ErrorObject.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class SearchErrorObjectTypeToken:TypeToken<ErrorObject>(){

}
