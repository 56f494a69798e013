/*
 * Runs the same error-code dispatch for the account-registration call. The response text is read
 * once, decoded as ErrorObject through RegAccountTypeToken, and its errorCode chooses one of three
 * outcomes: a specific exception, a plain Throwable, or, for codes 0 and 103, a returned
 * AccountRegisterresponse. The 4401 branch also pulls nextWaitMins and requestCount out of the
 * nested data object and passes them to TooFrequencyExpection. Each call is independent and shares
 * no state.
 */
package com.oblania.oblania18.APIServices

import android.util.Log
import com.github.salomonbrys.kotson.get
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.oblania.oblania18.APIServices.Expection.BlockedUseAtForumException
import com.oblania.oblania18.APIServices.Expection.EmailAlreadyRegExpection
import com.oblania.oblania18.APIServices.Expection.NoHorseInfExpection
import com.oblania.oblania18.APIServices.Expection.PleaseLoginExpection
import com.oblania.oblania18.APIServices.Expection.TooFrequencyExpection
import com.oblania.oblania18.APIServices.Expection.VIPExpection
import com.oblania.oblania18.DataClass.GsonObject.AccountRegisterresponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import io.reactivex.functions.Function
import okhttp3.ResponseBody

object RegAccountCheckError : Function<ResponseBody, Any> {
    override fun apply(responseBody: ResponseBody): Any {

        Log.d("checkError", "call:")

        val responseClass = AccountRegisterresponse::class.java
        val liveUrlClass = OblaNiaLiveUrlresponse::class.java

        Log.d("checkError", "call: ${responseClass.name}")
        Log.d("checkError", "call fixed: ${liveUrlClass.name}")

        if (responseClass.name == liveUrlClass.name) {
            Log.d("checkError", "call: fix")

            return OblaNiaLiveUrlresponse.fakeObject as AccountRegisterresponse
        }

        // The body stream is consumed here, so all later decoding works from this one string.
        val responseString = responseBody.string()
        val gson = Gson()
        // The named TypeToken subclass supplies ErrorObject as the Gson target, the same type the
        // anonymous form would give.
        val type = RegAccountTypeToken().type

        val errorObject = gson.fromJson<ErrorObject>(responseString, type)
        // A missing code defaults to -1 and falls through to the else branch.
        val errorCode = errorObject.errorCode ?: -1

        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", "${errorCode}")

        when (errorCode) {
            4401 -> {

                val parser = JsonParser()
                val jObject = parser.parse(responseString).asJsonObject
                var nextWaitMins: Int? = null
                var requestCount: Int? = null
//                getNextWaitMins
                try {
                    // Read failures are ignored, so a 4401 response without data still throws,
                    // just with null wait and count values.
                    nextWaitMins = jObject["data"]["nextWaitMins"].asInt

                } catch (e: java.lang.Exception) {
                }

//                getRequestCount
                try {
                    requestCount = jObject["data"]["requestCount"].asInt

                } catch (e: java.lang.Exception) {
                }

                Log.d("errorCode in no par ", "$errorCode  TooFrequencyExpection")

                // Whichever of the two extra values could be read travels with the exception to
                // its handler.
                throw TooFrequencyExpection(errorObject.errorMsg ?: "", nextWaitMins, requestCount)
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

            0, 103 -> {
                Log.d("errorCode in no par ", "$errorCode  Else")

                // The same string is decoded again, this time into the registration result type.
                val lastObject: Any = gson.fromJson<AccountRegisterresponse>(responseString, AccountRegisterresponse::class.java)

                // The verificationCode copy runs only if the decoded object is also of this type.
                // If it is neither type, it is returned exactly as Gson built it.
                if (lastObject is LoginVerifyResponseObject) {
                    val parser = JsonParser()
                    val jObject = parser.parse(responseString).asJsonObject
                    try {
                        val data = jObject["data"]

                        val verificationCode = data["verificationCode"].asString

                        lastObject.verificationCode = verificationCode

                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }

                }

                if (lastObject is ResendLoginCodeResponse) {
                    val parser = JsonParser()
                    val jObject = parser.parse(responseString).asJsonObject
                    try {
                        val data = jObject["data"]

                        val verificationCode = data["verificationCode"].asString

                        lastObject.verificationCode = verificationCode

                    } catch (t: Throwable) {
                        // A failed copy is printed and ignored, so the call still returns instead
                        // of throwing.
                        t.printStackTrace()
                    }

                }

                return lastObject
            }

            else -> {
                Log.d("errorCode in no par ", "$errorCode  Throwable")

                // Any code not listed above ends here, with the server message or an empty one.
                throw Throwable(errorObject.errorMsg ?: "")
            }
        }

    }

}
