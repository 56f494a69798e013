/*
 * Turns the raw body of the account logout call into either a parsed AccountLogoutResponse or a
 * thrown exception chosen by the body's errorCode. The body text is read once and parsed as
 * ErrorObject to get the code. A when block then either throws one of the app's exception types
 * or, for codes 0 and 103, parses the same text again as the response type. It runs as an RxJava
 * Function, so a throw here reaches the stream's error path instead of emitting a value.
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
import com.oblania.oblania18.DataClass.GsonObject.AccountLogoutResponse
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import java.lang.reflect.ParameterizedType

import kotlin.TypeCastException

import okhttp3.ResponseBody

/**
 * Holds no fields, so each call works only on its own body and local values.
 */
object AccountLogoutErrorChecker: Function<ResponseBody, Any?>{


    /**
     * Returns a value only for codes 0 and 103; every other path ends in a throw, so the caller
     * gets either a full object or an error.
     */
    override fun apply(t: ResponseBody): Any? {

        Log.d("checkError", "call:")

        val responseClass = AccountLogoutResponse::class.java
        val liveUrlClass = OblaNiaLiveUrlresponse::class.java
        Log.d("checkError", "call: "+responseClass.name)
        Log.d("checkError", "call fixed: "+liveUrlClass.name)
        // Compares fully qualified class names; on a match the body is never read and the shared
        // fakeObject is returned, and a null fakeObject becomes a TypeCastException.
        if(responseClass.name == liveUrlClass.name){
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse.fakeObject
                    ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.AccountLogoutResponse")
        }

        // ResponseBody.string() reads the whole body and closes it, so it can be read only once;
        // the text kept here is reused for every later parse.
        val responseText = t.string()

        val gson = Gson()
        // Resolve the token type, dropping wildcards before deserializing
        val type = object : TypeToken<ErrorObject>() {}.type
        // ErrorObject is a plain class rather than a ParameterizedType, so the removeTypeWildcards
        // branch is taken and Gson reads the text into ErrorObject.
        val error = gson.fromJson<ErrorObject>(
                responseText,
                if (type is ParameterizedType && type.isWildcard()) type.rawType else removeTypeWildcards(type)
        )
        // A missing errorCode becomes -1, which matches no branch and ends in the generic
        // Throwable; for example, a body of {"errorMsg":"x"} throws Throwable("x").
        val errorCode = error.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", errorCode.toString())
        when(errorCode){
            4401 ->{

                // The wait and count values are read from the data object of a raw JSON tree built
                // from the same saved text.
                val jsonObject  = JsonParser().parse(responseText).asJsonObject
                var  nextWaitMins : Int? =  null
                var  requestCount : Int? =  null

                // Each field has its own try, so a missing or non-numeric value leaves only that
                // field null; data {"nextWaitMins":5} gives nextWaitMins 5 and requestCount null.
                try {
                    val data = jsonObject["data"]
                    nextWaitMins = data["nextWaitMins"].asInt
                }catch (e: Exception){

                }

                try {
                    val data = jsonObject["data"]
                    requestCount = data["requestCount"].asInt
                }catch (e: Exception){

                }
                Log.d("errorCode in no par ", errorCode.toString()+"  TooFrequencyExpection")
                // A null errorMsg becomes an empty message, here and in every branch below.
                throw TooFrequencyExpection(error.errorMsg ?: "",nextWaitMins,requestCount)
            }
            301 -> {
                Log.d("errorCode in no par ", errorCode.toString()+"  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(error.errorMsg ?: "")
            }
            3501-> {
                Log.d("errorCode in no par ", errorCode.toString()+"  NoHorseInfExpection")
                throw NoHorseInfExpection(error.errorMsg ?: "")
            }

            4-> {
                Log.d("errorCode in no par ", errorCode.toString()+"  VIPExpection")
                throw VIPExpection(error.errorMsg ?: "")
            }

            3->{
                Log.d("errorCode in no par ", errorCode.toString()+"  PleaseLoginExpection")
                throw PleaseLoginExpection(error.errorMsg ?: "")
            }
            5 -> {
                Log.d("errorCode in no par ", errorCode.toString()+"  BlockedUseAtForumException")
                throw BlockedUseAtForumException(error.errorMsg ?: "")
            }

            // These two codes are the only ones treated as success; the saved text is parsed a
            // second time, now into AccountLogoutResponse.
            0, 103 -> {
                Log.d("errorCode in no par ", errorCode.toString()+"  Else")
                val accountLogoutResponse: Any? = gson.fromJson<AccountLogoutResponse>(
                        responseText,
                        AccountLogoutResponse::class.java
                )

                // When the parsed object is also one of these types, data.verificationCode is
                // copied onto it; if that field is missing or not a string, the stack trace is
                // printed and the object is returned without it.
                if(accountLogoutResponse is LoginVerifyResponseObject) {
                    val jsonObject  = JsonParser().parse(responseText).asJsonObject
                    try {
                        var data = jsonObject["data"]
                        accountLogoutResponse.verificationCode = data["verificationCode"].asString
                    }catch (e: Throwable){
                        e.printStackTrace()
                    }
                }

                if(accountLogoutResponse is ResendLoginCodeResponse){
                    val jsonObject  = JsonParser().parse(responseText).asJsonObject
                    try {
                        var data = jsonObject["data"]
                        accountLogoutResponse.verificationCode = data["verificationCode"].asString
                    }catch (e: Throwable){
                        e.printStackTrace()
                    }
                }

                return accountLogoutResponse
            }


            else -> {
                // Every code not listed above, including the -1 default, ends here as a plain
                // Throwable carrying errorMsg.
                Log.d("errorCode in no par ", errorCode.toString()+"  Throwable")
                throw Throwable(error.errorMsg ?: "")
            }
        }
    }

}
