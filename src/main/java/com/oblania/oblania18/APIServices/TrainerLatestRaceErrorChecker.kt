/*
 * Turns a raw HTTP body into either a parsed TrainerLatestRaceResponse or a thrown exception, as
 * an RxJava Function used in a map step. The body is read once into a string and parsed first as
 * ErrorObject through TrainerLatestRaceErrorTypeToken, and its errorCode chooses the outcome. Six
 * known codes throw dedicated exceptions, and other codes except 0 and 103 throw a plain
 * Throwable. Codes 0 and 103 parse the same string again as the success type.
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
import com.oblania.oblania18.DataClass.GsonObject.TrainerLatestRaceResponse
import io.reactivex.functions.Function
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody

object TrainerLatestRaceErrorChecker : Function<ResponseBody, Any> {

    override fun apply(t: ResponseBody): Any? {
        Log.d("checkError","call:")
        val responseClassName: String = TrainerLatestRaceResponse::class.java.name
        val liveUrlClassName: String = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError","call: $responseClassName")
        Log.d("checkError","call fixed: $liveUrlClassName")
        // Only when the two qualified class names are equal is the shared fakeObject returned
        // without reading the body.
        if(responseClassName==liveUrlClassName){
            Log.d("checkError","call: fix")
            return OblaNiaLiveUrlresponse.fakeObject as TrainerLatestRaceResponse
        }
        // OkHttp's string() can be called once per body, so the text is kept for every parse
        // below.
        var bodyString = t.string()
        var gson = Gson()
        val type: Type = TrainerLatestRaceErrorTypeToken().type
        // ErrorObject is not a parameterized type, so removeTypeWildcards handles it; the raw-type
        // branch is only for types whose arguments kotson reports as wildcards.
        var parserType: Type = if (type is ParameterizedType && type.isWildcard()) type.rawType else removeTypeWildcards(type)
        var errorObject = gson.fromJson<ErrorObject>(bodyString, parserType)
        // A missing errorCode becomes -1, which no specific code matches, so it is thrown as a
        // plain Throwable.
        var errorCode = errorObject.errorCode ?:-1
        Log.d("errorCode\u00A0in\u00A0no\u00A0par ",errorCode.toString())
        when {
            errorCode==4401 ->{
                var parser = JsonParser()
                var jsonElement : JsonElement = parser.parse(bodyString)
                var jsonObject : JsonObject = jsonElement.asJsonObject
                // Both counts are read in separate try blocks, so one missing or non-numeric field
                // leaves only that count null; TooFrequencyExpection accepts nulls for both.
                var nextWaitMins:Int? = null
                try
                {
                    var data = jsonObject.get("data")
                    nextWaitMins = data.get("nextWaitMins").asInt
                }
                catch (e: Exception)
                {
                    // stays null when missing
                }
                var requestCount:Int? = null
                try
                {
                    var data = jsonObject.get("data")
                    requestCount = data.get("requestCount").asInt
                }
                catch (e: Exception)
                {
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
            // Only 0 and 103 pass to the success parse; 500 or -1, for example, throws a Throwable
            // carrying errorMsg, or an empty string if it is null.
            errorCode!=0 && errorCode!=103-> {
                Log.d("errorCode in no par ","$errorCode  Throwable")
                throw Throwable(errorObject.errorMsg ?:"")
            }
            else -> {

                Log.d("errorCode in no par ","$errorCode  Else")
                // The body is parsed a second time, now as the success type.
                var response :Any = (gson.fromJson(bodyString,TrainerLatestRaceResponse::class.java))

                if(response is LoginVerifyResponseObject){
                    // For either login-code type, verificationCode is read from data in the raw
                    // JSON; any failure only prints the trace, and the object is returned without
                    // it.
                    var parser = JsonParser()
                    var jsonElement : JsonElement = parser.parse(bodyString)
                    var jsonObject : JsonObject = jsonElement.asJsonObject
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

                if(response is ResendLoginCodeResponse){
                    var parser = JsonParser()
                    var jsonElement : JsonElement = parser.parse(bodyString)
                    var jsonObject : JsonObject = jsonElement.asJsonObject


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
