/*
 * Serves as the RxJava step that checks the raw body of the trainer QPQ call and yields a
 * TrainerQPQResponse. It throws instead when the server reports an error. The body text is read
 * once, decoded as an ErrorObject to classify errorCode, and only decoded as TrainerQPQResponse
 * when the code is 0 or 103. Each other recognised code maps to its own exception class. The
 * return type is Any?, so the receiver must cast it.
 */
package com.oblania.oblania18.APIServices

import android.util.Log
import com.github.salomonbrys.kotson.get
import com.github.salomonbrys.kotson.isWildcard
import com.github.salomonbrys.kotson.removeTypeWildcards
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.APIServices.Expection.BlockedUseAtForumException
import com.oblania.oblania18.APIServices.Expection.EmailAlreadyRegExpection
import com.oblania.oblania18.APIServices.Expection.NoHorseInfExpection
import com.oblania.oblania18.APIServices.Expection.PleaseLoginExpection
import com.oblania.oblania18.APIServices.Expection.TooFrequencyExpection
import com.oblania.oblania18.APIServices.Expection.VIPExpection
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerQPQResponse
import io.reactivex.functions.Function
import java.lang.reflect.ParameterizedType
import okhttp3.ResponseBody

internal object TrainerQpqErrorChecker : Function<ResponseBody, Any?> {
    override fun apply(t: ResponseBody): Any? {
        Log.d("checkError", "call:")
        val classTypeString = TrainerQPQResponse::class.java.name
        val classTypeStringFixedResponse = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError", "call: $classTypeString")
        Log.d("checkError", "call fixed: $classTypeStringFixedResponse")
        if (classTypeString == classTypeStringFixedResponse) {
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse.fakeObject
                ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.TrainerQPQResponse")
        }
        // The body can be read only once, so this string serves both the error parse and the
        // success parse.
        val response = t.string()
        val gson = Gson()
        val type = object : TypeToken<ErrorObject>() {}.type
        val parsed =
            gson.fromJson<ErrorObject>(response, if (type is ParameterizedType && type.isWildcard()) type.rawType else removeTypeWildcards(type))

        // A missing errorCode defaults to -1, which falls through every specific check and is
        // thrown as a generic Throwable below.
        val errorCode = parsed.errorCode ?: -1
          Log.d("errorCode\u00a0in\u00a0no\u00a0par ", errorCode.toString())
        // Code 4401 carries wait details under data. For example,
        // {"nextWaitMins":10,"requestCount":3} there yields TooFrequencyExpection(msg, 10, 3).
        if (errorCode == 4401) {
            val errorMassage: String? = parsed.errorMsg
            val jobject = JsonParser().parse(response).asJsonObject
            var nextWaitMins: Int? = null
            var requestCount: Int? = null
            // Each field has its own try, so a failure reading one leaves only that value null and
            // does not lose the other.
            try {
                nextWaitMins = jobject.get("data")["nextWaitMins"].asInt
            } catch (e: Exception) {

            }
            try {
                requestCount = jobject.get("data")["requestCount"].asInt
            } catch (e: Exception) {

            }
            Log.d("errorCode in no par ", "$errorCode  ${"TooFrequencyExpection"}")

            throw TooFrequencyExpection(errorMassage ?: "", nextWaitMins, requestCount)
        } else if (errorCode == 301) {
            Log.d("errorCode in no par ", "$errorCode  ${"EmailAlreadyRegExpection"}")
            val errorMassage: String? = parsed.errorMsg

            throw EmailAlreadyRegExpection(errorMassage ?: "")
        } else if (errorCode == 3501) {
            // The order of these checks does not matter, since each compares against one distinct
            // code and ends by throwing.
            Log.d("errorCode in no par ", "$errorCode  ${"NoHorseInfExpection"}")
            throw NoHorseInfExpection(parsed.errorMsg ?: "")
        } else if (errorCode == 4) {
            Log.d("errorCode in no par ", "$errorCode  ${"VIPExpection"}")

            throw VIPExpection(parsed.errorMsg ?: "")
        }else if (errorCode == 3) {
            Log.d("errorCode in no par ", "$errorCode  ${"PleaseLoginExpection"}")

            throw PleaseLoginExpection(parsed.errorMsg ?: "")
        }else if (errorCode == 5) {
            Log.d("errorCode in no par ", "$errorCode  ${"BlockedUseAtForumException"}")

            throw BlockedUseAtForumException(parsed.errorMsg ?: "")
        }
        else if (!(errorCode == 0 || errorCode == 103)) {
            Log.d("errorCode in no par ", "$errorCode  ${"Throwable"}")

            throw Throwable(parsed.errorMsg ?: "")
        }
        Log.d("errorCode in no par ", "$errorCode  ${"Else"}")

        // The response is decoded a second time from the same string into TrainerQPQResponse. A
        // null decode result passes through as null because of the safe call.
        return (gson.fromJson(response, TrainerQPQResponse::class.java) as Any?)?.apply {
            if (this is LoginVerifyResponseObject) {
                val jobject = JsonParser().parse(response).asJsonObject
                try {
                    this.verificationCode = jobject.get("data")["verificationCode"].asString
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            if (this is ResendLoginCodeResponse) {
                val jobject = JsonParser().parse(response).asJsonObject
                try {
                    this.verificationCode = jobject.get("data")["verificationCode"].asString
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }
}
