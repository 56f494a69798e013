/*
 * Maps a raw response body into a PostReplyListDetailresponse, or throws a typed exception chosen
 * by the error code found in the JSON. apply first reads just the error fields from the body text,
 * throws for any code other than 0 or 103, and otherwise parses the whole body as the reply
 * detail. Every call creates its own Gson and JsonParser instances, so the shared INSTANCE holds
 * no state across calls.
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
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.PostReplyListDetailresponse
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import io.reactivex.functions.Function
import okhttp3.ResponseBody

// Maps a raw response body to PostReplyListDetailresponse, turning server error codes into exceptions.
class PostReplyDetailCheckError<T, R : Any> : Function<ResponseBody, T>
{
    companion object {
        @JvmField
        val INSTANCE = PostReplyDetailCheckError<Any?, Any>()
    }

    override fun apply(responseBody: ResponseBody): T {
        Log.d("checkError","call:")
        val responseClassName = PostReplyListDetailresponse::class.java.name
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError","call: $responseClassName")
        Log.d("checkError","call fixed: $liveUrlClassName")
        // The live url response is answered with a prepared object instead of parsing the body
        if(responseClassName == liveUrlClassName){
            // On a class name match the prepared object is handed back as T and the response body
            // stays unread; if that object is null a TypeCastException is thrown.
            Log.d("checkError","call: fix")
            return (OblaNiaLiveUrlresponse.fakeObject
                ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.PostReplyListDetailresponse")) as T
        }
        // The stream can be read only once, so the body text is held in this string for both the
        // error parse and the full parse.
        val body: String = responseBody.string()
        val gson = Gson()
        val type = object : TypeToken<ErrorObject>() {}.type
        val errorObject = gson.fromJson<ErrorObject>(body,type)
        // Without an errorCode field the value is -1, which falls through to the generic Throwable
        // branch.
        var errorCode:Int = errorObject.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ",errorCode.toString())

        // Code 4401 builds a TooFrequencyExpection; each of its two data fields is read in its own
        // try, so one missing field stays null without losing the other.
        if(errorCode == 4401){
            var parser = JsonParser()
            var jsonElement = parser.parse(body)
            var root = jsonElement.asJsonObject
            var nextWaitMins:Int? = null
            var requestCount:Int? = null
            try {
                nextWaitMins = root.get("data").get("nextWaitMins")!!.asInt
            } catch (e: Exception)
            {

            }
            try {
                requestCount = root.get("data").get("requestCount")!!.asInt
            } catch (e: Exception)
            {

            }
            Log.d("errorCode in no par ",errorCode.toString()+ "  TooFrequencyExpection")
            throw TooFrequencyExpection(errorObject.errorMsg ?: "",nextWaitMins,requestCount)
        }
        else if(errorCode == 301){
            Log.d("errorCode in no par ",errorCode.toString()+ "  EmailAlreadyRegExpection")
            throw EmailAlreadyRegExpection(errorObject.errorMsg ?: "")
        }
        else if(errorCode == 3501){
            Log.d("errorCode in no par ",errorCode.toString()+ "  NoHorseInfExpection")
            throw NoHorseInfExpection(errorObject.errorMsg ?: "")
        }
        else if(errorCode == 4){
            Log.d("errorCode in no par ",errorCode.toString()+ "  VIPExpection")
            throw VIPExpection(errorObject.errorMsg ?: "")
        }
        else if(errorCode == 3){
            Log.d("errorCode in no par ",errorCode.toString()+ "  PleaseLoginExpection")
            throw PleaseLoginExpection(errorObject.errorMsg ?: "")
        }
        else if(errorCode == 5){
            Log.d("errorCode in no par ",errorCode.toString()+ "  BlockedUseAtForumException")
            throw BlockedUseAtForumException(errorObject.errorMsg ?: "")
        }
        else if (errorCode != 0 && errorCode != 103){
            Log.d("errorCode in no par ",errorCode.toString()+ "  Throwable")
            throw Throwable(errorObject.errorMsg.orEmpty())
        }
        Log.d("errorCode in no par ",errorCode.toString()+ "  Else")
        // Reached only for codes 0 and 103; the same text is now parsed into the full reply detail
        // type.
        var ret:Any? = gson.fromJson(body,PostReplyListDetailresponse::class.java)

        // For this type, verificationCode is pulled from data and set on the object; a read error
        // is printed and the parsed object is returned unchanged.
        if(ret is LoginVerifyResponseObject){
            var parser = JsonParser()
            var jsonElement = parser.parse(body)
            var root = jsonElement.asJsonObject
            try {
                var verificationCode = root.get("data").get("verificationCode")?.asString
                if(verificationCode != null)
                {
                    ret.verificationCode =  verificationCode
                }
            }catch (ex:Throwable){
                ex.printStackTrace()
            }
        }
        if(ret is ResendLoginCodeResponse){
            var parser = JsonParser()
            var jsonElement = parser.parse(body)
            var root = jsonElement.asJsonObject
            try {
                var verificationCode = root.get("data").get("verificationCode")?.asString
                if(verificationCode != null)
                {
                    ret.verificationCode =  verificationCode
                }
            }catch (ex:Throwable){
                ex.printStackTrace()
            }
        }
        // Unchecked cast: a wrong T is not caught here but where the caller reads the value.
        return ret as T
    }
}
