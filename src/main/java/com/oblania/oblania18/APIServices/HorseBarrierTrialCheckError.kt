/*
 * Maps a raw response body to a HorseBarrierTrialResponse or throws a typed exception, based on
 * the errorCode in the JSON. The body text is read once and first decoded as ErrorObject. The
 * errorCode found there selects a branch that either parses the same text again as the full
 * response (codes 0 and 103) or throws. Codes 4401, 301, 3501, 4, 3 and 5 each map to a dedicated
 * exception, and every other code becomes a plain Throwable carrying errorMsg. No state is shared
 * between calls.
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
import com.oblania.oblania18.DataClass.GsonObject.HorseBarrierTrialResponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import java.lang.reflect.ParameterizedType

object HorseBarrierTrialCheckError: Function<ResponseBody, Any?> {
    /**
     * Callers in an RxJava chain receive either the returned object or, when a branch throws, an
     * error signal.
     */
    override fun apply(result: ResponseBody): Any? {
        val TAG = "checkError"
        Log.d(TAG, "call:")
        val responseJsonClassName = HorseBarrierTrialResponse::class.java.name
        val fixJsonClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d(TAG, "call: " + responseJsonClassName)
        Log.d(TAG, "call fixed: " + fixJsonClassName)
        // The two names compared are fully qualified class names, so the shortcut runs only when
        // both resolve to the same class.
        if (responseJsonClassName == fixJsonClassName) {
            Log.d(TAG, "call: fix")
            // The body is left unread on this path; a null fakeObject produces a TypeCastException
            // instead of a result.
            return OblaNiaLiveUrlresponse.fakeObject ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.HorseBarrierTrialResponse")
        } else {
            // Kept as a string because the OkHttp body stream can be consumed only once, while up
            // to three parses follow.
            val jsonBody = result.string()
            val type = HorseBarrierTrialErrorTypeToken().type
            val rawType = if (type is ParameterizedType && type.isWildcard()) type.rawType else removeTypeWildcards(type)

            // The cast assumes Gson built an ErrorObject; fields absent from the JSON stay null
            // and are defaulted just below.
            val errorObject = Gson().fromJson<Any>(jsonBody, rawType) as ErrorObject
            // Without an errorCode the value is -1, which no listed case matches, so the else
            // branch throws.
            val errorCode = errorObject.errorCode ?: -1
            Log.d("errorCode\u00a0in\u00a0no\u00a0par ", errorCode.toString())
            when (errorCode) {
                4401 -> {
                    val parser = JsonParser()
                    val obj = parser.parse(jsonBody).asJsonObject

                    // Both extra fields are optional: a missing data object, missing key or wrong
                    // type makes each one null. The exception is still thrown with errorMsg, e.g.
                    // ("slow", null, null).
                    var nextWaitMins: Int? = try {
                        obj.get("data")["nextWaitMins"].asInt
                    } catch (e: Exception) {
                        null
                    }
                    var requestCount: Int? = try {
                        obj.get("data")["requestCount"].asInt
                    } catch (e: Exception) {
                        null
                    }
                    Log.d("errorCode in no par ", "$errorCode  TooFrequencyExpection")
                    throw TooFrequencyExpection(
                            errorObject.errorMsg ?: "",
                            nextWaitMins,
                            requestCount
                    )
                }
                301 -> {
                    Log.d("errorCode in no par ", "$errorCode  EmailAlreadyRegExpection")
                    throw EmailAlreadyRegExpection(
                            errorObject.errorMsg ?: ""
                    )
                }
                3501 -> {
                    Log.d("errorCode in no par ", "$errorCode  NoHorseInfExpection")
                    throw NoHorseInfExpection(
                            errorObject.errorMsg ?: ""
                    )
                }
                4 -> {
                    Log.d("errorCode in no par ", "$errorCode  VIPExpection")
                    throw VIPExpection(
                            errorObject.errorMsg ?: ""
                    )
                }
                3 -> {
                    Log.d("errorCode in no par ", "$errorCode  PleaseLoginExpection")
                    throw PleaseLoginExpection(
                            errorObject.errorMsg ?: ""
                    )
                }
                5 -> {
                    Log.d("errorCode in no par ", "$errorCode  BlockedUseAtForumException")
                    throw BlockedUseAtForumException(
                            errorObject.errorMsg ?: ""
                    )
                }
                // Success path: 0 and 103 are the only codes that return instead of throwing, and
                // the full HorseBarrierTrialResponse is decoded from the same text.
                0, 103 -> {
                    Log.d("errorCode in no par ", "$errorCode  Else")
                    var mappedToResponse: Any? = Gson().fromJson(jsonBody, HorseBarrierTrialResponse::class.java)
                    // verificationCode is copied from data only for these two response types; read
                    // failures are logged through printStackTrace and otherwise ignored.
                    if (mappedToResponse is LoginVerifyResponseObject) {
                        val parser = JsonParser()
                        val obj = parser.parse(jsonBody).asJsonObject
                        try {
                            var verificationCode = obj.get("data")["verificationCode"].asString
                            mappedToResponse?.verificationCode = verificationCode
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    if (mappedToResponse is ResendLoginCodeResponse) {
                        val parser = JsonParser()
                        val obj = parser.parse(jsonBody).asJsonObject
                        try {
                            var verificationCode = obj.get("data")["verificationCode"].asString
                            mappedToResponse?.verificationCode = verificationCode
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }

                    return mappedToResponse
                }


                else -> {
                    // Any code not listed above, including the -1 default, ends here with errorMsg
                    // or an empty string.
                    Log.d("errorCode in no par ", "$errorCode  Throwable")
                    throw Throwable(
                            errorObject.errorMsg ?: ""
                    )
                }
            }
        }
    }

}
