/*
 * Turns the raw body of an ad hoc detail request into either a parsed GetAdHocDetailResponseObject
 * or a thrown exception, as an RxJava Function for a map step. The body is read once into a string
 * and parsed first as an ErrorObject to get the numeric errorCode, and that code decides the
 * outcome. Codes 0 and 103 return the parsed response, six other known codes throw their own
 * exception types carrying errorMsg, and every other code throws a plain Throwable. Gson and each
 * JsonParser are created inside the call, so calls share no state.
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
import com.oblania.oblania18.DataClass.GsonObject.GetAdHocDetailResponseObject
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import java.lang.reflect.ParameterizedType

object AdHocDetailErrorHandler : Function<ResponseBody, Any?> {
    override fun apply(t: ResponseBody): Any? {
        Log.d("checkError", "call:")
        val responseClassName = GetAdHocDetailResponseObject::class.java.name
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError", "call: $responseClassName")
        Log.d("checkError", "call fixed: $liveUrlClassName")
        // Live URL responses are answered with a fake object instead of the server body
        if (responseClassName == liveUrlClassName) {
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse.fakeObject as Any
        }
        // string() consumes the OkHttp body, which can be read only once, so the text is kept here
        // and reused by every later Gson and JsonParser pass.
        val responseJson = t.string()
        val gson = Gson()
        // Whatever type AdHocDetailTypeToken yields is read back as an ErrorObject on the next
        // lines, so it has to map onto that class.
        val errorType = AdHocDetailTypeToken().type

        // Strip wildcards from the error type before parsing
        val type = if (errorType is ParameterizedType && errorType.isWildcard()) {
            errorType.rawType
        } else {
            removeTypeWildcards(errorType)
        }
        val errorObject = gson.fromJson<ErrorObject>(responseJson, type)
        // A missing or null errorCode becomes -1, which matches no case, so the else branch throws
        // a Throwable with errorMsg or an empty string.
        val errorCode = errorObject.errorCode ?: -1
        // This tag is spelled with non-breaking spaces, so a logcat filter on the plain-space tag
        // used below will not catch it.
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", errorCode.toString())
        when (errorCode) {
            // Each extra field under data is read in its own try, so a missing key or non-numeric
            // value leaves only that one null; for example, {"data":{"nextWaitMins":5}} gives
            // nextWaitMins 5 and requestCount null.
            4401 -> {
                val mainObject = JsonParser().parse(responseJson).asJsonObject
                var nextWaitMins: Int? = null
                var requestCount: Int? = null
                try {
                    nextWaitMins = mainObject["data"]["nextWaitMins"].asInt
                } catch (e: Exception) {
                }
                try {
                    requestCount = mainObject["data"]["requestCount"].asInt
                } catch (e: Exception) {
                }
                Log.d("errorCode in no par ", errorCode.toString() + "  TooFrequencyExpection")
                throw TooFrequencyExpection(errorObject.errorMsg.orEmpty(), nextWaitMins, requestCount)
            }
            301 -> {
                Log.d("errorCode in no par ", errorCode.toString() + "  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(errorObject.errorMsg.orEmpty())
            }
            3501 -> {
                Log.d("errorCode in no par ", errorCode.toString() + "  NoHorseInfExpection")
                throw NoHorseInfExpection(errorObject.errorMsg.orEmpty())
            }
            4 -> {
                Log.d("errorCode in no par ", errorCode.toString() + "  VIPExpection")
                throw VIPExpection(errorObject.errorMsg.orEmpty())
            }
            3 -> {
                Log.d("errorCode in no par ", errorCode.toString() + "  PleaseLoginExpection")
                throw PleaseLoginExpection(errorObject.errorMsg.orEmpty())
            }
            5 -> {
                Log.d("errorCode in no par ", errorCode.toString() + "  BlockedUseAtForumException")
                throw BlockedUseAtForumException(errorObject.errorMsg.orEmpty())
            }
            // These are the only codes that return rather than throw, and the body is parsed a
            // second time, now as the response class.
            103,0 -> {
                Log.d("errorCode in no par ", errorCode.toString() + "  Else")
                val dataObject: Any? = gson.fromJson(responseJson, GetAdHocDetailResponseObject::class.java)
                // When the parsed object is a login verify or resend-code response,
                // verificationCode is copied from data.verificationCode in the raw JSON, and a
                // failed read only prints a stack trace.
                if (dataObject is LoginVerifyResponseObject) {
                    val mainObject = JsonParser().parse(responseJson).asJsonObject
                    try {
                        dataObject.verificationCode = mainObject["data"]["verificationCode"].asString
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                if (dataObject is ResendLoginCodeResponse) {
                    val mainObject = JsonParser().parse(responseJson).asJsonObject
                    try {
                        dataObject.verificationCode = mainObject["data"]["verificationCode"].asString
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                return dataObject
            }
            else -> {
                Log.d("errorCode in no par ", errorCode.toString() + "  Throwable")
                throw Throwable(errorObject.errorMsg.orEmpty())
            }
        }
    }
}
