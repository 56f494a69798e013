/*
 * Gson TypeToken that captures ErrorObject as a reflected Type for decoding.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class PostListErrorType : TypeToken<ErrorObject>() {
}
