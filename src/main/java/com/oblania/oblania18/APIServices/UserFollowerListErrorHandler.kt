/*
 * Turns a raw HTTP response body into either a thrown exception or a parsed
 * GetUserFollowerListResponse. The body is read once into a string and first decoded as
 * ErrorObject to get errorCode, and that code picks the path. Six codes each throw their own
 * exception class. Codes 0 and 103 continue. Every other value, including a missing code, throws a
 * plain Throwable. Only on the continuing path is the same string decoded again into the response
 * type, with verificationCode copied in for two login response types. The object has no fields, so
 * each call works from its body alone.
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
import com.oblania.oblania18.DataClass.GsonObject.GetUserFollowerListResponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlin.TypeCastException

import okhttp3.ResponseBody

/**
 * A singleton implementing RxJava's Function, so it can be handed directly to any step that maps a
 * ResponseBody to a value; the Any? result type leaves room for the runtime type checks near the
 * end.
 */
object UserFollowerListErrorHandler : Function<ResponseBody, Any?> {



    override fun apply(responseBody: ResponseBody): Any? {
        Log.d("checkError", "call:")
        Log.d("checkError", "call: " + GetUserFollowerListResponse::class.java.name)
        Log.d("checkError", "call fixed: " + OblaNiaLiveUrlresponse::class.java.name)

        // Live URL responses are answered with a locally built object instead of the body
        if(GetUserFollowerListResponse::class.java.name == OblaNiaLiveUrlresponse::class.java.name){
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse.fakeObject ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.GetUserFollowerListResponse")
         }


        // string() reads the whole body and closes it, and OkHttp allows this only once, so the
        // text is kept here and every later parse works from this copy.
        val string = responseBody.string()
        val gson = Gson()
        // ErrorObject has no type arguments, so the token's type is a plain class rather than a
        // ParameterizedType, and the removeTypeWildcards branch is the one taken.
        val errObjectType: Type = UserFollowerListErrorObjectType().getType()
        val rawType: Type = if (errObjectType is ParameterizedType && errObjectType.isWildcard()) errObjectType.rawType else removeTypeWildcards(errObjectType)

        // Gson skips fields it doesn't know, so a success body decodes here too; only errorCode
        // and errorMsg are read from the result.
        val errObj: ErrorObject = gson.fromJson<ErrorObject>(string, rawType)


        // A body without errorCode gets -1, which matches no branch below; for example,
        // {"data":{}} ends in a plain Throwable with an empty message.
        val errorCode =  errObj.errorCode ?: -1
        // The separators in this tag are non-breaking spaces, so logcat sees it as a different tag
        // from the per-branch logs below.
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", "$errorCode")

        // 4401 is the only code whose exception carries extra numbers, and these are read from the
        // raw JSON tree, not from ErrorObject.
        if(errorCode == 4401) {
            val fulljson = JsonParser().parse(string)
            val fullData = fulljson.asJsonObject
            var nextWaitMins :Int?=null
            var requestCount :Int?=null
            // The two fields are read in separate try blocks, so a missing "data", a missing key
            // or a non-numeric value nulls only that field; for example, data {"nextWaitMins":5}
            // gives nextWaitMins 5 and requestCount null.
            try{
                val data = fullData.get("data")

                 nextWaitMins = data["nextWaitMins"].asInt




            }catch(e : Exception){
                 nextWaitMins =null
            }

            try {
                val data1 = fullData.get("data")
                 requestCount = data1["requestCount"].asInt
            }catch(e : Exception){
                requestCount =null
            }
            Log.d("errorCode in no par ", "$errorCode" + "  " + "TooFrequencyExpection")

            // A null errorMsg becomes an empty message here and in every branch below.
            throw TooFrequencyExpection(errObj.errorMsg ?: "",nextWaitMins,requestCount)
        }
        else if (errorCode == 301) {
            Log.d("errorCode in no par ", "$errorCode" + "  " + "EmailAlreadyRegExpection")

            throw EmailAlreadyRegExpection(errObj.errorMsg ?: "")
        } else if (errorCode == 3501) {
            Log.d("errorCode in no par ", "$errorCode" + "  " + "NoHorseInfExpection")

            throw NoHorseInfExpection(errObj.errorMsg ?: "")

        } else if (errorCode == 4) {
            Log.d("errorCode in no par ", "$errorCode" + "  " + "VIPExpection")

            throw VIPExpection(errObj.errorMsg ?: "")

        } else if (errorCode == 3) {
            Log.d("errorCode in no par ", "$errorCode" + "  " + "PleaseLoginExpection")

            throw PleaseLoginExpection(errObj.errorMsg ?: "")
        } else if (errorCode == 5) {
            Log.d("errorCode in no par ", "$errorCode" + "  " + "BlockedUseAtForumException")

            throw BlockedUseAtForumException(errObj.errorMsg ?: "")
        }
        else if (errorCode == 0 || errorCode == 103) {
            Log.d("errorCode in no par ", "$errorCode" + "  " + "Else")

        } else {
            Log.d("errorCode in no par ", "$errorCode" + "  " + "Throwable")

            // Any code not listed above ends here, including -1 for a missing errorCode.
            throw Throwable(errObj.errorMsg ?: "")
        }

        // The same body string is decoded a second time, now into the response type; declaring it
        // Any? lets the login-response checks below test its runtime class.
        val obj: Any? = gson.fromJson<GetUserFollowerListResponse>(string, GetUserFollowerListResponse::class.java)
        // verificationCode is copied from data.verificationCode; if that path is absent or not a
        // string, the error is only printed and the field keeps what Gson set.
        if(obj is LoginVerifyResponseObject){
            val fulljson = JsonParser().parse(string)
            val fullData = fulljson.asJsonObject
            try{
                val data = fullData.get("data")
                val verificationCode = data["verificationCode"].asString
                obj.verificationCode = verificationCode
            }catch(e : Throwable){
                e.printStackTrace()
            }

        }
        // This is the same copy for ResendLoginCodeResponse, written as a separate if, so it runs
        // whatever the result of the check above.
        if(obj is ResendLoginCodeResponse){
            val fulljson = JsonParser().parse(string)
            val fullData = fulljson.asJsonObject
            try{
                val data = fullData.get("data")
                val verificationCode = data["verificationCode"].asString
                obj.verificationCode = verificationCode
            }catch(e : Throwable){
                e.printStackTrace()
            }

        }

        // This is reached only for codes 0 and 103, and the parsed object becomes the mapped
        // value.
        return obj

    }

}
