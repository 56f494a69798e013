/*
 * Converts a raw HTTP response body into a KOLStreammingListresponse for an RxJava chain, or into
 * an exception picked by the server's error code. apply reads the body to text once and first
 * parses it into ErrorObject just to get errorCode. Codes 4401, 301, 3501, 4, 3 and 5 throw
 * dedicated exceptions. Codes 0 and 103 re-parse the same text as KOLStreammingListresponse and
 * return it as T, and all remaining codes throw a plain Throwable. No state survives a call, since
 * Gson and JsonParser are created inside apply, so the companion instance is shared.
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
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.KOLStreammingListresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import java.lang.reflect.ParameterizedType
import okhttp3.ResponseBody

/**
 * An RxJava Function from ResponseBody to T; R plays no part in apply, and the returned value is
 * cast to T without a runtime check because of erasure.
 */
class KOLStreammingListErrorCheck<T, R> : io.reactivex.functions.Function<ResponseBody,T> {
    companion object {
        /**
         * Ready-made checker typed to return KOLStreammingListresponse.
         */
        val instance = KOLStreammingListErrorCheck<KOLStreammingListresponse,KOLStreammingListresponse>()
    }

    override fun apply(responseBody: ResponseBody): T {
        Log.d("checkError","call:")


        Log.d("checkError","call: " + KOLStreammingListresponse::class.java.name)
        Log.d("checkError","call fixed: " + OblaNiaLiveUrlresponse::class.java.name)
        if(KOLStreammingListresponse::class.java.name == OblaNiaLiveUrlresponse::class.java.name){

            Log.d("checkError","call: fix")
            return OblaNiaLiveUrlresponse.fakeObject as T
        }else{
            // The body can be consumed only once, so its text is stored and reused by both the
            // error parse and the success parse.
            var bodyString = responseBody.string()
            val gson = Gson()

            var typeToken = object: TypeToken<ErrorObject>(){}.type
            // Wildcard parameterized types are read through their raw type
            var parserType = if (typeToken is ParameterizedType && typeToken.isWildcard()) typeToken.rawType else removeTypeWildcards(typeToken)


            var errMsgObj :ErrorObject = gson.fromJson<ErrorObject>(bodyString,parserType)
            // A missing errorCode is treated as -1, which no branch lists, so it reaches the
            // generic Throwable.
            var errorCode = errMsgObj.errorCode ?: -1

            Log.d("errorCode\u00a0in\u00a0no\u00a0par ",errorCode.toString())

            when(errorCode){
                // Rate-limit code: besides the message, the exception carries the wait time and
                // request count from the data object when present.
                4401 -> {
                    val parser = JsonParser()
                    val rootObj = parser.parse(bodyString)
                    val rootObjAsJsonObject = rootObj.getAsJsonObject()
                    var nextWaitMins : Int? = null
                    var requestCount:Int? = null
                    try{
                        // Separate try blocks keep one bad field from discarding the other; an
                        // absent data or field leaves null. Example: data {"requestCount":3}
                        // yields nextWaitMins null and requestCount 3.
                        nextWaitMins =  rootObjAsJsonObject.get("data")["nextWaitMins"].asInt
                    }
                    catch (ex: Exception){
                        nextWaitMins = null
                    }

                    try{
                        requestCount = rootObjAsJsonObject.get("data")["requestCount"].asInt
                    }
                    catch (ex: Exception){
                        requestCount = null
                    }
                    Log.d("errorCode in no par ","${errorCode}  TooFrequencyExpection")
                    throw TooFrequencyExpection(errMsgObj.errorMsg ?: "",nextWaitMins,requestCount)
                }
                301 -> {
                    Log.d("errorCode in no par ","${errorCode}  EmailAlreadyRegExpection")
                    throw EmailAlreadyRegExpection(errMsgObj.errorMsg ?: "")
                }
                3501 -> {
                    Log.d("errorCode in no par ","${errorCode}  NoHorseInfExpection")
                    throw NoHorseInfExpection(errMsgObj.errorMsg ?: "")
                }
                4 -> {
                    Log.d("errorCode in no par ","${errorCode}  VIPExpection")
                    throw VIPExpection(errMsgObj.errorMsg ?: "")
                }
                3 -> {
                    Log.d("errorCode in no par ","${errorCode}  PleaseLoginExpection")
                    throw PleaseLoginExpection(errMsgObj.errorMsg ?: "")
                }
                5 -> {
                    Log.d("errorCode in no par ","${errorCode}  BlockedUseAtForumException")
                    throw BlockedUseAtForumException(errMsgObj.errorMsg ?: "")
                }
                // Only these two codes count as success and produce a returned value.
                0,103 -> {
                    Log.d("errorCode in no par ","${errorCode}  Else")
                    val response: Any? = gson.fromJson(bodyString,KOLStreammingListresponse::class.java)

                    // For the login-code types, verificationCode is read from
                    // data.verificationCode in the raw JSON and set on the object; errors are
                    // printed and the object is still returned.
                    when(response){
                        is LoginVerifyResponseObject -> {
                            val parser = JsonParser()
                            val rootObj = parser.parse(bodyString)
                            val rootObjAsJsonObject = rootObj.getAsJsonObject()
                            try{
                                response.verificationCode =  rootObjAsJsonObject.get("data")["verificationCode"].asString
                            }
                            catch (ex: Throwable){
                                ex.printStackTrace()
                            }
                        }
                        is ResendLoginCodeResponse ->{
                            val parser = JsonParser()
                            val rootObj = parser.parse(bodyString)
                            val rootObjAsJsonObject = rootObj.getAsJsonObject()
                            try{
                                response.verificationCode =  rootObjAsJsonObject.get("data")["verificationCode"].asString
                            }
                            catch (ex: Throwable){
                                ex.printStackTrace()
                            }
                        }
                    }

                    return response as T
                }
                else -> {
                    Log.d("errorCode in no par ","${errorCode}  Throwable")
                    // Any unlisted code lands here with only the server message, or an empty
                    // string when there is none.
                    throw Throwable(errMsgObj.errorMsg ?: "")
                }
            }
        }
    }
}
