/*
 * Defines a named Gson TypeToken subclass whose captured type is ErrorObject.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

internal class TrainnerInfoErrorToken : TypeToken<ErrorObject>() {
}
