/*
 * Turns a raw response body into a parsed reply-list response or a typed exception, as an RxJava
 * mapping function. The body is read once as text and decoded into ErrorObject. A when on
 * errorCode then picks the outcome. Codes 0 and 103 return the full PostReplyLisdtResponse. Each
 * listed code throws its own exception, and any other code, or a missing one, throws a plain
 * Throwable. The class holds no fields, so the shared INSTANCE can be reused.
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
import com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import okhttp3.ResponseBody

class PostReplyListErrorChecker<T, R> : Function<ResponseBody, T> {
    /**
     * T is erased at runtime, so the casts to T below are unchecked; a wrong type surfaces as
     * ClassCastException where the caller uses the value, not here.
     */
    override fun apply(responseBody: ResponseBody): T {

        Log.d("checkError", "call:")

        val responseClassName = PostReplyLisdtResponse::class.java.name
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError", "call: $responseClassName")
        Log.d("checkError", "call fixed: $liveUrlClassName")


        // 直播網址的回應不讀 body，直接回傳假物件
        if (responseClassName == liveUrlClassName) {
            Log.d("checkError", "call: fix")
            // Both names come from fixed classes, so whether this branch runs never depends on the
            // response. When it runs, the body stays unread, and a null fakeObject becomes a
            // TypeCastException.
            val fakeObject = OblaNiaLiveUrlresponse.fakeObject
                ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse")
            return fakeObject as T
        }

        // An OkHttp body can be consumed only once, so the text is kept in json and reparsed for
        // every later lookup.
        val json = responseBody.string()

        val gson = Gson()

        // Only the envelope fields errorCode and errorMsg matter here; malformed JSON makes Gson
        // throw, and that error leaves apply.
        val errorObject: ErrorObject = gson.fromJson<ErrorObject>(json)


        // A response without errorCode becomes -1, which matches no branch and ends in the generic
        // Throwable.
        val errorCode = errorObject.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", errorCode.toString())

        when (errorCode) {
            0,103 -> {

                Log.d("errorCode in no par ", "$errorCode  Else")

                val pojo: Any? = gson.fromJson(json, PostReplyLisdtResponse::class.java)
                // 下一步另外把 verificationCode 找到 and 如果有 field 的話 set 到 pojo
                if (pojo is LoginVerifyResponseObject) {
                    // verificationCode is copied by hand from data. If data or the key is absent
                    // or unreadable, the exception is printed and the object keeps whatever Gson
                    // set.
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
                // A null errorMsg becomes an empty string here and in every other throwing branch.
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
                // The wait details sit under data rather than in ErrorObject, so the tree is
                // parsed again. Each field has its own try, so a missing nextWaitMins still leaves
                // requestCount readable, and the other way round.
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
                // For example, data {"requestCount": 3} gives nextWaitMins null and requestCount
                // 3.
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
         * Typed with Any so that one instance serves every caller, which relies on the unchecked
         * cast to T.
         */
        val INSTANCE = PostReplyListErrorChecker<Any, Any>()
    }
}
