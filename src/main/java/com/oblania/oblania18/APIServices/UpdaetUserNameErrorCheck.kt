/*
 * Maps a raw HTTP response body to a parsed UpdaetUserNameResponse or throws an exception picked
 * by the errorCode in that body. The body is turned into one string, which Gson first reads as an
 * ErrorObject using the UpdaetUserNameErrorObjectType token. Known codes lead to specific
 * Expection classes, codes 0 and 103 lead to a second parse of the same string into
 * UpdaetUserNameResponse, and any other code throws a plain Throwable. The object has no fields
 * and keeps no state between calls.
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
import com.oblania.oblania18.DataClass.GsonObject.UpdaetUserNameResponse

import io.reactivex.functions.Function

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import okhttp3.ResponseBody

/**
 * As an RxJava Function it can be passed to an operator such as map; apply returns the parsed
 * response or leaves by throwing.
 */
object UpdaetUserNameErrorCheck : Function<ResponseBody, Any?> {

    /**
     * Gives the raw class for a parameterized type whose arguments kotson treats as wildcards, or
     * else the type with wildcards stripped; the plain ErrorObject class falls into the else
     * branch.
     */
    fun <T> getType(type: Type): Type = when {
        type is ParameterizedType && type.isWildcard() -> type.rawType
        else -> removeTypeWildcards(type)
    }

    override fun apply(t: ResponseBody): Any? {
        Log.d("checkError", "call:")
        val responseClassName = UpdaetUserNameResponse::class.java.name
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError", "call: " + responseClassName)
        Log.d("checkError", "call fixed: " + liveUrlClassName)
        if (responseClassName == liveUrlClassName) {
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse.Companion.fakeObject as UpdaetUserNameResponse
        }
        // string() consumes and closes the OkHttp body, so the text is kept here and reused for
        // every parse that follows.
        val json = t.string()
        val gson = Gson()
        val errorType = UpdaetUserNameErrorObjectType().type
        val  parserType= getType<ErrorObject>(errorType)
        val errorObject = gson.fromJson<ErrorObject>(json, parserType)
        // A missing errorCode becomes -1, which no branch handles, so the body ends as a generic
        // Throwable.
        var code = errorObject.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", code.toString())

        var beErrorMessage = ""
        // For example, {"errorCode":301} with no errorMsg throws EmailAlreadyRegExpection with
        // beErrorMessage as its message.
        when (code) {
            4401 ->{
                val parser = JsonParser()
                val jsonObject = parser.parse(json).getAsJsonObject()

                var nextWaitMins: Int? = null
                var requestCount: Int? = null
                // The two reads sit in separate try blocks, so a missing or unreadable
                // nextWaitMins still lets requestCount be read;
                // {"errorCode":4401,"data":{"requestCount":3}} yields null and 3.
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
                // Codes 0 and 103 count as success and fall through; anything else unmatched, for
                // example 2, throws a Throwable with the server's errorMsg.
                when (code) {
                    0,103 -> {
                    } //success
                    else -> {
                        Log.d("errorCode in no par ", code.toString() + "  " + "Throwable")
                        throw  Throwable(errorObject.errorMsg ?: beErrorMessage)
                    }
                }
                Log.d("errorCode in no par ", code.toString() + "  Else")
                // This second parse of the same text produces the returned object; the ErrorObject
                // above only decided the branch.
                var  result: Any? = gson.fromJson(json, UpdaetUserNameResponse::class.java)

                // A LoginVerifyResponseObject gets data.verificationCode set by hand; a failed
                // read prints its stack trace and leaves the field as Gson filled it.
                if(result is LoginVerifyResponseObject ){
                    val parser = JsonParser()
                    val jsonObject = parser.parse(json).getAsJsonObject()
                    try {
                        result.verificationCode = jsonObject["data"]["verificationCode"].asString
                    }catch (ex: Throwable){
                        ex.printStackTrace()
                    }
                }

                // Same hand copy of data.verificationCode for a ResendLoginCodeResponse, again
                // printing and ignoring a failed read.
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
