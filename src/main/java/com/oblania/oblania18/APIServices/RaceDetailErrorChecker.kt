/*
 * Turns a raw response body into a parsed race-detail response or a typed exception, for use in an
 * RxJava map. The text is read once and decoded into ErrorObject, whose errorCode drives a when.
 * Codes 0 and 103 yield the full RaceDetailResponse. Listed codes throw matching exceptions, and
 * an unknown or absent code throws a plain Throwable. There is no state, so the companion INSTANCE
 * is shared.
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
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import okhttp3.ResponseBody

class RaceDetailErrorChecker<T, R> : Function<ResponseBody, T> {


    /**
     * The result is cast to the erased type T without a runtime check, so a type mismatch only
     * fails later at the caller.
     */
    override fun apply(responseBody: ResponseBody): T {

        Log.d("checkError", "call:")

        val responseClassName = RaceDetailResponse::class.java.name
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError", "call: $responseClassName")
        Log.d("checkError", "call fixed: $liveUrlClassName")


        // 直播網址的回應不讀 body，直接回傳假物件
        if (responseClassName == liveUrlClassName) {
            Log.d("checkError", "call: fix")
            // The comparison uses two fixed class names and no response data. When the branch
            // runs, the body is never read, and a null fakeObject raises TypeCastException.
            val fakeObject = OblaNiaLiveUrlresponse.fakeObject
                ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse")
            return fakeObject as T
        }

        // string() consumes the OkHttp body, so this text is the only copy and is reparsed for
        // each later lookup.
        val json = responseBody.string()

        val gson = Gson()

        // Gson fills just the error envelope here; text that is not JSON makes it throw out of
        // apply.
        val errorObject: ErrorObject = gson.fromJson<ErrorObject>(json)


        // An absent errorCode maps to -1, which reaches the else branch.
        val errorCode = errorObject.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", errorCode.toString())

        when (errorCode) {
            0,103 -> {

                Log.d("errorCode in no par ", "$errorCode  Else")

                val pojo: Any? = gson.fromJson(json, RaceDetailResponse::class.java)
                // 下一步另外把 verificationCode 找到 and 如果有 field 的話 set 到 pojo
                if (pojo is LoginVerifyResponseObject) {
                    // The verificationCode under data is set by hand. A missing data object,
                    // missing key or non-string value is printed and ignored, leaving the Gson
                    // value.
                    var parser = JsonParser()
                    var jsonTree = parser.parse(json)
                    var jsonObject = jsonTree.asJsonObject

                    try {
                        var dataObject = jsonObject.get("data")
                        var verificationCode = dataObject.get("verificationCode").asString
                        pojo.verificationCode = verificationCode
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }

                if (pojo is ResendLoginCodeResponse) {
                    var parser = JsonParser()
                    var jsonTree = parser.parse(json)
                    var jsonObject = jsonTree.asJsonObject

                    try {
                        var dataObject = jsonObject.get("data")
                        var verificationCode = dataObject.get("verificationCode").asString
                        pojo.verificationCode = verificationCode
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }



                return pojo as T
            }

            4 -> {
                Log.d("errorCode in no par ", "$errorCode  VIPExpection")
                // In every throwing branch, a null errorMsg is passed as an empty string.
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



            301 -> {
                Log.d("errorCode in no par ", "$errorCode  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(errorObject.errorMsg ?: "")
            }


            3501 -> {
                Log.d("errorCode in no par ", "$errorCode  NoHorseInfExpection")
                throw NoHorseInfExpection(errorObject.errorMsg ?: "")
            }


            4401 -> {
                // nextWaitMins and requestCount come from data, which ErrorObject does not hold.
                // Separate try blocks let one field be read even when the other is missing or not
                // numeric.
                var parser = JsonParser()
                var jsonTree = parser.parse(json)
                var jsonObject = jsonTree.asJsonObject

                var nextWaitMins: Int? = null
                var requestCount: Int? = null



                try {
                    var datObject = jsonObject.get("data")
                    nextWaitMins = datObject.get("nextWaitMins").asInt
                } catch (e: Exception) {

                }

                try {
                    var datObject = jsonObject.get("data")
                    requestCount = datObject.get("requestCount").asInt
                } catch (e: Exception) {

                }

                Log.d("errorCode in no par ", "$errorCode  TooFrequencyExpection")
                // For example, data {"nextWaitMins": 10} gives nextWaitMins 10 and requestCount
                // null.
                throw TooFrequencyExpection(errorObject.errorMsg ?: "", nextWaitMins, requestCount)
            }


            else -> {
                Log.d("errorCode in no par ", "$errorCode  Throwable")
                throw Throwable(errorObject.errorMsg ?: "")
            }
        }
    }

    companion object {
        /**
         * Built with Any type arguments so that one instance fits every caller through the
         * unchecked cast to T.
         */
        val INSTANCE = RaceDetailErrorChecker<Any, Any>()
    }
}
