/*
 * Turns a raw HTTP response body into either a decoded MettingRaceListRsponseObject or a thrown
 * exception. The body text is read once and decoded as an ErrorObject, and its errorCode decides
 * the outcome. Six listed codes each throw their own exception type. Codes 0 and 103 count as
 * success, so the same text is decoded again into the response class. Any other code, including a
 * missing one, throws a plain Throwable carrying the server message. The object holds no state
 * between calls, so the one singleton serves every request.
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
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import io.reactivex.functions.Function
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody

object MettingRaceListChecker : Function<ResponseBody, Any?> {
    override fun apply(t: ResponseBody): Any? {
        Log.d("checkError", "call:")
        // responseClass is the success type; OnePostUpdateChecker differs from this object only in
        // this class, its error token class and the cast message.
        var responseClass = MettingRaceListRsponseObject::class.java
        var liveUrlClass = OblaNiaLiveUrlresponse::class.java
        val responseClassName = responseClass.name
        val liveUrlClassName = liveUrlClass.name
        Log.d("checkError", "call: $responseClassName")
        Log.d("checkError", "call fixed: $liveUrlClassName")
        if (responseClassName == liveUrlClassName) {
            Log.d("checkError", "call: fix")
            val fakeObject = OblaNiaLiveUrlresponse.fakeObject
                ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject")
            return fakeObject
        }
        // ResponseBody.string() consumes the body, so the text is kept in errorBody and reused for
        // the error decode, the success decode and each JsonParser lookup below.
        val errorBody = t.string()
        val objGson = Gson()
        // MettingRaceListErrorType is a TypeToken subclass whose type property yields ErrorObject
        // as a reflected Type.
        val tokenType = MettingRaceListErrorType().type
        // Wildcard parameterized types are resolved to their raw type, others get their wildcards stripped
        val errorType: Type = if (tokenType is ParameterizedType && tokenType.isWildcard()) {
            tokenType.rawType
        } else {
            removeTypeWildcards(tokenType)
        }
        // If the text is not valid JSON, Gson throws here, so a malformed body fails before any
        // error code is read.
        val result = objGson.fromJson<Any>(errorBody, errorType) as ErrorObject
        // A body without an errorCode gives -1, which matches no branch below and falls through to
        // the generic Throwable.
        val errorCode = result.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", errorCode.toString())
        // Every branch throws, so execution goes past this when only for codes other than the six
        // listed; a null errorMsg becomes an empty message in each exception.
        when (errorCode) {
            4401 //頻繁使用ex
            -> {
                // Both extras start null and stay null when data, the field or an int value is
                // missing. Each lookup has its own try, so one missing field does not lose the
                // other: data holding only nextWaitMins 5 gives 5 and null.
                var nextWaitMins: Int? = null
                var requestCount: Int? = null
                val parser = JsonParser()
                val jsonElement = parser.parse(errorBody)
                val jsonObject = jsonElement.asJsonObject
                try {
                    nextWaitMins = jsonObject["data"]["nextWaitMins"].asInt
                } catch (e: Exception) {

                }
                try {
                    requestCount = jsonObject["data"]["requestCount"].asInt
                } catch (e: Exception) {

                }
                Log.d("errorCode in no par ", "$errorCode  TooFrequencyExpection")
                throw TooFrequencyExpection(result.errorMsg ?: "", nextWaitMins, requestCount)
            }
            301 //email被註冊
            -> {
                Log.d("errorCode in no par ", "$errorCode  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(result.errorMsg ?: "")
            }
            3501 //ERROR_MESSAGE__NO_HORSE_INF
            -> {
                Log.d("errorCode in no par ", "$errorCode  NoHorseInfExpection")
                throw NoHorseInfExpection(result.errorMsg ?: "")
            }
            4 //ERROR_MESSAGE_USE_VIP
            -> {
                Log.d("errorCode in no par ", "$errorCode  VIPExpection")
                throw VIPExpection(result.errorMsg ?: "")
            }
            3 //ERROR_MESSAGE_PLIAESE_LOGIN
            -> {
                Log.d("errorCode in no par ", "$errorCode  PleaseLoginExpection")
                throw PleaseLoginExpection(result.errorMsg ?: "")
            }
            5 //ERROR_MESSAGE_BLOCKED_USE_AT_FORUM
            -> {
                Log.d("errorCode in no par ", "$errorCode  BlockedUseAtForumException")
                throw BlockedUseAtForumException(result.errorMsg ?: "")
            }
        }

        // Only 0 and 103 are accepted as success; any other code left after the when, such as 7 or
        // -1, throws a Throwable with errorMsg.
        if (errorCode != 0 && errorCode != 103) {
            Log.d("errorCode in no par ", "$errorCode  Throwable")
            throw Throwable(result.errorMsg ?: "")
        } else {
            Log.d("errorCode in no par ", "$errorCode  Else")
            // The same text is decoded a second time into responseClass; the first decode read
            // only the status fields.
            val jobject = objGson.fromJson<Any>(errorBody, responseClass)

            // When the decoded object is a LoginVerifyResponseObject, data.verificationCode is
            // copied onto it through a separate tree lookup; a missing or non-string value is
            // printed and skipped, leaving what Gson set.
            if (jobject is LoginVerifyResponseObject) {//先假設都用相同欄位名稱的方式，如果有出現不同名錯誤再分開雙json比較
                val parser = JsonParser()
                val jsonElement = parser.parse(errorBody)
                val jsonObject = jsonElement.asJsonObject
                try {
                    val verificationCode = jsonObject["data"]["verificationCode"].asString
                    jobject.verificationCode = verificationCode
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            // Same tree lookup of data.verificationCode for ResendLoginCodeResponse, with failures
            // printed and ignored.
            if (jobject is ResendLoginCodeResponse) {//先假設都用相同欄位名稱的方式，如果有出現不同名錯誤再分開雙json比較
                val parser = JsonParser()
                val jsonElement = parser.parse(errorBody)
                val jsonObject = jsonElement.asJsonObject
                try {
                    val verificationCode = jsonObject["data"]["verificationCode"].asString
                    jobject.verificationCode = verificationCode
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            // Returned as Any?, so the static type does not carry the response class.
            return jobject
        }
    }
}
