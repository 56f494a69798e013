/*
 * Turns a raw OkHttp response body into a LandingDetailResponseObject for an RxJava chain, or
 * throws an exception chosen by the server's error code. apply reads the body text once and parses
 * it as an ErrorObject to get errorCode and errorMsg. It then dispatches on the code: 0 and 103
 * reparse the same text into the response class and return it, six known codes throw their own
 * exception types, and any other code throws a plain Throwable carrying the message. No state is
 * kept between calls, and each call builds its own Gson.
 */
package com.oblania.oblania18.APIServices

import android.util.Log

import com.github.salomonbrys.kotson.get
import com.github.salomonbrys.kotson.isWildcard
import com.github.salomonbrys.kotson.removeTypeWildcards
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.APIServices.Expection.BlockedUseAtForumException
import com.oblania.oblania18.APIServices.Expection.EmailAlreadyRegExpection
import com.oblania.oblania18.APIServices.Expection.NoHorseInfExpection
import com.oblania.oblania18.APIServices.Expection.PleaseLoginExpection
import com.oblania.oblania18.APIServices.Expection.TooFrequencyExpection
import com.oblania.oblania18.APIServices.Expection.VIPExpection
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import java.lang.reflect.ParameterizedType

import okhttp3.ResponseBody

/**
 * The suppression covers the `as T` casts; T is erased, so nothing is checked here, and a caller
 * expecting another type gets a ClassCastException only where it uses the value.
 */
@Suppress("UNCHECKED_CAST")
class LandingDetailCheckError<T> : Function<ResponseBody, T>{
    /**
     * Used as a mapping step, so any exception thrown here ends the stream with that error instead
     * of emitting a value.
     */
    override fun apply(responseBody: ResponseBody): T {
        Log.d("checkError","call:")
        val responseClassName = LandingDetailResponseObject::class.java.name
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError","call: "+responseClassName)
        Log.d("checkError","call fixed: "+liveUrlClassName)
        // Live URL responses are replaced by a locally built object instead of parsing the body
        if(responseClassName == liveUrlClassName){
            Log.d("checkError","call: fix")
            return OblaNiaLiveUrlresponse.fakeObject as T
        }

        // string() reads the whole body and closes it, so it can be called only once; the text is
        // kept and reused for every parse below.
        val bodyString = responseBody.string()
        val gson = Gson()
        // Parse the error envelope first to decide whether the call failed
        val type = object : TypeToken<ErrorObject>() {}.type
        // TypeToken of a plain class yields a Class, not a ParameterizedType, so the else branch
        // runs and the type goes through removeTypeWildcards. Malformed JSON makes Gson throw, and
        // an empty body gives null, which fails the non-null declaration with an exception.
        val errorObject: ErrorObject = gson.fromJson(bodyString, if(type is ParameterizedType && type.isWildcard())
            type.rawType
        else
            removeTypeWildcards(type))

        // A body without errorCode becomes -1 and falls to the else branch, so {"errorMsg":"x"}
        // throws Throwable("x").
        val errorCode = errorObject.errorCode ?: -1
        // This tag contains non-breaking spaces, so log filters on the plain-space tag used in the
        // branches below will not match it.
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ",""+errorCode)
        when(errorCode){
            4401 ->{
                // The rate-limit details sit under data, outside the ErrorObject fields, so the
                // body is parsed again as a JSON tree.
                val jsonObject = JsonParser().parse(bodyString).asJsonObject

                var requestCount : Int? = null
                var nextWaitMins : Int? = null
                // Each field has its own try, so a missing or non-numeric value stays null without
                // losing the other: data {"nextWaitMins":5} gives nextWaitMins 5 and requestCount
                // null.
                try{
                    nextWaitMins = jsonObject["data"]["nextWaitMins"].asInt
                }catch (ex: Exception){}
                try{
                    requestCount = jsonObject["data"]["requestCount"].asInt
                }catch (ex: Exception){}
                Log.d("errorCode in no par ",""+errorCode+"  TooFrequencyExpection")
                // A null errorMsg becomes an empty string here and in every other throwing branch.
                throw TooFrequencyExpection(errorObject.errorMsg?:"",nextWaitMins,requestCount)
            }
            301 ->{
                Log.d("errorCode in no par ",""+errorCode+"  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(errorObject.errorMsg?:"")
            }
            3501 ->{
                Log.d("errorCode in no par ",""+errorCode+"  NoHorseInfExpection")
                throw NoHorseInfExpection(errorObject.errorMsg?:"")
            }
            4 ->{
                Log.d("errorCode in no par ",""+errorCode+"  VIPExpection")
                throw VIPExpection(errorObject.errorMsg?:"")
            }
            3 ->{
                Log.d("errorCode in no par ",""+errorCode+"  PleaseLoginExpection")
                throw PleaseLoginExpection(errorObject.errorMsg?:"")
            }
            5 ->{
                Log.d("errorCode in no par ",""+errorCode+"  BlockedUseAtForumException")
                throw BlockedUseAtForumException(errorObject.errorMsg?:"")
            }
            0->{
                Log.d("errorCode in no par ",""+errorCode+"  Else")
                // Code 0 means success: the same text is parsed again, this time into the response
                // class, and that object is returned.
                val output: Any? = gson.fromJson(bodyString, LandingDetailResponseObject::class.java)
                // verificationCode is copied from data only when the parsed object is of this
                // type; a failure is printed and the object is still returned.
                if (output is LoginVerifyResponseObject) {
                    val jsonObject = JsonParser().parse(bodyString).asJsonObject
                    try {
                        output.verificationCode = jsonObject["data"]["verificationCode"].asString
                    }catch (e :Throwable){
                        e.printStackTrace()
                    }
                }
                if (output is ResendLoginCodeResponse) {
                    val jsonObject = JsonParser().parse(bodyString).asJsonObject
                    try {
                        output.verificationCode = jsonObject["data"]["verificationCode"].asString
                    }catch (e :Throwable){
                        e.printStackTrace()
                    }
                }
                return output as T
            }
            // 103 takes the same path as 0 and returns the parsed object instead of throwing.
            103 -> {
                Log.d("errorCode in no par ",""+errorCode+"  Else")
                val output: Any? = gson.fromJson(bodyString, LandingDetailResponseObject::class.java)
                if (output is LoginVerifyResponseObject) {
                    val jsonObject = JsonParser().parse(bodyString).asJsonObject
                    try {
                        output.verificationCode = jsonObject["data"]["verificationCode"].asString
                    }catch (e :Throwable){
                        e.printStackTrace()
                    }
                }
                if (output is ResendLoginCodeResponse) {
                    val jsonObject = JsonParser().parse(bodyString).asJsonObject
                    try {
                        output.verificationCode = jsonObject["data"]["verificationCode"].asString
                    }catch (e :Throwable){
                        e.printStackTrace()
                    }
                }
                return output as T
            }
            else -> {
                Log.d("errorCode in no par ",""+errorCode+"  Throwable")
                // Every code not listed above, including -1 for a missing one, ends here with a
                // plain Throwable rather than a typed exception.
                throw Throwable(errorObject.errorMsg?:"")
            }
        }
    }

}
