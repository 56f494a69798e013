/*
 * Turns a raw HTTP response body into a TrainerInfoResponse or a thrown exception, as an RxJava
 * mapping function. apply passes the body to parse. parse reads the body into a string once and
 * decodes it as an ErrorObject to get errorCode. Codes 0 and 103 lead to a full decode into
 * TrainerInfoResponse, a fixed set of other codes each throws its own exception type, and every
 * other code throws a plain Throwable. The object keeps no state between calls, so one instance
 * serves every request.
 */
package com.oblania.oblania18.APIServices

import android.util.Log
import com.github.salomonbrys.kotson.fromJson
import com.github.salomonbrys.kotson.get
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
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerInfoResponse
import io.reactivex.functions.Function
import okhttp3.ResponseBody

/**
 * Being a singleton that implements RxJava's Function lets it be passed directly to map on a
 * stream of ResponseBody values.
 */
object TrainerInfoErrorCheck : Function<ResponseBody, Any?> {
    private fun parse(responseBody: ResponseBody): Any? {
        Log.d("checkError", "call:");
        val responseClassName = TrainerInfoResponse::class.java.name;
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name;
        Log.d("checkError", "call: $responseClassName");
        Log.d("checkError", "call fixed: $liveUrlClassName");

        // When the two class names match, the body is left unread and
        // OblaNiaLiveUrlresponse.fakeObject is returned in place of parsed data.
        if (responseClassName == liveUrlClassName) {
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse.fakeObject as Any;
        }
        // An OkHttp body can be consumed only once, so its text is captured here and every later
        // Gson or JsonParser pass reuses this string.
        val bodyString = responseBody.string()
        val gson = Gson()
        val errorObject: ErrorObject = gson.fromJson<ErrorObject>(bodyString)
        var deserializedObject: Any? = errorObject
        // A missing errorCode becomes -1, which no branch lists, so such a body ends in the else
        // branch and throws a plain Throwable.
        val code = errorObject.errorCode ?: -1;
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", code.toString());
        when (code) {
            // Each throwing branch passes errorMsg, or an empty string when it is null, so callers
            // tell failures apart by exception type rather than by message.
            301 -> {
                Log.d("errorCode in no par ",code.toString()+"  EmailAlreadyRegExpection");
                throw EmailAlreadyRegExpection(errorObject.errorMsg ?: "")
            }

            // The two extra fields are read from data in separate try blocks, so a missing or
            // non-numeric field leaves only that value null; data {"nextWaitMins":5} gives
            // TooFrequencyExpection(msg, 5, null).
            4401 -> {
                val jsonElement = JsonParser().parse(bodyString)
                val jsonObject = jsonElement.asJsonObject;
                var nextWaitMins: Int? = null
                var requestCount: Int? = null
                try {
                    nextWaitMins = jsonObject.get("data")["nextWaitMins"].asInt
                } catch (e: Exception) {

                }
                try {
                    requestCount = jsonObject.get("data")["requestCount"].asInt
                } catch (e: Exception) {
                }
                Log.d("errorCode in no par ",code.toString()+"  TooFrequencyExpection");
                throw TooFrequencyExpection(
                    errorObject.errorMsg ?: "",
                    nextWaitMins,
                    requestCount
                )

            }
            3501 -> {
                Log.d("errorCode in no par ", code.toString()+"  NoHorseInfExpection");
                throw NoHorseInfExpection(errorObject.errorMsg ?: "")
            }
            4 -> {

                Log.d("errorCode in no par ", code.toString()+"  VIPExpection");
                throw VIPExpection(errorObject.errorMsg ?: "")
            }
            3 -> {
                Log.d("errorCode in no par ", code.toString()+"  PleaseLoginExpection");
                throw PleaseLoginExpection(errorObject.errorMsg ?: "")
            }
            5 -> {
                Log.d("errorCode in no par ", code.toString()+"  BlockedUseAtForumException");
                throw BlockedUseAtForumException(errorObject.errorMsg ?: "")
            }
            // Only this branch produces a return value; the same string is decoded a second time,
            // now into the full TrainerInfoResponse.
            0, 103 -> {
                Log.d("errorCode in no par ", code.toString()+"  Else");
                deserializedObject = gson.fromJson<Any>(bodyString, TrainerInfoResponse::class.java)
                // For a LoginVerifyResponseObject, verificationCode is copied from
                // data.verificationCode; if that path is absent the error is only printed and the
                // object is still returned.
                if (deserializedObject is LoginVerifyResponseObject) {
                    val jsonElement = JsonParser().parse(bodyString)

                    val jsonObject = jsonElement.asJsonObject;
                    try {
                        deserializedObject.verificationCode =
                            jsonObject.get("data")["verificationCode"].asString
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                // The same data.verificationCode copy is made for ResendLoginCodeResponse results.
                if (deserializedObject is ResendLoginCodeResponse) {
                    val jsonElement = JsonParser().parse(bodyString)

                    val jsonObject = jsonElement.asJsonObject;
                    try {
                        deserializedObject.verificationCode =
                            jsonObject.get("data")["verificationCode"].asString
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                Log.d("errorCode in no par ", code.toString()+"  Throwable");
                throw Throwable(errorObject.errorMsg ?: "")
            }

        }
        // Every branch except 0 and 103 throws, so this always returns the object decoded in that
        // branch.
        return deserializedObject
    }

    /**
     * Exceptions from parse propagate out of apply, which RxJava's map operator delivers
     * downstream as an error signal.
     */
    override fun apply(responseBody: ResponseBody): Any? {
        return parse(responseBody)
    }
}
