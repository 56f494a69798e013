/*
 * Turns a raw HTTP response body into either a parsed UnTieUpResponse or a thrown exception chosen
 * by the body's errorCode. The body is read once into a string and parsed as an ErrorObject
 * through the UnTieUpErrorObjectType token. The code then either picks one of the Expection
 * classes and throws it, or, for codes 0 and 103, parses the same string again into
 * UnTieUpResponse. The object holds no fields, so nothing carries over between calls.
 */
package com.oblania.oblania18.APIServices

import android.util.Log

import com.github.salomonbrys.kotson.get
import com.github.salomonbrys.kotson.isWildcard
import com.github.salomonbrys.kotson.removeTypeWildcards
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
import com.oblania.oblania18.DataClass.GsonObject.UnTieUpResponse

import io.reactivex.functions.Function

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import okhttp3.ResponseBody

/**
 * Implements RxJava's Function so it can be handed to an operator such as map; apply either
 * returns the parsed response or ends by throwing.
 */
object UnTieUpErrorCheck : Function<ResponseBody, Any?> {

    /**
     * Returns the raw class when kotson judges a parameterized type's arguments to be wildcards,
     * and otherwise the type with wildcards removed; the ErrorObject token is a plain class, not a
     * ParameterizedType, so it takes the else branch.
     */
    fun <T> getType(type: Type): Type = when {
        type is ParameterizedType && type.isWildcard() -> type.rawType
        else -> removeTypeWildcards(type)
    }

    override fun apply(t: ResponseBody): Any? {
        Log.d("checkError", "call:")
        val responseClassName = UnTieUpResponse::class.java.name
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError", "call: " + responseClassName)
        Log.d("checkError", "call fixed: " + liveUrlClassName)
        if (responseClassName == liveUrlClassName) {
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse.Companion.fakeObject as UnTieUpResponse
        }
        // OkHttp's string() reads and closes the body, so it can be called only once; every later
        // parse below reuses this json string.
        val json = t.string()
        val gson = Gson()
        val errorType = UnTieUpErrorObjectType().type
        val  parserType= getType<ErrorObject>(errorType)
        val errorObject = gson.fromJson<ErrorObject>(json, parserType)
        // A body with no errorCode gets -1, which matches no case below and so ends in the generic
        // Throwable.
        var code = errorObject.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", code.toString())

        var beErrorMessage = ""
        // For example, {"errorCode":3,"errorMsg":"x"} throws PleaseLoginExpection("x"); whenever
        // errorMsg is null, beErrorMessage is passed instead.
        when (code) {
            4401 ->{
                val parser = JsonParser()
                val jsonObject = parser.parse(json).getAsJsonObject()

                var nextWaitMins: Int? = null
                var requestCount: Int? = null
                // Each field is read in its own try, so a missing data object, a missing key or a
                // non-numeric value leaves only that value null;
                // {"errorCode":4401,"data":{"nextWaitMins":5}} gives the exception 5 and null.
                try {
                    nextWaitMins = jsonObject["data"]["nextWaitMins"].asInt
                }catch (ex: Exception){

                }

                try {
                    requestCount = jsonObject["data"]["requestCount"].asInt
                }catch (ex: Exception){

                }
                Log.d("errorCode in no par ", code.toString() + "  " + "TooFrequencyExpection")
                throw TooFrequencyExpection(errorObject.errorMsg ?: beErrorMessage,nextWaitMins,requestCount)
            }
            301 -> {
                //已經註冊過
                Log.d("errorCode in no par ", code.toString() + "  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(errorObject.errorMsg ?: beErrorMessage)
            }
            3501 -> {
                Log.d("errorCode in no par ", code.toString() + "  " + "NoHorseInfExpection")
                throw NoHorseInfExpection(errorObject.errorMsg ?: beErrorMessage)
            }
            4 -> {
                Log.d("errorCode in no par ", code.toString() + "  VIPExpection")
                throw VIPExpection(errorObject.errorMsg ?: beErrorMessage)
            }
            3 -> {
                Log.d("errorCode in no par ", code.toString() + "  PleaseLoginExpection")
                throw PleaseLoginExpection(errorObject.errorMsg ?: beErrorMessage)
            }
            5 -> {
                Log.d("errorCode in no par ", code.toString() + "  BlockedUseAtForumException")
                throw BlockedUseAtForumException(errorObject.errorMsg ?: beErrorMessage)
            }
            else ->{
                // Only 0 and 103 go on to parsing; any other code not matched above, such as 500,
                // throws a plain Throwable carrying the server message.
                when (code) {
                    0,103 -> {
                    } //success
                    else -> {
                        Log.d("errorCode in no par ", code.toString() + "  " + "Throwable")
                        throw  Throwable(errorObject.errorMsg ?: beErrorMessage)
                    }
                }
                Log.d("errorCode in no par ", code.toString() + "  Else")
                // The success body is parsed from the same string; the ErrorObject parse above
                // only chose the branch.
                var  result: Any? = gson.fromJson(json, UnTieUpResponse::class.java)

                // When the parsed object is a LoginVerifyResponseObject, data.verificationCode is
                // copied in by hand; if reading it fails, the stack trace is printed and the
                // object is returned without it.
                if(result is LoginVerifyResponseObject ){
                    val parser = JsonParser()
                    val jsonObject = parser.parse(json).getAsJsonObject()
                    try {
                        result.verificationCode = jsonObject["data"]["verificationCode"].asString
                    }catch (ex: Throwable){
                        ex.printStackTrace()
                    }
                }

                // Same hand copy of data.verificationCode for a ResendLoginCodeResponse, with the
                // same print-and-continue handling of a failed read.
                if(result is ResendLoginCodeResponse ){
                    val parser = JsonParser()
                    val jsonObject = parser.parse(json).getAsJsonObject()
                    try {
                        result.verificationCode = jsonObject["data"]["verificationCode"].asString
                    }catch (ex: Throwable){
                        ex.printStackTrace()
                    }
                }
                return result
            }
        }
    }
}
