/*
 * Turns a raw HTTP response body into either a parsed ChangeGameTripleTrioChoiceResponse or a
 * thrown exception, as an RxJava Function. The body text is read once and parsed first as
 * ErrorObject to get errorCode, then dispatched on that code. Codes 0 and 103 parse the same text
 * into the response type and return it. Every other code throws an exception chosen by the code
 * and carrying errorMsg, so a reactive chain using this mapper sees failures as stream errors
 * rather than values.
 */
package com.oblania.oblania18.APIServices

import android.util.Log
import com.github.salomonbrys.kotson.get
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.APIServices.Expection.BlockedUseAtForumException
import com.oblania.oblania18.APIServices.Expection.EmailAlreadyRegExpection
import com.oblania.oblania18.APIServices.Expection.NoHorseInfExpection
import com.oblania.oblania18.APIServices.Expection.PleaseLoginExpection
import com.oblania.oblania18.APIServices.Expection.TooFrequencyExpection
import com.oblania.oblania18.APIServices.Expection.VIPExpection
import com.oblania.oblania18.DataClass.GsonObject.ChangeGameTripleTrioChoiceResponse
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import okhttp3.ResponseBody

/**
 * Stateless singleton: a fresh Gson and parser are built on every call, so nothing is shared
 * between responses.
 */
object ChangeGameTripletrioChoiceErrorMapper : Function<okhttp3.ResponseBody, Any> {
    override fun apply(responseBody: ResponseBody): Any {

        Log.d("checkError", "call:")

        val className = ChangeGameTripleTrioChoiceResponse::class.java.name

        val classNameFix = OblaNiaLiveUrlresponse::class.java.name

        Log.d("checkError", "call: "+className)

        Log.d("checkError", "call fixed: "+classNameFix)

        if(className == classNameFix){
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse.fakeObject as ChangeGameTripleTrioChoiceResponse
        }


        // The body can be read only once, so its text is kept in bodyString and reused for every parse
        // below.
        val bodyString = responseBody.string()
        val gson = Gson()

        // Read the common error envelope first to decide how to handle the response
        val errorType = object : TypeToken<ErrorObject>() {

        }.getType()

        // If the body is not valid JSON, Gson throws here and the exception leaves apply before
        // any error code is checked.
        val errorObject: ErrorObject =  gson.fromJson(bodyString, errorType)


        // A body with no errorCode becomes -1, which no branch lists, so it ends in the generic
        // Throwable branch.
        val errorCode = errorObject.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ",errorCode.toString())
        when(errorCode){
            // Both 0 and 103 count as success and take the same parse path.
            0, 103 -> {
                Log.d("errorCode in no par ",errorCode.toString()+"  Else")

                val parser = JsonParser()

                // The raw JSON tree is kept beside the typed object so nested fields can be read
                // by key.
                val jobj = parser.parse(bodyString).asJsonObject

                val gsonObj: Any = gson.fromJson(bodyString, ChangeGameTripleTrioChoiceResponse::class.java)

                // The verification code is copied from data.verificationCode only when the parsed
                // object is one of these two types; a missing or non-string field is printed and
                // skipped, leaving the object as Gson built it.
                if(gsonObj is LoginVerifyResponseObject){
                    var verificationCode = ""
                    try{
                        verificationCode = jobj["data"]["verificationCode"].asString

                        gsonObj.verificationCode = verificationCode
                    }catch(e:Throwable){
                        e.printStackTrace()
                    }

                }

                if(gsonObj is ResendLoginCodeResponse){
                    var verificationCode = ""
                    try{
                        verificationCode = jobj["data"]["verificationCode"].asString

                        gsonObj.verificationCode = verificationCode
                    }catch(e:Throwable){
                        e.printStackTrace()
                    }

                }

                return gsonObj
            }

            // Rate-limit branch: for {"errorCode":4401,"data":{"nextWaitMins":5}}, nextWaitMins
            // becomes 5 and requestCount stays null because reading the absent field fails and the
            // empty catch keeps null.
            4401 -> {
                val parser = JsonParser()
                val jobj = parser.parse(bodyString).asJsonObject
                var nextWaitMins: Int? = null
                var requestCount: Int? = null
                try{
                    nextWaitMins = jobj["data"]["nextWaitMins"].asInt
                }catch (e:Exception){

                }

                try{
                    requestCount = jobj["data"]["requestCount"].asInt
                }catch (e:Exception){

                }

                Log.d("errorCode in no par ",errorCode.toString()+"  TooFrequencyExpection")
                // A null errorMsg is passed on as an empty string, as in every throwing branch
                // below.
                throw TooFrequencyExpection( errorObject.errorMsg ?: "", nextWaitMins, requestCount)
            }
            301 -> {
                val msg = errorObject.errorMsg
                Log.d("errorCode in no par ",errorCode.toString()+"  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(msg ?: "")
            }
            3501 -> {
                val msg = errorObject.errorMsg
                Log.d("errorCode in no par ",errorCode.toString()+"  NoHorseInfExpection")
                throw NoHorseInfExpection(msg ?: "")
            }
            4 -> {
                val msg = errorObject.errorMsg
                Log.d("errorCode in no par ",errorCode.toString()+"  VIPExpection")
                throw VIPExpection(msg ?: "")
            }
            3 -> {
                val msg = errorObject.errorMsg
                Log.d("errorCode in no par ",errorCode.toString()+"  PleaseLoginExpection")
                throw PleaseLoginExpection(msg ?: "")
            }
            5 -> {
                val msg = errorObject.errorMsg
                Log.d("errorCode in no par ",errorCode.toString()+"  BlockedUseAtForumException")
                throw BlockedUseAtForumException(msg ?: "")
            }
            //UnknownError
            else ->{
                val msg = errorObject.errorMsg
                Log.d("errorCode in no par ",errorCode.toString()+"  Throwable")
                // A plain Throwable, not an Exception subtype, so callers catching only Exception
                // will not catch it.
                throw Throwable(msg ?: "")
            }
        }
    }
}
