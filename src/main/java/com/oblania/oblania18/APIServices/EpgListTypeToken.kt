/*
 * Gson TypeToken subclass whose captured type is the non-generic ErrorObject.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class EpgListTypeToken : TypeToken<ErrorObject>()  {
}
