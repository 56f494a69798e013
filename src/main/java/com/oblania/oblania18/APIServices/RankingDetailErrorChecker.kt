/*
 * Turns a raw HTTP body into either a parsed GetRankingDetailResponse or a thrown exception, as an
 * RxJava Function for a map step. The body is read once into a string and parsed first as
 * ErrorObject, and its errorCode picks the branch. Six specific codes each throw their own
 * exception type, and any other code except 0 and 103 throws a plain Throwable. Codes 0 and 103
 * lead to a second, full parse of the same string.
 */
package com.oblania.oblania18.APIServices

import android.util.Log
import com.github.salomonbrys.kotson.get
import com.github.salomonbrys.kotson.isWildcard
import com.github.salomonbrys.kotson.removeTypeWildcards
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.APIServices.Expection.BlockedUseAtForumException
import com.oblania.oblania18.APIServices.Expection.EmailAlreadyRegExpection
import com.oblania.oblania18.APIServices.Expection.NoHorseInfExpection
import com.oblania.oblania18.APIServices.Expection.PleaseLoginExpection
import com.oblania.oblania18.APIServices.Expection.TooFrequencyExpection
import com.oblania.oblania18.APIServices.Expection.VIPExpection
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.GetRankingDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import io.reactivex.functions.Function
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody

object RankingDetailErrorChecker : Function<ResponseBody, Any> {

    override fun apply(t: ResponseBody): Any? {
        Log.d("checkError","call:")
        // The two fully qualified class names are compared, and only when they match is
        // OblaNiaLiveUrlresponse.fakeObject returned before the body is read.
        val responseClassName: String = GetRankingDetailResponse::class.java.name
        val liveUrlClassName: String = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError","call: $responseClassName")
        Log.d("checkError","call fixed: $liveUrlClassName")
        if(responseClassName==liveUrlClassName){
            Log.d("checkError","call: fix")
            return OblaNiaLiveUrlresponse.fakeObject as GetRankingDetailResponse
        }
        // OkHttp's string() reads and closes the body, so it can run only once; every later parse
        // reuses bodyString.
        var bodyString = t.string()
        var gson = Gson()
        val type: Type = object : TypeToken<ErrorObject>() {}.type
        // A parameterized type whose arguments kotson reports as wildcards is reduced to its raw
        // type, and anything else goes through removeTypeWildcards; ErrorObject is not generic, so
        // the second branch applies.
        var parserType: Type = if (type is ParameterizedType && type.isWildcard()) type.rawType else removeTypeWildcards(type)
        var errorObject = gson.fromJson<ErrorObject>(bodyString, parserType)
        // A body without errorCode gets -1, which matches no specific code and falls to the plain
        // Throwable branch; {"data":{}} throws Throwable with an empty message.
        var errorCode = errorObject.errorCode ?:-1
        Log.d("errorCode\u00A0in\u00A0no\u00A0par ",errorCode.toString())
        when {
            errorCode==4401 ->{
                var parser = JsonParser()
                var jsonElement :JsonElement = parser.parse(bodyString)
                var jsonObject :JsonObject = jsonElement.asJsonObject
                // Each count has its own try, so a missing nextWaitMins doesn't lose requestCount;
                // no data object, no field or a non-numeric value leaves that count null.
                var nextWaitMins:Int? = null
                try
                {
                    var data = jsonObject.get("data")
                    nextWaitMins = data.get("nextWaitMins").asInt
                }
                catch (e: Exception) {
                    // stays null when missing
                }
                var requestCount:Int? = null
                try
                {
                    var data = jsonObject.get("data")
                    requestCount = data.get("requestCount").asInt
                }
                catch (e: Exception) {
                    // stays null when missing
                }

                Log.d("errorCode in no par ","$errorCode  TooFrequencyExpection")
                throw TooFrequencyExpection(errorObject.errorMsg ?:"",nextWaitMins,requestCount)
            }

            errorCode==301->{
                Log.d("errorCode in no par ","$errorCode  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(errorObject.errorMsg?:"")
            }

            errorCode==3501->{
                Log.d("errorCode in no par ","$errorCode  NoHorseInfExpection")
                throw NoHorseInfExpection(errorObject.errorMsg ?:"")
            }
            errorCode==4->{
                Log.d("errorCode in no par ","$errorCode  VIPExpection")
                throw VIPExpection(errorObject.errorMsg?:"")
            }

            errorCode==3->{
                Log.d("errorCode in no par ","$errorCode  PleaseLoginExpection")
                throw PleaseLoginExpection(errorObject.errorMsg ?:"")
            }
            errorCode==5->{
                Log.d("errorCode in no par ","$errorCode  BlockedUseAtForumException")
                throw BlockedUseAtForumException(errorObject.errorMsg?:"")
            }

            // Only 0 and 103 reach the success path; 200 or -1, for example, throws a Throwable
            // carrying errorMsg, or an empty string if it is null.
            errorCode!=0 && errorCode!=103-> {
                Log.d("errorCode in no par ","$errorCode  Throwable")
                throw Throwable(errorObject.errorMsg ?:"")
            }
            else -> {

                Log.d("errorCode in no par ","$errorCode  Else")
                var response :Any = (gson.fromJson(bodyString,GetRankingDetailResponse::class.java))

                //处理特殊class 需要在jsonObject中找到相应的值

                if(response is LoginVerifyResponseObject){
                    // For the login-code types, verificationCode is copied from data in the raw
                    // JSON onto the parsed object; if reading it fails, the trace is printed and
                    // the object is returned without it.
                    var parser = JsonParser()
                    var jsonElement :JsonElement = parser.parse(bodyString)
                    var jsonObject :JsonObject = jsonElement.asJsonObject

                    try
                    {
                        var data = jsonObject.get("data")
                        response.verificationCode = data.get("verificationCode").asString
                    }
                    catch (e: Throwable)
                    {
                        e.printStackTrace()
                    }
                }
                // This check is independent of the one above rather than an else-if.
                if(response is ResendLoginCodeResponse){
                    var parser = JsonParser()
                    var jsonElement :JsonElement = parser.parse(bodyString)
                    var jsonObject :JsonObject = jsonElement.asJsonObject

                    try
                    {
                        var data = jsonObject.get("data")
                        response.verificationCode = data.get("verificationCode").asString
                    }
                    catch (e: Throwable)
                    {
                        e.printStackTrace()
                    }
                }
                return response
            }
        }
    }
}
