/*
 * Checks a cable TV API reply and either returns a TieCableTVReturn or throws an exception matched
 * to the server's error code, as an RxJava Function from ResponseBody to T. The body is read to a
 * string once and decoded first as an ErrorObject through ApiManagerTieCableTVErrorType. For codes
 * 0 and 103 it is then decoded again as TieCableTVReturn. Codes 301, 3501, 4, 3, 5 and 4401 each
 * throw their own exception with errorMsg, and 4401 adds figures taken from the data object. Any
 * other code throws a plain Throwable. Nothing is stored between calls, so INSTANCE is shared.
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
import com.oblania.oblania18.DataClass.GsonObject.TieCableTVReturn
import io.reactivex.functions.Function
import kotlin.TypeCastException
import okhttp3.ResponseBody
import java.lang.reflect.Type

class ApiManagerTieCableTVCheckError<T,R: Any>: Function<ResponseBody,T> {

    companion object{
        /**
         * A single reusable instance with Any for both type parameters; apply keeps no state of
         * its own.
         */
        @JvmField
        val INSTANCE = ApiManagerTieCableTVCheckError<Any,Any>()
    }
    override fun apply(responseBody: ResponseBody): T {

        Log.d("checkError","call:")
        val responseClassName = TieCableTVReturn::class.java.name
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError","call: " +responseClassName)
        Log.d("checkError","call fixed: "+liveUrlClassName)


        // Equal names skip the body entirely and return OblaNiaLiveUrlresponse.fakeObject cast to
        // T; a null fakeObject throws TypeCastException.
        if (responseClassName == liveUrlClassName){
            Log.d("checkError","call: fix")
            return (OblaNiaLiveUrlresponse.fakeObject
                    ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.TieCableTVReturn")) as T

        }
        // string() consumes the OkHttp body, so the text is held here and parsed up to three times
        // from this copy.
        val bodyString = responseBody.string()
        val gson = Gson()
        val errorType: Type = ApiManagerTieCableTVErrorType().type
        // Only the error envelope is decoded here; an empty body yields null from Gson and throws
        // at this non-null declaration.
        val errorObject: ErrorObject = gson.fromJson(bodyString, errorType)

        // A missing errorCode becomes -1 and falls through to the else branch.
        val errorCode = errorObject.errorCode ?: -1

        // This tag uses no-break spaces, so a log filter on the tag that the branch logs below use
        // will not match it.
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ",errorCode.toString())

        //errorCode=301邮箱重复 /0/103成功
        when(errorCode) {
            // 0 and 103 both mean success, and the body is decoded a second time as
            // TieCableTVReturn.
            103, 0-> {
                Log.d("errorCode in no par ","${errorCode}  Else")
                //Success
                val resultObject: Any? = gson.fromJson(bodyString, TieCableTVReturn::class.java)
                    // For login-verify responses the code is copied from data.verificationCode
                    // after decoding; any failure in that lookup is only printed.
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
                    // Resend-code responses get the same lookup, with the same print-only handling
                    // of failures.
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
                // This is an unchecked cast to the erased T; a wrong type or a null surfaces only
                // at the caller.
                return resultObject as T
                }
            4401 -> {
                val jsonTree = JsonParser().parse(bodyString)
                val jsonObject = jsonTree.asJsonObject
                // The variable is declared without a value; both the try and the catch assign it,
                // so it is always set before use, and an absent or non-numeric nextWaitMins gives
                // null.
                var nextWaitMins: Int?
                try {
                    nextWaitMins =
                            jsonObject.get("data").get("nextWaitMins").asInt
                } catch (e: Exception) {
                    nextWaitMins = null
                }

                // requestCount is read independently of nextWaitMins: for data {"requestCount":3}
                // the exception carries null and 3.
                var requestCount: Int?
                try {
                    requestCount =
                            jsonObject.get("data").get("requestCount").asInt
                } catch (e: Exception) {
                    requestCount = null
                }
                Log.d("errorCode in no par ","$errorCode  TooFrequencyExpection")
                // Every throw from here on passes errorMsg, or an empty string when it is absent.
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
                // Unlisted codes, -1 included, raise a bare Throwable, which a catch on Exception
                // does not handle.
                Log.d("errorCode in no par ","$errorCode  Throwable")
                throw Throwable(errorObject.errorMsg ?: "")
            }
        }
    }

}
