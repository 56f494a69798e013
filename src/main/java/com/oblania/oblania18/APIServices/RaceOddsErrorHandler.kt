/*
 * Turns a raw HTTP response body into either a parsed GetRaceOddsresponse or a thrown exception,
 * as an RxJava Function. The body is read once into a string and parsed as an ErrorObject to get
 * errorCode. A when on that code then picks the outcome. Codes 0 and 103 parse the same string
 * again into the full response and return it. Six listed codes each throw their own typed
 * exception carrying errorMsg, and any other code throws a plain Throwable.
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
import com.oblania.oblania18.DataClass.GsonObject.GetRaceOddsresponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import java.lang.reflect.ParameterizedType

import okhttp3.ResponseBody

object RaceOddsErrorHandler : Function<ResponseBody, Any> {
    override fun apply(t: ResponseBody): Any {
        Log.d("checkError", "call:")
        Log.d("checkError", "call: ${GetRaceOddsresponse::class.java.name}" )
        Log.d("checkError", "call fixed: ${OblaNiaLiveUrlresponse::class.java.name}" )
        if (GetRaceOddsresponse::class.java.name == OblaNiaLiveUrlresponse::class.java.name) {
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse.fakeObject as GetRaceOddsresponse
            // 偽造資料
        }

        // string() reads the whole body and closes it, so the body can be consumed only once;
        // every later parse reuses bodyString instead.
        val bodyString = t.string()
        val gson = Gson()
        // The token extends TypeToken<ErrorObject>, so its type is the plain ErrorObject class and
        // the removeTypeWildcards branch is the one taken.
        val errorType = RaceOddsErrorTypeToken().type
        val parserType =
                //如果是帶萬用字元的ParameterizedType，那使用它的rawType
                if (errorType is ParameterizedType && errorType.isWildcard())
                    errorType.rawType
                else
                    removeTypeWildcards(errorType)
        val errorObject = gson.fromJson<Any>(bodyString, parserType) as ErrorObject
        // The first parse reads only the error fields; the full response type is parsed later, and
        // only for the codes that return.
        val errorCode = errorObject.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", "$errorCode")


        when (errorCode) {
            4401 -> {
                // The wait fields are read from a separate JSON tree of the same string. Each one
                // has its own try, so a missing data object or a non-numeric value leaves only
                // that variable null.
                val jsonElement = JsonParser().parse(bodyString)
                val jsonObject = jsonElement.asJsonObject
                var nextWaitMins: Int? = null
                var requestCount: Int? = null
                try {
                    nextWaitMins = jsonObject["data"].get("nextWaitMins").asInt
                } catch (e: Exception) {
                    // 沒有此欄位時保持 null
                }
                try {
                    requestCount = jsonObject["data"].get("requestCount").asInt
                } catch (e: Exception) {
                    // 沒有此欄位時保持 null
                }
                Log.d("errorCode in no par ", "$errorCode  TooFrequencyExpection")
                // A null errorMsg becomes an empty message, here and in every other branch.
                throw TooFrequencyExpection(errorObject.errorMsg
                        ?: "", nextWaitMins, requestCount)
            }
            301 -> {
                Log.d("errorCode in no par ", "$errorCode  EmailAlreadyRegExpection")

                throw EmailAlreadyRegExpection(errorObject.errorMsg ?: "")
            }
            3501 -> {
                Log.d("errorCode in no par ", "$errorCode  NoHorseInfExpection")

                throw NoHorseInfExpection(errorObject.errorMsg ?: "")
            }
            4 -> {
                Log.d("errorCode in no par ", "$errorCode  VIPExpection")

                throw VIPExpection(errorObject.errorMsg ?: "")
            }
            3 -> {
                Log.d("errorCode in no par ", "$errorCode  PleaseLoginExpection")

                throw PleaseLoginExpection(errorObject.errorMsg ?: "")
            }
            5 -> {
                Log.d("errorCode in no par ", "$errorCode  BlockedUseAtForumException")

                throw BlockedUseAtForumException(errorObject.errorMsg ?: "")
            }
            103, 0 ->{
                Log.d("errorCode in no par ", "$errorCode  Else")
                // Codes 0 and 103 are the only path that returns. The same string is deserialized
                // as GetRaceOddsresponse and passed downstream instead of an exception.
                val response: Any? = gson.fromJson(bodyString,   GetRaceOddsresponse::class.java)
                // Only when the parsed object is a LoginVerifyResponseObject is
                // data.verificationCode copied into it. If the read fails, the stack trace is
                // printed and the response is still returned.
                if (response is LoginVerifyResponseObject) {
                    val jsonElement = JsonParser().parse(bodyString)
                    val jsonObject = jsonElement.asJsonObject
                    try {
                        val verificationCode = jsonObject["data"].get("verificationCode").asString
                        response.verificationCode = verificationCode

                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                // This check is separate from the one above, so a ResendLoginCodeResponse gets
                // data.verificationCode the same way, also without failing the call.
                if (response is ResendLoginCodeResponse) {
                    val jsonElement = JsonParser().parse(bodyString)
                    val jsonObject = jsonElement.asJsonObject
                    try {
                        val verificationCode = jsonObject["data"].get("verificationCode").asString
                        response.verificationCode = verificationCode

                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                return response!!
            }
            else -> {
                // Every code not listed lands here, for example -1 when the body has no errorCode.
                // A body holding only errorMsg "x" therefore throws Throwable("x").
                Log.d("errorCode in no par ", "$errorCode  Throwable")
                throw Throwable(errorObject.errorMsg ?: "")
            }
        }

    }
}
