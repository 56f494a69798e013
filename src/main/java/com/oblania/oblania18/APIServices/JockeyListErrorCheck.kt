/*
 * Checks a raw OkHttp body for an error code and, when there is none, parses it as a
 * GetJockeyListResponse for an RxJava chain. The body text is read once and decoded as ErrorObject
 * via JockeyListErrorTypeToken. The errorCode then picks either a typed exception to throw or a
 * second full parse of the same text. Error cases surface as thrown exceptions, not as return
 * values.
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
import com.oblania.oblania18.DataClass.GsonObject.GetJockeyListResponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import okhttp3.ResponseBody
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object JockeyListErrorCheck : io.reactivex.functions.Function<ResponseBody, Any?> {
    /**
     * Returns normally only for errorCode 0 or 103; for example, errorCode 4 with a null errorMsg
     * throws VIPExpection(""), and 3501 throws NoHorseInfExpection.
     */
    override fun apply(t: ResponseBody): Any? {

        Log.d("checkError", "call:")
        val responseClassName = GetJockeyListResponse::class.java.name
        val fixedClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError", "call: $responseClassName")
        Log.d("checkError", "call fixed: $fixedClassName")
        // The live url response is answered with a local placeholder object instead of the body
        if (responseClassName == fixedClassName) {
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse.fakeObject as GetJockeyListResponse
        }
        // The body can be read only once, so every later parse works from this string.
        val _bodyString = t.string()
        val gson = Gson()
        // The token's type is the plain ErrorObject class, not a ParameterizedType, so the check
        // below passes it to removeTypeWildcards.
        val type = JockeyListErrorTypeToken().type
        // Wildcard parameterized types are parsed by their raw type
        val rawType: Type = if (type is ParameterizedType && type.isWildcard()) type.rawType else removeTypeWildcards(type)
        val errorObject: ErrorObject = gson.fromJson(_bodyString, rawType)
        // No errorCode in the JSON gives -1, which is neither 0 nor 103 and therefore throws.
        val _errorCode = errorObject.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", _errorCode.toString())

        return if (_errorCode == 4401) {
                // Only code 4401 reparses the body as a tree, to pull the wait time and the
                // request count out of data.
                val parser = JsonParser()
                val jsonTree = parser.parse(_bodyString)
                val jsonObject = jsonTree.asJsonObject
                var nextWaitMin:Int? = null
                var requestCount:Int? = null
                try {
                     // If data or nextWaitMins is absent or not an int, the exception is ignored
                     // and the value stays null.
                     nextWaitMin = jsonObject["data"].get("nextWaitMins").asInt
                }catch (e:Exception){

                }
                try {
                      // Caught separately, so requestCount can still be set when nextWaitMins
                      // failed.
                      requestCount = jsonObject["data"].get("requestCount").asInt
                }catch (e:Exception){

                }


                Log.d("errorCode in no par ","$_errorCode  TooFrequencyExpection")
                // Both extra values may be null when handed to TooFrequencyExpection.
                throw TooFrequencyExpection(errorObject.errorMsg ?: "",nextWaitMin,requestCount)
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
            }
            else if (_errorCode != 0 && _errorCode != 103) {
                Log.d("errorCode in no par ","$_errorCode  Throwable")
                throw Throwable(errorObject.errorMsg ?: "")
            } else {
                Log.d("errorCode in no par ","$_errorCode  Else")
                // Second parse of the saved text, this time as the full list response.
                var ordinaryResponse: Any? = gson.fromJson(_bodyString,GetJockeyListResponse::class.java)
                // For a LoginVerifyResponseObject, verificationCode is filled from
                // data.verificationCode; a failure there is only printed, not rethrown, so the
                // response is still returned.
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
                // Same filling for ResendLoginCodeResponse.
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
