/*
 * Turns a raw HTTP response body into either a FollowPostResponse or a thrown exception. It is an
 * RxJava Function, so it suits an operator such as map, where a throw becomes a stream error.
 * apply first compares two class names and, on a match, returns a stored object without reading
 * the body. Otherwise it reads the body into one string and takes an error code from it through
 * the ErrorObject TypeToken. Codes 0 and 103 return a parsed response, six listed codes throw
 * named exception classes, and every other code throws a plain Throwable.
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
import com.oblania.oblania18.DataClass.GsonObject.FollowPostResponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import io.reactivex.functions.Function
import okhttp3.ResponseBody

object ApiManagerFollowPostCheckError: Function<ResponseBody, Any?> {
    override fun apply(responseBody: ResponseBody): Any? {
        Log.d("checkError","call:")
        val responseClassName = FollowPostResponse::class.java.name
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError","call: $responseClassName")
        Log.d("checkError","call fixed: $liveUrlClassName")
        // The two names match only if FollowPostResponse and OblaNiaLiveUrlresponse are the same
        // class. Otherwise the body is parsed below.
        if (responseClassName == liveUrlClassName) {
            Log.d("checkError","call: fix")
            // The body is left unread on this path, and the cast succeeds only if fakeObject is a
            // FollowPostResponse.
            return OblaNiaLiveUrlresponse.fakeObject as FollowPostResponse
        } else {
            // The body can only be read once, so keep the string for all parsing below
            val jsonString = responseBody.string()
            val gson = Gson()
            // The whole body is read as an ErrorObject first, whatever it holds; if Gson returns
            // null, the cast throws before any code is checked.
            val errorObject = gson.fromJson(jsonString,ApiManagerFollowPostCheckErrorType().type) as ErrorObject
            // A missing errorCode becomes -1, which no branch lists, so such a body ends in the
            // else branch.
            val errorCode = errorObject.errorCode ?: -1

            Log.d("errorCode\u00a0in\u00a0no\u00a0par ",errorCode.toString())
            when (errorCode) {
                4401 -> {
                    var nextWaitMins: Int? = null
                    var requestCount: Int? = null
                    var parser = JsonParser()
                    var jsonElement = parser.parse(jsonString)
                    val jsonObject = jsonElement.asJsonObject
                    // Each field has its own try, so one failure does not lose the other: with
                    // data holding nextWaitMins 5 and no usable requestCount, nextWaitMins is 5
                    // and requestCount stays null.
                    try {
                        val data = jsonObject["data"]
                        nextWaitMins = data["nextWaitMins"].asInt
                    } catch (e: Exception) {
                    }
                    try {
                        val data = jsonObject["data"]
                        requestCount = data["requestCount"].asInt
                    } catch (e: Exception) {
                    }
                    Log.d("errorCode in no par ", "$errorCode  TooFrequencyExpection")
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
                    throw com.oblania.oblania18.APIServices.Expection.BlockedUseAtForumException(errorObject.errorMsg ?: "")
                }
                // Only these two codes return normally. The same string is parsed again, now as
                // FollowPostResponse, so errorCode 103 yields a response just as 0 does.
                0, 103 -> {
                    Log.d("errorCode in no par ", "$errorCode  Else")
                    val response = gson.fromJson(jsonString, FollowPostResponse::class.java) as Any?
                    if (response is LoginVerifyResponseObject) {
                        // Reached only if the built object is also a LoginVerifyResponseObject.
                        // verificationCode is copied from data by hand, and a failure is printed
                        // and leaves the field as Gson set it.
                        var parser = JsonParser()
                        var jsonElement = parser.parse(jsonString)
                        val jsonObject = jsonElement.asJsonObject

                        try {
                            val data = jsonObject["data"]
                            response.verificationCode = data["verificationCode"].asString
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }

                    }
                    // Both type checks run in turn, so an object of both types gets
                    // verificationCode set twice from the same field.
                    if (response is ResendLoginCodeResponse) {
                        var parser = JsonParser()
                        var jsonElement = parser.parse(jsonString)
                        val jsonObject = jsonElement.asJsonObject

                        try {
                            val data = jsonObject["data"]
                            response.verificationCode = data["verificationCode"].asString
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }

                    }
                    return response
                }
                else -> {
                    // This is a plain Throwable, not one of the named classes, so handlers that
                    // match only those classes do not catch it. Its message is errorMsg, or empty
                    // if errorMsg is null.
                    Log.d("errorCode in no par ", "$errorCode  Throwable")
                    throw Throwable(errorObject.errorMsg ?: "")
                }


            }
        }

    }

}
