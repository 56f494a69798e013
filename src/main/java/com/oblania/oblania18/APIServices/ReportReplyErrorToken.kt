/*
 * Gson TypeToken that keeps ErrorObject's type for deserialization.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

internal class ReportReplyErrorToken : TypeToken<ErrorObject>()
