/*
 * Captures ErrorObject as a Gson type token, which UnTieUpErrorCheck uses to parse error bodies.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class UnTieUpErrorObjectType: TypeToken<ErrorObject>() {
}
