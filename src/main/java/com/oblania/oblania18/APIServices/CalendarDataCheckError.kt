/*
 * Maps a raw HTTP response body either to a decoded GetCalendarResponse or to a thrown exception
 * chosen by the server's error code. The body text is read once and decoded as an ErrorObject to
 * get errorCode and errorMsg. Only codes 0 and 103 go on to a second decode as
 * GetCalendarResponse; every other code, a missing one included, ends in a throw. As an RxJava
 * Function it can sit in a stream step, and since all state is local, each call is independent.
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
import com.oblania.oblania18.DataClass.GsonObject.GetCalendarResponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlin.TypeCastException

import okhttp3.ResponseBody

object CalendarDataCheckError: Function<ResponseBody, Any> {
    @Throws(Exception::class)
    override fun apply(responseBody: ResponseBody): Any {
        var  responseClassName = ""
        Log.d("checkError","call:")
        var responseClass = GetCalendarResponse::class.java



        val liveUrlClass = OblaNiaLiveUrlresponse::class.java

        // OblaNiaLiveUrlresponse is answered with its fake object instead of the parsed body
        var  liveUrlClassName = liveUrlClass.name
        responseClassName = responseClass.name
        Log.d("checkError","call: $responseClassName")
        Log.d("checkError","call fixed: $liveUrlClassName")
        if (responseClassName == liveUrlClassName){
            Log.d("checkError","call: fix")
            return  OblaNiaLiveUrlresponse.fakeObject
                ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.GetCalendarResponse")
        }


        // OkHttp's string() consumes the body, so the text is kept in strResponse and every later
        // parse, tree or model, works from this copy.
        val strResponse = responseBody.string()
        val  gson = Gson()
        val errorType:Type = CalendarDataTypeToken().type
        // TypeToken<ErrorObject> yields a plain Class, not a ParameterizedType, so the
        // removeTypeWildcards branch produces the type handed to Gson.
        val type = if (errorType is ParameterizedType && errorType.isWildcard()) errorType.rawType else removeTypeWildcards(errorType)
        var errorObject = gson.fromJson<ErrorObject>(strResponse, type )

        // A body with no errorCode field gives -1, which passes the 0/103 test below and lands in
        // the else branch as a plain Throwable.
        val errorCode = errorObject.errorCode ?: -1
        val errorMsg = errorObject.errorMsg
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", errorCode.toString())


        // check if we got an error from server
        if (errorCode!=0 && errorCode!=103){

            // Codes match exactly, and a null errorMsg becomes an empty message; e.g. errorCode 3
            // with no errorMsg throws PleaseLoginExpection with "".
            when(errorCode){



                4401 ->{
                    val jsonObjData = JsonParser().parse(strResponse).asJsonObject

                    // Each number is read separately, and any failure, such as no data object, a
                    // missing key or a non-numeric value, yields null; data {"nextWaitMins":5}
                    // gives nextWaitMins 5 and requestCount null.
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
                    // Any code not listed above, e.g. 500, throws a bare Throwable carrying just
                    // the message.
                    throw Throwable(errorMsg ?:"")
                }
            }
        }

        Log.d("errorCode in no par ","${errorCode}  Else")
        val gsonClass = GetCalendarResponse::class.java
        // login responses carry the verification code inside "data"
        val returnObject: Any = gson.fromJson(strResponse, gsonClass)
        // Both checks inspect the already decoded object; if reading data.verificationCode fails,
        // the trace is printed and the object is still returned without the code.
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

        // Declared as Any, so callers must cast to the model they expect.
        return  returnObject
    }

}
