/*
 * Maps a raw HTTP body for a post reply to a ReplyPostResponse or throws an exception, as a
 * function step in an RxJava chain. The body text is read once and parsed into ErrorObject first.
 * Its errorCode then selects a branch: each known code throws a matching exception, and 4401 also
 * takes nextWaitMins and requestCount from data. Codes 0 and 103 parse the whole body as
 * ReplyPostResponse and return it. Every other code throws a Throwable with the server message.
 */
package com.oblania.oblania18.APIServices

import android.util.Log
import com.github.salomonbrys.kotson.fromJson
import com.github.salomonbrys.kotson.get
import com.google.gson.Gson
import com.google.gson.JsonObject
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
import com.oblania.oblania18.DataClass.GsonObject.ReplyPostResponse
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import io.reactivex.functions.Function
import okhttp3.ResponseBody

/**
 * Has no state, so the single instance can be shared by concurrent chains.
 */
object ReplyPostCheckError : Function<ResponseBody, Any?> {
    override fun apply(responseBody: ResponseBody): Any? {
        Log.d("checkError", "call:")
        var responseClassName =  ReplyPostResponse::class.java.name
        var liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError", "call: "+ responseClassName)
        Log.d("checkError", "call fixed: "+ liveUrlClassName)

        // The live url response is answered with a fake object instead of parsing the body
        if ( responseClassName  == liveUrlClassName ) {
            Log.d("checkError", "call: fix")
            return (OblaNiaLiveUrlresponse.fakeObject as ReplyPostResponse)

        }

        // The body stream is used up by this call, so the string is the only copy for the parses
        // below.
        val responseString = responseBody.string()
        var gson: Gson = Gson()
        // Malformed JSON makes Gson throw at this point, so no error code is examined.
        var errorObject: ErrorObject = gson.fromJson<ErrorObject>(responseString)
        var errorMsg = errorObject.errorMsg
        // No errorCode in the body gives -1, which falls through to the else branch.
        var errorCode:Int = ( errorObject.errorCode ?: -1)


        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", errorCode.toString())

        when (errorCode) {
            4401 ->{
                // The body is parsed a second time as a tree because the values below sit inside
                // data.
                var jsonObject: JsonObject = JsonParser().parse( responseString).asJsonObject

                var nextWaitMins:Int ?= null
                var requestCount:Int ?= null

                // Each field is read on its own so one failure does not lose the other; e.g. data
                // {"requestCount":3} yields requestCount 3 and nextWaitMins null.
                try {
                    nextWaitMins= jsonObject.get("data").get("nextWaitMins").asInt
                }
                catch (e:Exception){

                }
                try {
                    requestCount = jsonObject.get("data").get("requestCount").asInt
                }
                catch (e:Exception){

                }

                Log.d("errorCode in no par ", errorCode.toString() + "  TooFrequencyExpection")
                // errorMsg defaults to an empty string for this and each other exception.
                throw TooFrequencyExpection(errorMsg ?: "", nextWaitMins= nextWaitMins, requestCount= requestCount)

            }

            301 -> {  Log.d("errorCode in no par ", errorCode.toString() + "  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(errorMsg ?: "")}

            3501 ->{ Log.d("errorCode in no par ", errorCode.toString() + "  NoHorseInfExpection")
                throw NoHorseInfExpection(errorMsg ?: "")}

            4 -> {  Log.d("errorCode in no par ", errorCode.toString() + "  VIPExpection")
                throw VIPExpection(errorMsg ?: "")}

            3 -> {  Log.d("errorCode in no par ", errorCode.toString() + "  PleaseLoginExpection")
                throw PleaseLoginExpection(errorMsg ?: "")}

            5 -> {  Log.d("errorCode in no par ", errorCode.toString() + "  BlockedUseAtForumException")
                throw BlockedUseAtForumException(errorMsg ?: "")}

            // 103 shares the success path here, so its body is returned as a response.
            0 , 103 -> {
                Log.d("errorCode in no par ", errorCode.toString() + "  Else")

                // Returned as Any?, so callers cast the result themselves.
                var response: Any? =  gson.fromJson(responseString, ReplyPostResponse::class.java)

                if( response is LoginVerifyResponseObject){
                    var jsonObject: JsonObject = JsonParser().parse( responseString).asJsonObject

                    try {
                        // If data.verificationCode is absent, the trace is printed and the response
                        // is returned without the code.
                        response.verificationCode = jsonObject.get("data").get("verificationCode").asString

                    }catch ( e:Throwable){
                        e.printStackTrace()
                    }
                }

                // Same lookup as the block above, for ResendLoginCodeResponse.
                if( response is ResendLoginCodeResponse){
                    var jsonObject: JsonObject = JsonParser().parse( responseString).asJsonObject

                    try {
                        response.verificationCode = jsonObject.get("data").get("verificationCode").asString

                    }catch ( e:Throwable){
                        e.printStackTrace()
                    }
                }

                return response
            }
            else -> {
                Log.d("errorCode in no par ", errorCode.toString() + "  Throwable")

                // A catch (e: Exception) block does not catch this, because Throwable is not an
                // Exception.
                throw Throwable( errorMsg?:"")
            }
        }


    }
}
