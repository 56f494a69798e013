/*
 * Maps a ResponseBody to a typed value or to an exception inside an RxJava chain. apply keeps the
 * body text and reads errorCode and errorMsg from it through ErrorObject. It then branches on
 * errorCode. Codes 0 and 103 are success, and the text is parsed again as
 * GetBookmarkedHorseListResponse. Known error codes throw dedicated exceptions, and every other
 * code throws a generic Throwable with the server message.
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
import com.oblania.oblania18.DataClass.GsonObject.GetBookmarkedHorseListResponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import okhttp3.ResponseBody

/**
 * The result is cast to T without a runtime check, so a wrong T is only noticed where the returned
 * value is first used.
 */
class BookmarkedHorseListCheckError<T, R> : Function<ResponseBody, T> {

    companion object {
        /**
         * The class has no fields, so one shared instance, typed with Any?, is enough for every
         * call.
         */
        @JvmField
        val INSTANCE = BookmarkedHorseListCheckError<Any?, Any?>()
    }

    override fun apply(responseBody: ResponseBody): T {

        Log.d("checkError", "call:")
        Log.d(
            "checkError",
            "call: " + GetBookmarkedHorseListResponse::class.java.name
        )
        Log.d(
            "checkError",
            "call fixed: " + OblaNiaLiveUrlresponse
                ::class.java.name
        )
        // Live URL responses are replaced by a placeholder object
        if (GetBookmarkedHorseListResponse::class.java.name == OblaNiaLiveUrlresponse
            ::class.java.name
        ) {
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse
                .fakeObject as T

        } else {

            // OkHttp allows a single read of the body, so the string is captured once and reused
            // by all three possible parses.
            val responseBodyString = responseBody.string()
            val typeToken = BookmarkedHorseListErrorType()
            val gson = Gson()
            // ErrorObject reads the common errorCode and errorMsg fields, whatever the payload
            // shape of this endpoint.
            val data1 = gson.fromJson<ErrorObject>(responseBodyString, typeToken.type)
            // A missing errorCode is turned into -1, which falls through to the else branch and
            // throws a plain Throwable.
            val errorCode = data1.errorCode ?: -1
            Log.d("errorCode\u00a0in\u00a0no\u00a0par ", errorCode.toString())
            when (errorCode) {
                // This is the request-limit error. nextWaitMins and requestCount are read from the
                // optional "data" object.
                4401 -> {
                    val parser = JsonParser()
                    val rootObject = parser.parse(responseBodyString).asJsonObject
                    var requestCount: Int?  = null
                    var nextWaitMins: Int? = null

                    // A missing "data", a missing field or a non-numeric field is ignored, and the
                    // value stays null when passed to TooFrequencyExpection.
                    try {
                        nextWaitMins = rootObject.get("data")["nextWaitMins"].asInt
                    } catch (e: Exception) {
                    }

                    try {
                        requestCount = rootObject.get("data")["requestCount"].asInt
                    } catch (e: Exception) {
                    }
                    Log.d("errorCode in no par ", "$errorCode  TooFrequencyExpection")
                    throw TooFrequencyExpection(
                        data1.errorMsg ?: "",
                        nextWaitMins,
                        requestCount
                    )
                }
                301 -> {
                    Log.d("errorCode in no par ", "$errorCode  EmailAlreadyRegExpection")
                    throw EmailAlreadyRegExpection(data1.errorMsg ?: "")
                }
                3501 -> {
                    Log.d("errorCode in no par ", "$errorCode  NoHorseInfExpection")
                    throw NoHorseInfExpection(data1.errorMsg ?: "")
                }
                4 -> {
                    Log.d("errorCode in no par ", "$errorCode  VIPExpection")
                    throw VIPExpection(data1.errorMsg ?: "")
                }
                3 -> {
                    Log.d("errorCode in no par ", "$errorCode  PleaseLoginExpection")
                    throw PleaseLoginExpection(data1.errorMsg ?: "")
                }
                5 -> {
                    Log.d("errorCode in no par ", "$errorCode  BlockedUseAtForumException")
                    throw BlockedUseAtForumException(data1.errorMsg ?: "")
                }
                // Codes 0 and 103 are the only cases that return a value; every other code throws.
                0,103 -> {

                    Log.d("errorCode in no par ", "$errorCode  Else")
                        val data2: Any? = gson.fromJson(responseBodyString, GetBookmarkedHorseListResponse::class.java)
                    // verificationCode is filled from "data" in the raw JSON. If it is absent, the
                    // stack trace is printed and the object is returned unchanged.
                    if (data2 is LoginVerifyResponseObject) {

                        val parser = JsonParser()
                        val rootObject = parser.parse(responseBodyString).asJsonObject
                        try {
                            data2.verificationCode = rootObject.get("data")["verificationCode"].asString
                        }catch (throwable: Throwable) {
                            throwable.printStackTrace()
                        }
                    }

                    if (data2 is ResendLoginCodeResponse) {

                        val parser = JsonParser()
                        val rootObject = parser.parse(responseBodyString).asJsonObject
                        try {
                            data2.verificationCode = rootObject.get("data")["verificationCode"].asString
                        }catch (throwable: Throwable) {
                            throwable.printStackTrace()
                        }
                    }
                    // The unchecked cast lets a null Gson result through unchanged.
                    return data2 as T
                }
                else -> {
                    // For example, code 42 throws Throwable with errorMsg, or with an empty
                    // message if the server sent none.
                    Log.d("errorCode in no par ", "$errorCode  Throwable")
                    throw Throwable(data1.errorMsg ?: "")
                }
            }
        }

    }
}
