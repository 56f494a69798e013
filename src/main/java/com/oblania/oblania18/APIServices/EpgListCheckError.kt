/*
 * Turns a response body into a decoded EPGResponseObject, or throws a typed exception picked from
 * the body's error code. The text is read once and first decoded through EpgListTypeToken as an
 * ErrorObject. It is decoded a second time as EPGResponseObject only when errorCode is 0 or 103.
 * Codes 3, 4, 5, 301, 3501 and 4401 map to their own exceptions, and every other code maps to a
 * plain Throwable. Nothing is stored on the object between calls.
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
import com.oblania.oblania18.DataClass.GsonObject.EPGResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlin.TypeCastException

import okhttp3.ResponseBody

object EpgListCheckError: Function<ResponseBody, Any> {
    @Throws(Exception::class)
    override fun apply(responseBody: ResponseBody): Any {
        var  responseClassName = ""
        Log.d("checkError","call:")
        var responseClass = EPGResponseObject::class.java



        val liveUrlClass = OblaNiaLiveUrlresponse::class.java

        // OblaNiaLiveUrlresponse is answered with its fake object instead of the parsed body
        var  liveUrlClassName = liveUrlClass.name
        responseClassName = responseClass.name
        Log.d("checkError","call: $responseClassName")
        Log.d("checkError","call fixed: $liveUrlClassName")
        if (responseClassName == liveUrlClassName){
            Log.d("checkError","call: fix")
            return  OblaNiaLiveUrlresponse.fakeObject
                ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.EPGResponseObject")
        }


        // The body stream can be read only once, so its text is captured here and reused by the
        // ErrorObject decode, the 4401 tree parse and the final decode.
        val strResponse = responseBody.string()
        val  gson = Gson()
        val errorType:Type = EpgListTypeToken().type
        // Since EpgListTypeToken captures the non-generic ErrorObject, its type is a plain Class
        // and the removeTypeWildcards branch is the one taken.
        val type = if (errorType is ParameterizedType && errorType.isWildcard()) errorType.rawType else removeTypeWildcards(errorType)
        var errorObject = gson.fromJson<ErrorObject>(strResponse, type )

        // A missing errorCode becomes -1; for instance, a body holding only {"errorMsg":"x"} is
        // treated as an error and throws Throwable("x").
        val errorCode = errorObject.errorCode ?: -1
        val errorMsg = errorObject.errorMsg
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", errorCode.toString())


        // check if we got an error from server
        if (errorCode!=0 && errorCode!=103){

            // The guard above lets 103 through like 0, so it never reaches this when and is
            // decoded as a normal result.
            when(errorCode){



                4401 ->{
                    val jsonObjData = JsonParser().parse(strResponse).asJsonObject

                    // Reading inside try/catch keeps a malformed or absent data block from masking
                    // the rate-limit error: {"data":{"nextWaitMins":10,"requestCount":4}} gives 10
                    // and 4, and an absent data gives null for both.
                    val nextWaitMins:Int? = try {jsonObjData["data"]["nextWaitMins"].asInt}catch (e: Exception ){null}
                    val requestCount:Int? = try {jsonObjData["data"]["requestCount"].asInt}catch (e: Exception ){null}
                    Log.d("errorCode in no par ","${errorCode}  TooFrequencyExpection")
                    throw TooFrequencyExpection(errorMsg ?:"",nextWaitMins,requestCount)
                }

                301 ->{
                    Log.d("errorCode in no par ","${errorCode}  EmailAlreadyRegExpection")
                    throw EmailAlreadyRegExpection(errorMsg ?:"")
                }

                3501 ->{
                    Log.d("errorCode in no par ","${errorCode}  NoHorseInfExpection")
                    throw NoHorseInfExpection(errorMsg ?:"")
                }


                4->{
                    Log.d("errorCode in no par ","${errorCode}  VIPExpection")
                    throw VIPExpection(errorMsg ?:"")
                }
                3->{
                    Log.d("errorCode in no par ","${errorCode}  PleaseLoginExpection")

                    throw PleaseLoginExpection(errorMsg ?:"")
                }
                5->{
                    Log.d("errorCode in no par ","${errorCode}  BlockedUseAtForumException")

                    throw BlockedUseAtForumException(errorMsg ?:"")
                }
                else -> {
                    Log.d("errorCode in no par ","${errorCode}  Throwable")
                    // Fallback for unlisted codes; the thrown Throwable is not an Exception
                    // subclass, so catch blocks for Exception will not see it.
                    throw Throwable(errorMsg ?:"")
                }
            }
        }

        Log.d("errorCode in no par ","${errorCode}  Else")
        val gsonClass = EPGResponseObject::class.java
        // login responses carry the verification code inside "data"
        val returnObject: Any = gson.fromJson(strResponse, gsonClass)
        // Fills verificationCode only when the decoded object is also of the login type; a failed
        // read prints the stack trace and leaves the field as Gson set it.
        if (returnObject is LoginVerifyResponseObject){
            val jsonObject = JsonParser().parse(strResponse).asJsonObject
            try {
                returnObject.verificationCode = jsonObject["data"]["verificationCode"].asString
            }catch (e:Throwable){
                e.printStackTrace()
            }

        }

        if (returnObject is ResendLoginCodeResponse){
            val jsonObject = JsonParser().parse(strResponse).asJsonObject
            try {
                returnObject.verificationCode = jsonObject["data"]["verificationCode"].asString
            }catch (e:Throwable){
                e.printStackTrace()
            }

        }

        // Any is returned, so the receiver casts it to EPGResponseObject.
        return  returnObject
    }

}
