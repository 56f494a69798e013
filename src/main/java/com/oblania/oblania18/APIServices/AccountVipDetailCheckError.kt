/*
 * Turns a response body into a parsed GetVipDetailResponse, or throws an exception that matches
 * the errorCode the server sent. The text is read once, then parsed as an ErrorObject to choose a
 * branch. Only codes 0 and 103 parse it again as the result type, and code 4401 also pulls wait
 * details out of the "data" object. No state is kept between calls, so the companion holds a
 * single shared instance.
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
import com.oblania.oblania18.DataClass.GsonObject.GetVipDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import okhttp3.ResponseBody
import java.lang.reflect.ParameterizedType

// Parses the response body, turning the server's error codes into exceptions.
class AccountVipDetailCheckError<T : Any?, R : Any?> : io.reactivex.functions.Function<ResponseBody, T> {

    override fun apply(responseBody: ResponseBody): T {
        Log.d("checkError", "call:")

        var responseClassName=GetVipDetailResponse::class.java.name
        var liveUrlClassName=OblaNiaLiveUrlresponse::class.java.name

        Log.d("checkError", "call: " + responseClassName)
        Log.d("checkError", "call fixed: " + liveUrlClassName)

        // The names belong to two separate classes; only if they are equal is fakeObject returned,
        // and a null fakeObject raises TypeCastException.
        if(responseClassName==liveUrlClassName){
            Log.d("checkError", "call: fix")
            return (OblaNiaLiveUrlresponse.fakeObject
                ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.GetVipDetailResponse")) as T
        }

        // The body can be read only once because string() consumes and closes it. Both parses
        // below reuse str.
        val str = responseBody.string()
        val gson = Gson()

        // No type arguments are involved, so errorType is a plain class rather than a
        // ParameterizedType, and removeTypeWildcards supplies the type Gson uses.
        var errorType=object : TypeToken<ErrorObject>() {}.type
        val finalType = when {
            errorType is ParameterizedType && errorType.isWildcard() -> errorType.rawType
            else -> removeTypeWildcards(errorType)
        }

        val errorObject = gson.fromJson<ErrorObject>(str, finalType)

        // A missing errorCode becomes -1, and no branch handles that value except the final
        // generic throw.
        val errorCode = errorObject.errorCode ?: -1

        // The non-breaking spaces in this tag keep it apart from the plain-space tag logged in
        // each branch.
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", errorCode.toString())

        // Example: data {"requestCount":3} gives requestCount 3 and nextWaitMins null. A missing
        // data object, a missing key or a non-integer value is swallowed per field.
        if(errorCode==4401){
            val jobject = JsonParser().parse(str).asJsonObject
            var requestCount: Int? = null
            var nextWaitMins: Int? = null
            try {
                nextWaitMins = jobject.get("data")["nextWaitMins"].asInt
            } catch (e: Exception) {
            }

            try {
                requestCount = jobject.get("data")["requestCount"].asInt
            } catch (e: Exception) {
            }
            Log.d("errorCode in no par ", errorCode.toString() + "  TooFrequencyExpection")
            // An absent errorMsg is passed on as an empty string, as in every other branch.
            throw TooFrequencyExpection(errorObject.errorMsg ?: "", nextWaitMins, requestCount)
        }
        else if(errorCode==301){
            Log.d("errorCode in no par ", errorCode.toString() + "  EmailAlreadyRegExpection")
            throw EmailAlreadyRegExpection(errorObject.errorMsg ?: "")
        }
        else if(errorCode==3501){
            Log.d("errorCode in no par ", errorCode.toString() + "  NoHorseInfExpection")
            throw NoHorseInfExpection(errorObject.errorMsg ?: "")
        }
        else if(errorCode==4){
            Log.d("errorCode in no par ", errorCode.toString() + "  VIPExpection")
            throw VIPExpection(errorObject.errorMsg ?: "")
        }
        else if(errorCode==3){
            Log.d("errorCode in no par ", errorCode.toString() + "  PleaseLoginExpection")
            throw PleaseLoginExpection(errorObject.errorMsg ?: "")
        }

        else if(errorCode==5){
            Log.d("errorCode in no par ", errorCode.toString() + "  BlockedUseAtForumException")
            throw BlockedUseAtForumException(errorObject.errorMsg ?: "")
        }

        else if(errorCode==0 || errorCode==103 ){
            // Codes 0 and 103 count as success, and the same text is deserialized as
            // GetVipDetailResponse.
            Log.d("errorCode in no par ", errorCode.toString() + "  Else")
            val obj: Any? = gson.fromJson(str,GetVipDetailResponse::class.java)
            // When the result is a login-verify or resend-code object, data.verificationCode is
            // copied onto it. If that lookup fails, the trace is printed and the field keeps its
            // parsed value.
            if(obj is LoginVerifyResponseObject) {
                val jobject = JsonParser().parse(str).asJsonObject
                var verificationCode: String?
                try {
                    verificationCode = jobject.get("data")["verificationCode"].asString
                    obj.verificationCode = verificationCode

                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            if(obj is ResendLoginCodeResponse) {
                val jobject = JsonParser().parse(str).asJsonObject
                var verificationCode: String?
                try {
                    verificationCode = jobject.get("data")["verificationCode"].asString
                    obj.verificationCode = verificationCode

                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // The cast to the erased T is unchecked, so a mismatch only surfaces where the caller
            // uses the result.
            return obj as T
        }
        else {
            Log.d("errorCode in no par ", errorCode.toString() + "  Throwable")
            // Every unlisted code ends here as a plain Throwable holding errorMsg.
            throw Throwable(errorObject.errorMsg ?: "")
        }
    }

    companion object {

        /**
         * The instance is exposed to Java as a static field.
         */
        @JvmField
        val INSTANCE = AccountVipDetailCheckError<Any?, Any?>()
    }
}
