/*
 * Type token letting Gson deserialize JSON into an ErrorObject.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class PostReplyListErrorType internal constructor() : TypeToken<ErrorObject>() {}
