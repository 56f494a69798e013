/*
 * Turns a raw HTTP response body into either a parsed TieOblaniaMobileResponse or a typed
 * exception, and works as an RxJava map step. apply reads the body into a string once and decodes
 * it as an ErrorObject to get errorCode and errorMsg. It then branches on the code. Success codes
 * decode the same string again as the response class, and each known failure code throws its own
 * exception carrying errorMsg. Code 4401 also pulls wait and count figures out of the data object.
 * The class keeps no state, so the shared INSTANCE can serve every call.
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
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import com.oblania.oblania18.DataClass.GsonObject.TieOblaniaMobileResponse
import io.reactivex.functions.Function
import kotlin.TypeCastException
import okhttp3.ResponseBody
import java.lang.reflect.Type

class ApiManagerTieCableMobileCheckError<T,R: Any>: Function<ResponseBody,T> {

    companion object{
        /**
         * One instance is shared, with both type parameters set to Any; apply uses only local
         * variables, so this one object can be reused across streams and threads.
         */
        @JvmField
        val INSTANCE = ApiManagerTieCableMobileCheckError<Any,Any>()
    }
    override fun apply(responseBody: ResponseBody): T {

        Log.d("checkError","call:")
        val responseClassName = TieOblaniaMobileResponse::class.java.name
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError","call: " +responseClassName)
        Log.d("checkError","call fixed: "+liveUrlClassName)


        // When the two class names are equal, the body is left unread and
        // OblaNiaLiveUrlresponse.fakeObject is returned as the result; if that object is null, a
        // TypeCastException is thrown instead.
        if (responseClassName == liveUrlClassName){
            Log.d("checkError","call: fix")
            return (OblaNiaLiveUrlresponse.fakeObject
                    ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.TieOblaniaMobileResponse")) as T

        }
        // An OkHttp body can be read only once, so the text is kept in bodyString and every later
        // parse works from this copy.
        val bodyString = responseBody.string()
        val gson = Gson()
        val errorType: Type = ApiManagerTieCableMobileErrorType().type
        // Gson fills only the ErrorObject fields found in the JSON and ignores the rest; an empty
        // body makes fromJson return null, which fails this non-null declaration and throws before
        // any branch runs.
        val errorObject: ErrorObject = gson.fromJson(bodyString, errorType)

        // A body without errorCode maps to -1, which no branch names, so it ends in the plain
        // Throwable at the bottom of the when.
        val errorCode = errorObject.errorCode ?: -1

        Log.d("errorCode\u00a0in\u00a0no\u00a0par ",errorCode.toString())

        //errorCode=301邮箱重复 /0/103成功
        when(errorCode) {
            // Both 0 and 103 count as success and are parsed as TieOblaniaMobileResponse.
            103, 0-> {
                Log.d("errorCode in no par ","${errorCode}  Else")
                //Success
                val resultObject: Any? = gson.fromJson(bodyString, TieOblaniaMobileResponse::class.java)
                    // verificationCode is set by hand from data.verificationCode after Gson has
                    // built the object; a missing data object, a missing key or a non-string value
                    // throws, which is printed and leaves the field as Gson set it.
                    if (resultObject is LoginVerifyResponseObject) {

                        val jsonTree = JsonParser().parse(bodyString)
                        val jsonObject = jsonTree.asJsonObject
                        try {
                            resultObject.verificationCode =
                                jsonObject.get("data").get("verificationCode").asString
                        } catch (e: Throwable){
                            e.printStackTrace()
                        }
                    }
                    // The resend-code response type gets the same copy step, read from the same
                    // data.verificationCode path.
                    if (resultObject is ResendLoginCodeResponse) {

                        val jsonTree = JsonParser().parse(bodyString)
                        val jsonObject = jsonTree.asJsonObject
                        try {
                            resultObject.verificationCode =
                                jsonObject.get("data").get("verificationCode").asString
                        } catch (e: Throwable){
                            e.printStackTrace()
                        }
                    }
                // T is erased, so this cast is not checked here; a mismatch only shows up where
                // the caller uses the value, and a null from Gson passes through unchanged.
                return resultObject as T
                }
            4401 -> {
                val jsonTree = JsonParser().parse(bodyString)
                val jsonObject = jsonTree.asJsonObject
                // Each figure is read in its own try, so one missing value does not lose the
                // other: for data {"nextWaitMins":5} the exception gets nextWaitMins 5 and
                // requestCount null.
                var nextWaitMins: Int? = null
                try {
                    nextWaitMins =
                            jsonObject.get("data").get("nextWaitMins").asInt
                } catch (e: Exception) {
                    nextWaitMins = null
                }

                var requestCount: Int? = null
                try {
                    requestCount =
                            jsonObject.get("data").get("requestCount").asInt
                } catch (e: Exception) {
                    requestCount = null
                }
                Log.d("errorCode in no par ","$errorCode  TooFrequencyExpection")
                // errorMsg falls back to an empty string here and in every branch below, so the
                // thrown messages are never null.
                throw TooFrequencyExpection(errorObject.errorMsg
                        ?: "", nextWaitMins, requestCount)
            }
            301 -> {
                Log.d("errorCode in no par ","$errorCode  EmailAlreadyRegExpection")

                throw EmailAlreadyRegExpection(errorObject.errorMsg ?: "")
            }
            3501 -> {
                Log.d("errorCode in no par ","$errorCode  NoHorseInfExpection")

                throw NoHorseInfExpection(errorObject.errorMsg ?: "")
            }

            4 -> {
                Log.d("errorCode in no par ","$errorCode  VIPExpection")

                throw VIPExpection(errorObject.errorMsg ?: "")
            }
            3 -> {
                Log.d("errorCode in no par ","$errorCode  PleaseLoginExpection")

                throw PleaseLoginExpection(errorObject.errorMsg ?: "")
            }
            5 -> {
                Log.d("errorCode in no par ","$errorCode  BlockedUseAtForumException")

                throw BlockedUseAtForumException(errorObject.errorMsg ?: "")
            }
            else -> {
                // Any code not listed above, -1 included, becomes a bare Throwable rather than an
                // Exception, so a handler that catches only Exception will not see it.
                Log.d("errorCode in no par ","$errorCode  Throwable")
                throw Throwable(errorObject.errorMsg ?: "")
            }
        }
    }

}
