/*
 * Turns a raw OkHttp response body into a JockeyLatestRaceResponse inside an RxJava chain, or
 * throws a typed exception when the body carries an error code. The body is read once into a
 * string and parsed first as an ErrorObject to get errorCode. That code decides between re-reading
 * the text with JsonParser to fill the extra fields of a thrown exception and parsing it again as
 * the full response. The object holds no state, so each call is independent.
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
import com.oblania.oblania18.DataClass.GsonObject.JockeyLatestRaceResponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import okhttp3.ResponseBody
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object JockeyLatestRaceErrorCheck : io.reactivex.functions.Function<ResponseBody,Any?>{

    /**
     * Only codes 0 and 103 produce a returned value; a missing code becomes -1 and, like any other
     * unlisted code, throws a plain Throwable. For example, a body with errorCode 3 and errorMsg
     * "x" throws PleaseLoginExpection("x").
     */
    override fun apply(t: ResponseBody): Any? {
        Log.d("checkError", "call:")
        val responseClassName = JockeyLatestRaceResponse::class.java.name
        val fixedClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError", "call: $responseClassName")
        Log.d("checkError", "call fixed: $fixedClassName")
        // The live url response is answered with a local placeholder object instead of the body
        if (responseClassName == fixedClassName) {
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse.fakeObject as JockeyLatestRaceResponse
        }
        // string() consumes the body, so the text is kept here and reused for every later parse
        // instead of reading t again.
        val _bodyString = t.string()
        val gson = Gson()
        // ErrorObject is not generic, so this type is a plain class and the ParameterizedType
        // branch below is not taken.
        val type = JockeyLatestRaceErrorTypeToken().type
        // Wildcard parameterized types are parsed by their raw type
        val rawType: Type = if (type is ParameterizedType && type.isWildcard()) type.rawType else removeTypeWildcards(type)
        val errorObject: ErrorObject = gson.fromJson(_bodyString, rawType)
        val _errorCode = errorObject.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", _errorCode.toString())

        return if (_errorCode == 4401) {
                val parser = JsonParser()
                val jsonTree = parser.parse(_bodyString)
                val jsonObject = jsonTree.asJsonObject
                var nextWaitMin: Int? = null
                var requestCount:Int? = null

                try {
                    // Any failure here, such as no data object, no nextWaitMins field or a
                    // non-numeric value, is swallowed and leaves nextWaitMin null, so the
                    // exception still carries errorMsg.
                    nextWaitMin = jsonObject["data"].get("nextWaitMins").asInt
                }catch (e:Exception){

                }
                try {
                     // Read in its own try, so a failure on nextWaitMins does not stop this field
                     // from being read.
                     requestCount = jsonObject["data"].get("requestCount").asInt
                }catch (e:Exception){

                }
                Log.d("errorCode in no par ","$_errorCode  TooFrequencyExpection")
                // A null errorMsg is passed as an empty string, the same in every throwing branch
                // below.
                throw TooFrequencyExpection(errorObject.errorMsg ?: "", nextWaitMin, requestCount)
            } else if (_errorCode == 301) {
                Log.d("errorCode in no par ","$_errorCode  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(errorObject.errorMsg ?: "")
            } else if (_errorCode == 3501) {
                Log.d("errorCode in no par ","$_errorCode  NoHorseInfExpection")
                throw NoHorseInfExpection(errorObject.errorMsg ?: "")
            } else if (_errorCode == 4) {
                Log.d("errorCode in no par ","$_errorCode  VIPExpection")
                throw VIPExpection(errorObject.errorMsg ?: "")
            }else if (_errorCode == 3) {
                Log.d("errorCode in no par ","$_errorCode  PleaseLoginExpection")
                throw PleaseLoginExpection(errorObject.errorMsg ?: "")
            }else if (_errorCode == 5) {
                Log.d("errorCode in no par ","$_errorCode  BlockedUseAtForumException")
                throw BlockedUseAtForumException(errorObject.errorMsg ?: "")
            } else if (_errorCode != 0 && _errorCode != 103) {
                Log.d("errorCode in no par ","$_errorCode  Throwable")
                throw Throwable(errorObject.errorMsg ?: "")
            } else {
                Log.d("errorCode in no par ","$_errorCode  Else")

                // Codes 0 and 103 both land here, and the whole body is parsed as the full
                // response rather than as ErrorObject.
                var ordinaryResponse: Any? = gson.fromJson(_bodyString,JockeyLatestRaceResponse::class.java)
                    // When the parsed object is a LoginVerifyResponseObject, verificationCode is
                    // copied from data.verificationCode in the raw JSON; a missing or non-string
                    // value only prints the stack trace and leaves the field as parsed.
                    if(ordinaryResponse is LoginVerifyResponseObject){
                        val parser = JsonParser()
                        val jsonTree = parser.parse(_bodyString)
                        val jsonObject = jsonTree.asJsonObject
                        try {
                            ordinaryResponse.verificationCode = jsonObject["data"].get("verificationCode").asString
                        }catch (t:Throwable){
                            t.printStackTrace()
                        }
                    }
                     // Same copy of data.verificationCode for ResendLoginCodeResponse, with the
                     // same failure handling.
                     if(ordinaryResponse is ResendLoginCodeResponse) {
                         val parser = JsonParser()
                         val jsonTree = parser.parse(_bodyString)
                         val jsonObject = jsonTree.asJsonObject
                         try {
                             ordinaryResponse.verificationCode = jsonObject["data"].get("verificationCode").asString
                         }catch (t:Throwable){
                            t.printStackTrace()
                         }
                     }
                ordinaryResponse
        }

    }
}
