/*
 * Converts a raw OkHttp response body into a ResendLoginCodeResponse or a thrown exception, for
 * use as an RxJava Function. apply reads the body text once and extracts errorCode through
 * ErrorObject. Codes 0 and 103 yield the parsed response with its verification code filled from
 * data. The codes 4401, 301, 3501, 4, 3 and 5 throw matching exception types, and any other code
 * throws a bare Throwable. When apply runs inside an RxJava map, whatever it throws ends the
 * stream with onError.
 */
package com.oblania.oblania18.APIServices

import android.util.Log

import com.github.salomonbrys.kotson.get
import com.github.salomonbrys.kotson.typeToken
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

import io.reactivex.functions.Function

import okhttp3.ResponseBody

/**
 * No fields are kept, and Gson and JsonParser instances are created per call, so calls never share
 * state.
 */
object RequestResendPinCodeErrorMapper:Function<ResponseBody,Any>{
    override fun apply(responseBody: ResponseBody): Any {
        Log.d("checkError","call:")
        val responseClassName = ResendLoginCodeResponse::class.java.name
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError","call: $responseClassName")
        Log.d("checkError","call fixed: $liveUrlClassName")
        // Live URL requests are answered with the locally built fake object
        if (responseClassName == liveUrlClassName){
            Log.d("checkError","call: fix")
            return OblaNiaLiveUrlresponse.fakeObject as ResendLoginCodeResponse
        }

        // ResponseBody.string() consumes the stream, so the text is captured once here and reused
        // for the ErrorObject parse, the tree parses and the final mapping.
        val bodyString = responseBody.string()
        val gson = Gson()
        val errorType = typeToken<ErrorObject>()
        val errorObject =gson.fromJson<Any>(bodyString, errorType)
        // An empty body or one with no errorCode becomes -1, which matches no case and ends in the
        // plain Throwable branch.
        var errorCode = (errorObject as  ErrorObject?)?.errorCode ?:-1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ",errorCode.toString())
        // The listed codes never overlap, so the order of the branches does not matter. For
        // example, {"errorCode":5} throws BlockedUseAtForumException with an empty message because
        // errorMsg is absent.
        when (errorCode) {
            4401->{
                // Re-parses the same text as a JSON tree. A body that is not an object makes
                // asJsonObject throw, and that exception escapes apply directly.
                var parser = JsonParser()
                var jsonElement = parser.parse(bodyString)
                var jsonObject  =  jsonElement.asJsonObject
                var nextWaitMins:Int? = null
                var requestCount:Int? = null
                // Separate try blocks let either value survive the other's absence. For example,
                // data {"requestCount":3} yields nextWaitMins null and requestCount 3, and any
                // exception while reading a value keeps it null.
                try {
                    var dataObject =  jsonObject.get("data")
                    nextWaitMins = dataObject.get("nextWaitMins").asInt
                }
                catch (ex: Exception) {

                }
                try {
                    var dataObject =  jsonObject.get("data")
                    requestCount = dataObject.get("requestCount").asInt
                }
                catch (ex: Exception) {

                }

                Log.d("errorCode in no par ",errorCode.toString()+"  "+"TooFrequencyExpection")
                // The wait minutes and the request count are passed through even when null.
                throw TooFrequencyExpection(errorObject?.errorMsg ?: "",nextWaitMins,requestCount)


            }
            301->{
                Log.d("errorCode in no par ",errorCode.toString()+"  "+"EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(errorObject?.errorMsg ?: "")

            }
            3501->{
                Log.d("errorCode in no par ",errorCode.toString()+"  "+"NoHorseInfExpection")
                throw NoHorseInfExpection(errorObject?.errorMsg ?: "")

            }
            4->{
                Log.d("errorCode in no par ",errorCode.toString()+"  "+"VIPExpection")
                throw VIPExpection(errorObject?.errorMsg ?: "")

            }
            3->{
                Log.d("errorCode in no par ",errorCode.toString()+"  "+"PleaseLoginExpection")
                throw PleaseLoginExpection(errorObject?.errorMsg ?: "")

            }
            5->{
                Log.d("errorCode in no par ",errorCode.toString()+"  "+"BlockedUseAtForumException")
                throw BlockedUseAtForumException(errorObject?.errorMsg ?: "")

            }
            0,103->{
                Log.d("errorCode in no par ",errorCode.toString()+"  "+"Else")
                // Success path for codes 0 and 103. Gson maps the whole body onto
                // ResendLoginCodeResponse, and that object is what apply returns.
                val result: Any = gson.fromJson(bodyString, ResendLoginCodeResponse::class.java)
                // Reads data.verificationCode from the raw JSON when the result is a
                // LoginVerifyResponseObject, and overwrites whatever Gson set.
                if (result is LoginVerifyResponseObject){

                    var parser = JsonParser()
                    var jsonElement = parser.parse(bodyString)
                    var jsonObject  =  jsonElement.asJsonObject
                    try {
                        var dataObject =  jsonObject.get("data")
                        result.verificationCode = dataObject.get("verificationCode").asString
                    }
                    catch (ex: Throwable) {
                        ex.printStackTrace()

                    }
                }
                // Gson returns a ResendLoginCodeResponse on this path, so this check passes for
                // any parsed object, and verificationCode is read from data.
                if (result is ResendLoginCodeResponse){

                    var parser = JsonParser()
                    var jsonElement = parser.parse(bodyString)
                    var jsonObject  =  jsonElement.asJsonObject
                    try {
                        var dataObject =  jsonObject.get("data")
                        result.verificationCode = dataObject.get("verificationCode").asString
                    }
                    catch (ex: Throwable) {
                        ex.printStackTrace()

                    }
                }
                return  result
            }
            else ->{
                // Catches every unlisted code, including the -1 used when errorCode is absent. For
                // example, code 9 with errorMsg "fail" throws Throwable("fail").
                Log.d("errorCode in no par ",errorCode.toString()+"  "+"Throwable")
                throw Throwable(errorObject?.errorMsg ?: "")
            }
        }

    }

}
