/*
 * Turns a raw HTTP response body into either a parsed GetUserRegisterDetailResponse or a thrown
 * exception. The body text is read once and parsed first as an ErrorObject envelope through
 * UserRegisterDetailErrorTypeToken. Its errorCode then picks the outcome: six codes throw specific
 * exceptions, and codes 0 and 103 re-parse the same text as the full response. Every other code,
 * including a missing one, throws a plain Throwable. No state is kept between calls.
 */
package com.oblania.oblania18.APIServices

import android.util.Log

import com.github.salomonbrys.kotson.get
import com.github.salomonbrys.kotson.isWildcard
import com.github.salomonbrys.kotson.removeTypeWildcards
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.oblania.oblania18.APIServices.Expection.BlockedUseAtForumException
import com.oblania.oblania18.APIServices.Expection.EmailAlreadyRegExpection
import com.oblania.oblania18.APIServices.Expection.NoHorseInfExpection
import com.oblania.oblania18.APIServices.Expection.PleaseLoginExpection
import com.oblania.oblania18.APIServices.Expection.TooFrequencyExpection
import com.oblania.oblania18.APIServices.Expection.VIPExpection
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.GetUserRegisterDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import java.lang.reflect.ParameterizedType

import okhttp3.ResponseBody

/**
 * Stateless singleton usable wherever an RxJava Function<ResponseBody, Any?> is expected; apply
 * returns Any?, so callers must cast the result.
 */
object UserRegisterDetailResponseMapper : Function<ResponseBody, Any?>{
    override fun apply(responseBody: ResponseBody): Any? {
        Log.d("checkError", "call:")
        val responseClassName = GetUserRegisterDetailResponse::class.java.name
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError", "call: $responseClassName" )
        Log.d("checkError", "call fixed: $liveUrlClassName" )

        // The two names are equal only when both refer to the same class; then the shared
        // fakeObject is returned without reading the body, and a null fakeObject throws instead.
        if (responseClassName == liveUrlClassName) {
            Log.d("checkError", "call: fix")
            return  OblaNiaLiveUrlresponse.fakeObject
                    ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.GetUserRegisterDetailResponse")
        }else {
            // OkHttp consumes the body on string(), so the text is kept in body and every later
            // parse reuses it.
            val body = responseBody.string()
            val gson = Gson()
            // The token's type is plain ErrorObject, not a ParameterizedType, so the
            // removeTypeWildcards branch is the one taken.
            val errorType = UserRegisterDetailErrorTypeToken().type
            // Wildcard parameterized types are read as their raw type
            val errorRawType = if (errorType is ParameterizedType && errorType.isWildcard()) errorType.rawType else removeTypeWildcards(errorType)
            // The body is first read as an error envelope; known error codes become exceptions
            val errorPojo: Any = gson.fromJson<Any>(body, errorRawType)
            // A missing errorCode maps to -1, which no branch matches, so it ends in the generic
            // Throwable; the cast also gives the branches typed access to errorMsg.
            val errorCode = (errorPojo as ErrorObject).errorCode ?: -1
            Log.d("errorCode\u00a0in\u00a0no\u00a0par ", "${errorCode}")
            when (errorCode) {
                // Code 4401 also carries data.nextWaitMins and data.requestCount into its
                // exception.
                4401 -> {
                    val obj = JsonParser().parse(body).asJsonObject
                    var nextWaitMins: Int? = null
                    var requestCount: Int? = null
                    try
                    {
                        // Any failure here, such as no data object, a missing key or a non-numeric
                        // value, is swallowed and leaves the value null; e.g.
                        // {"errorCode":4401,"data":{"nextWaitMins":5}} yields nextWaitMins 5 and
                        // requestCount null.
                        nextWaitMins = obj.get("data")["nextWaitMins"].asInt
                    }catch(e:Exception)
                    {

                    }
                    try
                    {
                        requestCount = obj.get("data")["requestCount"].asInt
                    }catch(e:Exception)
                    {

                    }
                    Log.d("errorCode in no par ", "${errorCode}" + "  TooFrequencyExpection")
                    // A null errorMsg is passed as an empty string, as in every throwing branch.
                    throw TooFrequencyExpection(errorPojo.errorMsg?:""  , nextWaitMins,requestCount)
                }
                301 -> {
                    Log.d("errorCode in no par ", "${errorCode}" + "  EmailAlreadyRegExpection")
                    throw EmailAlreadyRegExpection(errorPojo.errorMsg?:"")
                }
                3501 -> {
                    Log.d("errorCode in no par ", "${errorCode}" + "  NoHorseInfExpection")
                    throw NoHorseInfExpection(errorPojo.errorMsg?:"")
                }
                4 -> {
                    Log.d("errorCode in no par ", "${errorCode}" + "  VIPExpection")
                    throw VIPExpection(errorPojo.errorMsg?:"")
                }
                3 -> {
                    Log.d("errorCode in no par ", "${errorCode}" + "  PleaseLoginExpection")
                    throw PleaseLoginExpection(errorPojo.errorMsg?:"")
                }

                5 -> {
                    Log.d("errorCode in no par ", "${errorCode}" + "  BlockedUseAtForumException")
                    throw BlockedUseAtForumException(errorPojo.errorMsg?:"")
                }
                // Only codes 0 and 103 produce a return value; the whole body is parsed again,
                // this time as the target response type.
                0 ,103-> {
                    Log.d("errorCode in no par ", "${errorCode}" + "  Else")
                    val response: Any? = gson.fromJson(body, GetUserRegisterDetailResponse::class.java)
                    // If the parsed object is a LoginVerifyResponseObject or
                    // ResendLoginCodeResponse, verificationCode is copied by hand from
                    // data.verificationCode; a missing value only prints a stack trace and leaves
                    // the field as Gson set it.
                    if (response is LoginVerifyResponseObject) {
                        val obj = JsonParser().parse(body).asJsonObject
                        try
                        {
                            response.verificationCode = obj.get("data")["verificationCode"].asString
                        }catch(e:Throwable)
                        {
                            e.printStackTrace()
                        }
                    }
                    if (response is ResendLoginCodeResponse)
                    {
                        val obj = JsonParser().parse(body).asJsonObject
                        try
                        {
                            response.verificationCode = obj.get("data")["verificationCode"].asString
                        }catch(e:Throwable)
                        {
                            e.printStackTrace()
                        }
                    }
                    return response
                }
                else -> {
                    Log.d("errorCode in no par ", "${errorCode}" + "  Throwable")
                    // Any other code, e.g. 2 or -1, becomes a plain Throwable carrying the server
                    // message.
                    throw Throwable(errorPojo.errorMsg?:"")
                }
            }
        }

    }
}
