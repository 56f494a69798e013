package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

/**
 * Captures ErrorObject as a reusable Gson TypeToken subclass for deserialization.
 */
class AdHocDetailTypeToken :
    TypeToken<ErrorObject>() {
}
