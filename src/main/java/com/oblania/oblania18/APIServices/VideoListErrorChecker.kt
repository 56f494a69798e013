/*
 * Turns a raw HTTP response body into a typed result for an RxJava Function, or throws an
 * exception chosen by the errorCode in the body. apply reads the body once into a string and
 * parses that string as an ErrorObject to get the code. It then dispatches: 4401, 301, 3501, 4, 3
 * and 5 each throw their own exception, 0 and 103 parse the same string as GetVideoListResponse
 * and return it, and any other code throws a plain Throwable. No state is kept between calls,
 * since each call builds its own Gson and JsonParser.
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
import com.oblania.oblania18.DataClass.GsonObject.GetVideoListResponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import okhttp3.ResponseBody

class VideoListErrorChecker<T,R> : Function<ResponseBody,T>{
    override fun apply(responseBody: ResponseBody): T {
        Log.d("checkError","call:")
        val responseClassName = GetVideoListResponse::class.java.name
        val liveUrlClassName= OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError","call: $responseClassName")
        Log.d("checkError","call fixed: $liveUrlClassName")
        if(responseClassName == liveUrlClassName)//live url responses return the placeholder object instead of parsing the body
        {
            Log.d("checkError","call: fix")
            return  OblaNiaLiveUrlresponse.fakeObject as T
        }
        // OkHttp lets a body be read only once, so the text is kept in json, and every later
        // parse, including the success parse, reuses this string rather than the body.
        val json = responseBody.string()
        val gson = Gson()
        val errorType: Type = VideoListErrorTypeToken().type
        // When the token's type is parameterized with wildcard arguments, Gson gets the raw class;
        // otherwise kotson's removeTypeWildcards strips the wildcards, so Gson never receives a
        // wildcard type.
        val parserType = if(errorType is ParameterizedType && errorType.isWildcard()) errorType.rawType else removeTypeWildcards(errorType)
        // Malformed JSON makes fromJson throw JsonSyntaxException, which leaves apply before any
        // branch is chosen.
        val errObject: ErrorObject? = gson.fromJson<ErrorObject>(json, parserType)
        // If Gson maps the body to null, for example an empty body, the code becomes -1, which
        // matches no branch and ends in the generic Throwable at the end.
        val errorCode:Int = errObject?.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ","$errorCode")
        when(errorCode)
        {
          4401->{
                var jsonElement = JsonParser().parse(json)
                var jsonObject = jsonElement.asJsonObject
              var nextWaitMins:Int? = null
              var requestCount:Int? = null
              // Each field is read in its own try, so one missing or non-numeric value does not
              // lose the other: data {"nextWaitMins":5} gives nextWaitMins 5 and requestCount
              // null.
              try{
                  nextWaitMins = jsonObject.get("data").get("nextWaitMins").asInt
              }catch (e:Exception){
            }
              try{
                  requestCount = jsonObject.get("data").get("requestCount").asInt
              }catch (e:Exception){
              }
                Log.d("errorCode in no par ","$errorCode  TooFrequencyExpection")
                throw TooFrequencyExpection(errObject?.errorMsg ?: "",nextWaitMins,requestCount)
            }
            301->{
                Log.d("errorCode in no par ","$errorCode  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(errObject?.errorMsg ?: "")
            }
            3501->{
                Log.d("errorCode in no par ","$errorCode  NoHorseInfExpection")
                throw NoHorseInfExpection(errObject?.errorMsg ?: "")
            }
            4->{
                Log.d("errorCode in no par ","$errorCode  VIPExpection")
                throw VIPExpection(errObject?.errorMsg ?: "")
            }
            3->{
                Log.d("errorCode in no par ","$errorCode  PleaseLoginExpection")
                throw PleaseLoginExpection(errObject?.errorMsg ?: "")
            }
            5->{
                Log.d("errorCode in no par ","$errorCode  BlockedUseAtForumException")
                throw BlockedUseAtForumException(errObject?.errorMsg ?: "")
            }
            // Only codes 0 and 103 count as success, and the same json is parsed a second time,
            // now as the full GetVideoListResponse.
            0,103->{
                Log.d("errorCode in no par ","$errorCode  Else")
                val value: Any? = gson.fromJson<GetVideoListResponse>(json, GetVideoListResponse::class.java)
                // verificationCode is copied from data.verificationCode only when the parsed
                // object is also this type; if the field can't be read, the stack trace is printed
                // and the value Gson set is kept.
                if(value is LoginVerifyResponseObject)
                {
                    val jsonElement = JsonParser().parse(json)
                    val jsonObject=  jsonElement.asJsonObject
                    try {
                        value.verificationCode =jsonObject.get("data").get("verificationCode").asString
                    }
                    catch(e:Throwable)
                    {
                        e.printStackTrace()
                    }
                }
                if(value is ResendLoginCodeResponse)
                {
                    val jsonElement = JsonParser().parse(json)
                    val jsonObject=  jsonElement.asJsonObject
                    try {
                        value.verificationCode =jsonObject.get("data").get("verificationCode").asString
                    }
                    catch(e:Throwable)
                    {
                        e.printStackTrace()
                    }
                }
                // T is erased, so this cast is unchecked here; a caller whose T is not
                // GetVideoListResponse gets a ClassCastException where it uses the value.
                return value as T
            }
        }
        Log.d("errorCode in no par ","$errorCode  Throwable")
        // Every code without its own branch ends here, including the -1 from a null ErrorObject,
        // with errorMsg as the message.
        throw Throwable(errObject?.errorMsg ?: "")
    }

}
