/*
 * Applies the same error-code dispatch as the article detail check, but its success type is
 * ArticleColumnListResponse. It is an RxJava Function from ResponseBody to Any?, so callers must
 * cast the result. The body is consumed once into a string, read first as ErrorObject for the code
 * and, on success, read again as the list type. Failure codes become dedicated exceptions, with
 * the raw server message or an empty string, and unknown codes become a bare Throwable.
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
import com.oblania.oblania18.DataClass.GsonObject.ArticleColumnListResponse
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import io.reactivex.functions.Function
import okhttp3.ResponseBody

object ArticleColumnListErrorCheck: Function<ResponseBody, Any?> {

    override fun apply(responseBody: ResponseBody): Any? {
        Log.d("checkError", "call:" )
        val orginClassName = ArticleColumnListResponse::class.java.name ;
        val fixedClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError", "call: $orginClassName" )
        Log.d("checkError", "call fixed: $fixedClassName" )
        // When these two class names are equal, the network body is never read, and fakeObject is
        // cast to ArticleColumnListResponse and returned instead.
        if(orginClassName == fixedClassName)
        {
            Log.d("checkError", "call: fix" )
           return OblaNiaLiveUrlresponse.fakeObject as ArticleColumnListResponse
        }
        // After this call the body stream is spent, so every parse below must work from
        // responseStr rather than from responseBody.
        val responseStr = responseBody.string()
        val errorResponse = Gson().fromJson<ErrorObject>(responseStr)
        // A missing errorCode yields -1, which is not among the handled codes and so reaches the
        // else branch.
        val errorCode = errorResponse.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", "$errorCode")
        when (errorCode) {
            // On the rate-limit code the two optional numbers under data are read in separate try
            // blocks, so one being absent does not discard the other; each defaults to null.
            4401 -> {
                val jsonObject = JsonParser().parse(responseStr).asJsonObject
                var nextWaitMins:Int? = null
                var requestCount:Int? = null
                try{
                    nextWaitMins = jsonObject.get("data").get("nextWaitMins").asInt
                }
                catch (ex:Exception)
                {

                }
                try{
                    // For {"errorCode":4401,"data":{"nextWaitMins":5}}, requestCount's lookup
                    // fails, the exception is ignored, and the thrown TooFrequencyExpection
                    // carries 5 and null.
                    requestCount = jsonObject.get("data").get("requestCount").asInt
                }
                catch (ex:Exception)
                {

                }
                Log.d("errorCode in no par ", "$errorCode  TooFrequencyExpection")
                throw TooFrequencyExpection(errorResponse.errorMsg ?: "", nextWaitMins, requestCount) }
            301 -> {
                Log.d("errorCode in no par ", "$errorCode  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection( errorResponse.errorMsg ?: "") }


            3501 -> {
                Log.d("errorCode in no par ", "$errorCode  NoHorseInfExpection")
                throw NoHorseInfExpection(errorResponse.errorMsg?:"") }


            4 -> {
                Log.d("errorCode in no par ", "$errorCode  VIPExpection")
                throw VIPExpection(errorResponse.errorMsg?:"") }


            3 -> {
                Log.d("errorCode in no par ", "$errorCode  PleaseLoginExpection")
                throw PleaseLoginExpection(errorResponse.errorMsg?:"") }


            5 -> {
                Log.d("errorCode in no par ", "$errorCode  BlockedUseAtForumException")
                throw BlockedUseAtForumException(errorResponse.errorMsg?:"") }

            // Codes 0 and 103 are the only ones that return normally; every other path throws.
            0 , 103 -> {
                Log.d("errorCode in no par ", "$errorCode  Else")

                var mresponse: Any? = Gson().fromJson<ArticleColumnListResponse>(responseStr, ArticleColumnListResponse::class.java)


                // These type checks succeed only if the parsed object is also a
                // LoginVerifyResponseObject or ResendLoginCodeResponse; verificationCode is then
                // taken from data, and a lookup failure is only printed, not rethrown.
                when (mresponse) {
                    is LoginVerifyResponseObject ->{

                        val jsonObject = JsonParser().parse(responseStr).asJsonObject
                        try {
                            val v_code = jsonObject.get("data").get("verificationCode").asString
                            mresponse.verificationCode = v_code
                        }
                        catch (Ex: Throwable)
                        {
                            Ex.printStackTrace()
                        }

                    }
                }

                when (mresponse) {
                    is ResendLoginCodeResponse ->{
                        val jsonObject = JsonParser().parse(responseStr).asJsonObject
                        try {
                            val v_code = jsonObject.get("data").get("verificationCode").asString
                            mresponse.verificationCode = v_code
                        }
                        catch (Ex: Throwable)
                        {
                            Ex.printStackTrace()
                        }
                    }
                }


                return mresponse }

            else -> {
                Log.d("errorCode in no par ", "$errorCode  Throwable")
                // Every code not matched above, including the -1 default, becomes a plain
                // Throwable with the server's message.
                throw Throwable(errorResponse.errorMsg?:"") }

        }

    }

}
