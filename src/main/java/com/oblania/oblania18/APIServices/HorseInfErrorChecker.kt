/*
 * Turns a raw HTTP response body into either a parsed HorseInfresponse or a thrown exception,
 * acting as an RxJava Function from ResponseBody to Any?. The body text is read once and decoded
 * first as an ErrorObject to get errorCode. A when on that code then decides the result: codes 0
 * and 103 are decoded again as the full response, each other listed code throws its own exception
 * type carrying errorMsg, and any remaining code, including a missing one, throws a plain
 * Throwable. The text is kept in jString so later branches can re-parse it without touching the
 * body again.
 */
package com.oblania.oblania18.APIServices

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.oblania.oblania18.APIServices.Expection.BlockedUseAtForumException
import com.oblania.oblania18.APIServices.Expection.EmailAlreadyRegExpection
import com.oblania.oblania18.APIServices.Expection.NoHorseInfExpection
import com.oblania.oblania18.APIServices.Expection.PleaseLoginExpection
import com.oblania.oblania18.APIServices.Expection.TooFrequencyExpection
import com.oblania.oblania18.APIServices.Expection.VIPExpection
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.HorseInfresponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import okhttp3.ResponseBody

/**
 * Holds no state, and a new Gson and JsonParser are built on each call, so calls share nothing.
 */
object HorseInfErrorChecker : io.reactivex.functions.Function<ResponseBody, Any?> {
    override fun apply(responseBody: ResponseBody): Any? {
        Log.d("checkError", "call:")
        Log.d("checkError", "call: ${HorseInfresponse::class.java.name}")
        Log.d("checkError", "call fixed: ${OblaNiaLiveUrlresponse::class.java.name}")
        // The live-url response type is answered with a placeholder object instead of parsing the body
        if (HorseInfresponse::class.java.name == OblaNiaLiveUrlresponse::class.java.name) {
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse.fakeObject as HorseInfresponse
        }
        // string() reads the whole body and closes it, so it can only be consumed once; every
        // later parse works from this copy.
        val jString = responseBody.string()
        val gson = Gson()
        val type = HorseInfErrorTypeToken().type

        // This first pass only needs errorCode and errorMsg, and the TypeToken gives Gson the
        // ErrorObject type to decode into.
        val result = gson.fromJson<ErrorObject>(jString, type)
        // A body with no errorCode becomes -1, which no branch lists, so it reaches the plain
        // Throwable at the end.
        val errorCode = result.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", errorCode.toString())
        when (errorCode) {
            4401 -> {
                val parser = JsonParser()
                val obj = parser.parse(jString).asJsonObject
                var nextWaitMins: Int? = null
                var requestCount: Int? = null
                // Each field has its own try, so an absent or non-numeric value nulls only that
                // field; for example, data {"nextWaitMins":5} gives nextWaitMins 5 and
                // requestCount null.
                try {
                    nextWaitMins = obj.get("data").asJsonObject.get("nextWaitMins").asInt
                } catch (e: Exception) {
                }
                try {
                    requestCount = obj.get("data").asJsonObject.get("requestCount").asInt
                } catch (e: Exception) {
                }
                Log.d("errorCode in no par ", errorCode.toString().plus("  TooFrequencyExpection"))
                throw TooFrequencyExpection(result.errorMsg ?: "", nextWaitMins, requestCount)
            }
            301 -> {
                Log.d("errorCode in no par ", errorCode.toString().plus("  EmailAlreadyRegExpection"))
                throw EmailAlreadyRegExpection(result.errorMsg ?: "")
            }
            3501 -> {
                Log.d("errorCode in no par ", errorCode.toString().plus("  NoHorseInfExpection"))
                throw NoHorseInfExpection(result.errorMsg ?: "")
            }
            4 -> {
                Log.d("errorCode in no par ", errorCode.toString().plus("  VIPExpection"))
                throw VIPExpection(result.errorMsg ?: "")
            }
            3 -> {
                Log.d("errorCode in no par ", errorCode.toString().plus("  PleaseLoginExpection"))
                throw PleaseLoginExpection(result.errorMsg ?: "")
            }
            5 -> {
                Log.d("errorCode in no par ", errorCode.toString().plus("  BlockedUseAtForumException"))
                throw BlockedUseAtForumException(result.errorMsg ?: "")
            }
            // Only these two codes produce a value, and the same text is decoded a second time as
            // the full response type.
            0 ,103-> {
                Log.d("errorCode in no par ", errorCode.toString().plus("  Else"))
                val returnresult: Any? = gson.fromJson(jString, HorseInfresponse::class.java)
                // When the decoded object is this type, verificationCode is copied by hand from
                // data.verificationCode; if that field is missing, only a stack trace is printed
                // and the value stays as Gson left it.
                if (returnresult is LoginVerifyResponseObject) {
                    val parser = JsonParser()
                    val obj = parser.parse(jString).asJsonObject
                    try {
                        val code = obj.get("data").asJsonObject.get("verificationCode").asString
                        returnresult.verificationCode=code
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                if (returnresult is ResendLoginCodeResponse) {
                    val parser = JsonParser()
                    val obj = parser.parse(jString).asJsonObject
                    try {
                        val code = obj.get("data").asJsonObject.get("verificationCode").asString
                        returnresult.verificationCode=code
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                return returnresult
            }
            else -> {
                Log.d("errorCode in no par ", errorCode.toString().plus("  Throwable"))
                // Any code not listed above still ends in an error, with errorMsg or an empty
                // string as the message.
                throw Throwable(result.errorMsg ?: "")
            }
        }


    }

}
