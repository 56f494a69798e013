/*
 * Maps a raw response body to a parsed GetRaceStatusResponse or throws, as an RxJava function. The
 * body text is parsed once as ErrorObject so its errorCode can choose the branch. Codes 0 and 103
 * are the only success path, parsing the text again as GetRaceStatusResponse. Known failure codes
 * throw dedicated exceptions built from errorMsg, and every remaining code, including an absent
 * one, throws a plain Throwable.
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
import com.oblania.oblania18.DataClass.GsonObject.GetRaceStatusResponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import java.lang.reflect.ParameterizedType

object RaceStatusErrorChecker : Function<ResponseBody, Any> {
    override fun apply(responseBody: ResponseBody): Any {
        Log.d("checkError", "call:")
        // Equal class names short-circuit to the shared fake object, and a null fake object raises
        // TypeCastException; different names continue to the body.
        val responseClassName = GetRaceStatusResponse::class.java.name
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError", "call: $responseClassName")
        Log.d("checkError", "call fixed: $liveUrlClassName")
        if (responseClassName == liveUrlClassName) {
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse.fakeObject
                ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.GetRaceStatusResponse")
        }
        // The body stream can only be consumed once, so its text is kept here for all parses
        // below.
        val responseBodyString = responseBody.string()
        val gson = Gson()
        // Resolve the token type the same way kotson's typeToken does
        val errorType = object : TypeToken<ErrorObject>() {}.type
        // Wildcard-parameterized types fall back to their raw type; the plain ErrorObject class
        // goes through removeTypeWildcards instead.
        val rawType = if (errorType is ParameterizedType && errorType.isWildcard()) errorType.rawType else removeTypeWildcards(errorType)
        val errorObject = gson.fromJson<ErrorObject>(responseBodyString, rawType)
        // Missing errorCode maps to -1, which no listed case matches, so it reaches the else
        // branch.
        val errorCode = errorObject.errorCode ?: -1

        // The tag here uses non-breaking spaces, unlike the plain-space tag in each branch.
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", "$errorCode")

        when (errorCode) {
            4401 ->
            {

                // The wait details are read straight from the JSON tree, since only errorCode and
                // errorMsg come from ErrorObject.
                val jsonParser = JsonParser()
                val jsonTree = jsonParser.parse(responseBodyString) // 回傳 JsonTree
                val jsonObject = jsonTree.asJsonObject
                var nextWaitMins: Int? = null
                var requestCount: Int? = null
                // Separate try blocks keep the two reads independent; data {"requestCount":3}
                // yields nextWaitMins null and requestCount 3.
                try {
                    nextWaitMins = jsonObject.get("data")["nextWaitMins"].asInt
                } catch (e: Exception) {
                }

                try {
                    requestCount = jsonObject.get("data")["requestCount"].asInt
                } catch (e: Exception) {
                }
                
                Log.d("errorCode in no par ", "$errorCode" + "  TooFrequencyExpection")
                // An absent errorMsg gives an empty string here and in each branch that throws.
                throw TooFrequencyExpection(errorObject.errorMsg ?: "", nextWaitMins, requestCount)
            }
            

            301 -> {
                Log.d("errorCode in no par ", "$errorCode" + "  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(errorObject.errorMsg ?: "")
            }
            3501 -> {
                Log.d("errorCode in no par ", "$errorCode" + "  NoHorseInfExpection")
                throw NoHorseInfExpection(errorObject.errorMsg ?: "")
            }
            4 -> {
                Log.d("errorCode in no par ", "$errorCode" + "  VIPExpection")
                throw VIPExpection(errorObject.errorMsg ?: "")
            }

            3 -> {
                Log.d("errorCode in no par ", "$errorCode" + "  PleaseLoginExpection")
                throw PleaseLoginExpection(errorObject.errorMsg ?: "")
            }
            
            5 -> {
                Log.d("errorCode in no par ", "$errorCode" + "  BlockedUseAtForumException")
                throw BlockedUseAtForumException(errorObject.errorMsg ?: "")
            }
            
            // These two codes are treated as success and deserialize the stored text as
            // GetRaceStatusResponse.
            0, 103 -> {
                Log.d("errorCode in no par ", "$errorCode" + "  Else")
                val results: Any = gson.fromJson<GetRaceStatusResponse>(responseBodyString, GetRaceStatusResponse::class.java)
                // For a login verification result, verificationCode is filled from data in the raw
                // JSON; a missing or non-string value only prints the trace.
                if (results is LoginVerifyResponseObject){
                    val jsonParser = JsonParser()
                    val jsonTree = jsonParser.parse(responseBodyString)
                    val jsonObject = jsonTree.asJsonObject
                    try {
                        val verificationCode = jsonObject.get("data")["verificationCode"].asString
                        results.verificationCode = verificationCode
                    }
                    catch (e:Throwable){
                        e.printStackTrace()
                    }

                }
                // The resend-code type gets the same fill through an independent check.
                if (results is ResendLoginCodeResponse){
                    val jsonParser = JsonParser()
                    val jsonTree = jsonParser.parse(responseBodyString)
                    var jsonObject = jsonTree.asJsonObject
                    try {
                        val verificationCode = jsonObject.get("data")["verificationCode"].asString
                        results.verificationCode = verificationCode
                    }
                    catch (e:Throwable){
                        e.printStackTrace()
                    }
                }
                return results
            }
            
            else -> {
                // 其他 API 錯誤
                Log.d("errorCode in no par ", "$errorCode" + "  Throwable")
                // Unlisted codes end here as a plain Throwable, which handlers catching only
                // Exception miss.
                throw Throwable(errorObject.errorMsg ?: "")
            }
        }
    }
}
