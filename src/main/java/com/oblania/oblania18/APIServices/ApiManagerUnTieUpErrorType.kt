/*
 * Gson TypeToken for ErrorObject; it is open and public, so it can be subclassed outside this
 * module.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

open class ApiManagerUnTieUpErrorType: TypeToken<ErrorObject>()
