/*
 * Supplies Gson a reflected type for decoding bodies into ErrorObject.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

internal class UserFollowerListErrorType : TypeToken<ErrorObject>()
