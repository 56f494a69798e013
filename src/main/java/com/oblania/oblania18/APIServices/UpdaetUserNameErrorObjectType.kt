/*
 * Holds ErrorObject as a Gson type token, read by UpdaetUserNameErrorCheck when parsing error
 * bodies.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class UpdaetUserNameErrorObjectType: TypeToken<ErrorObject>() {
}
