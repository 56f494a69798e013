package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

/**
 * The anonymous subclass keeps ErrorObject as its type argument, which type returns at runtime.
 */
class VideoProgramListErrorType :  TypeToken<ErrorObject>(){} //type used by Gson to parse error responses
