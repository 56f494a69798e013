/*
 * Turns a raw HTTP response body into either a typed game-landing result or a thrown exception, as
 * an RxJava Function that can sit in a reactive chain. The body text is read once and parsed as an
 * ErrorObject, and its errorCode picks the path. Listed failure codes throw matching exceptions,
 * codes 0 and 103 continue, and any other code throws a plain Throwable. On the continuing path
 * the same text is parsed again as GetGameLandingResponse, and verificationCode is copied in from
 * data when the result is one of the login response types.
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
import com.oblania.oblania18.DataClass.GsonObject.GetGameLandingResponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import okhttp3.ResponseBody

object GameLandingCheckError : Function<ResponseBody, Any?> {
    override fun apply(responseBody: ResponseBody): Any? {
        Log.d("checkError", "call:")
        val responseClassName = GetGameLandingResponse::class.java.name
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError", "call: $responseClassName")
        Log.d("checkError", "call fixed: $liveUrlClassName")
        // Compares fully qualified class names. When they match, the body is never read and the
        // shared fakeObject is returned, with a TypeCastException if that object is null.
        if (responseClassName == liveUrlClassName) {
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse.fakeObject
                ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.GetGameLandingResponse")
        }
        val gson = Gson()
        // string() consumes the body, so the text is kept here for every later parse of this
        // response.
        val json = responseBody.string()
        val type: Type = GameLandingErrorTypeToken().type
        // Resolves the token to a concrete type: the raw type for a wildcard parameterized type,
        // otherwise the type with its wildcards stripped.
        val rawType = if (type is ParameterizedType && type.isWildcard()) type.rawType else removeTypeWildcards(type)
        val errorResponse = gson.fromJson<ErrorObject>(json, rawType)
        // A missing errorCode becomes -1, which matches no case and so ends in the else branch.
        val errorCode = errorResponse.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", "$errorCode")
        when (errorCode) {
            4401 -> {
                val jsonElement = JsonParser().parse(json)
                val jsonObject = jsonElement.asJsonObject
                // Wait minutes and request count come from the data object. Any failure, such as a
                // missing field or a non-integer value, leaves that value null instead of
                // replacing the rate-limit exception.
                val nextWaitMins = try {
                    jsonObject["data"]["nextWaitMins"].asInt
                } catch (e: Exception) {
                    null
                }
                val requestCount = try {
                    jsonObject["data"]["requestCount"].asInt
                } catch (e: Exception) {
                    null
                }

                Log.d("errorCode in no par ", "$errorCode  TooFrequencyExpection")
                throw TooFrequencyExpection(
                    errorResponse.errorMsg ?: "",
                    nextWaitMins = nextWaitMins,
                    requestCount = requestCount
                )
            }
            // Each thrown exception carries errorMsg, or an empty string when the server sent
            // none.
            301 -> {
                Log.d("errorCode in no par ", "$errorCode  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(errorResponse.errorMsg ?: "")
            }
            3501 -> {
                Log.d("errorCode in no par ", "$errorCode  NoHorseInfExpection")
                throw NoHorseInfExpection(errorResponse.errorMsg ?: "")
            }
            4->{
                Log.d("errorCode in no par ", "$errorCode  VIPExpection")
                throw  VIPExpection(errorResponse.errorMsg ?: "")
            }
            3->{
                Log.d("errorCode in no par ", "$errorCode  PleaseLoginExpection")
                throw PleaseLoginExpection(errorResponse.errorMsg ?: "")
            }
            5 -> {
                Log.d("errorCode in no par ", "$errorCode  BlockedUseAtForumException")
                throw BlockedUseAtForumException(errorResponse.errorMsg ?: "")
            }
            // Codes 0 and 103 are the only ones that reach the success parsing below.
            0->{
                //pass
            }
            103->{
                //pass
            }
            else -> {
                // Any unlisted code, for example 500 or the -1 default, becomes a plain Throwable.
                Log.d("errorCode in no par ", "$errorCode  Throwable")
                throw Throwable(errorResponse.errorMsg ?: "")
            }
        }

        Log.d("errorCode in no par ", "$errorCode  Else")
        // If Gson yields null, both type checks fail and null is returned.
        val response: Any? = gson.fromJson(json, GetGameLandingResponse::class.java)

        // The code is read straight from data and assigned. A missing field only prints a stack
        // trace and leaves the parsed object as it is.
        if (response is LoginVerifyResponseObject) {
            val jsonElement = JsonParser().parse(json)
            val jsonObject = jsonElement.asJsonObject
            try {
                response.verificationCode = jsonObject["data"]["verificationCode"].asString
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
        if (response is ResendLoginCodeResponse) {
            val jsonElement = JsonParser().parse(json)
            val jsonObject = jsonElement.asJsonObject
            try {
                response.verificationCode = jsonObject["data"]["verificationCode"].asString
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
        return response

    }
}
