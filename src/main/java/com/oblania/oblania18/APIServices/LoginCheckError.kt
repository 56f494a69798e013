/*
 * Maps a raw HTTP response body to a LoginResponseObject or to a typed exception, for use as an
 * RxJava mapping step. apply reads the body to text once and decodes it as an ErrorObject through
 * the LoginCheckErrorType token. errorCode then decides the outcome: 4401, 301, 3501, 4, 3 and 5
 * throw matching exceptions, 0 and 103 decode the text again as LoginResponseObject and return it,
 * and all other codes throw a plain Throwable. INSTANCE is one stateless object shared by callers.
 */
package com.oblania.oblania18.APIServices

import android.util.Log

import com.github.salomonbrys.kotson.get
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
import com.oblania.oblania18.DataClass.GsonObject.LoginResponseObject
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import okhttp3.ResponseBody

/**
 * Login Error Checker for Gson Type
 */
class LoginCheckError<T, R> : Function<ResponseBody, T> {

  override fun apply(responseBody: ResponseBody): T {

    Log.d("checkError", "call:")

    val responseClassName = LoginResponseObject::class.java.name
    val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name

    Log.d("checkError", "call: $responseClassName")
    Log.d("checkError", "call fixed: $liveUrlClassName")

    // fakeObject is returned only if the two class names match, and then the body stays unread.
    if (responseClassName == liveUrlClassName) {
      Log.d("checkError", "call: fix")
      return (OblaNiaLiveUrlresponse.fakeObject
        ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.LoginResponseObject")) as T
    }

    // The body text is read once and kept, because the body cannot be read a second time and the
    // text is decoded up to three times.
    val responseData = responseBody.string()
    val gson = Gson()
    // The LoginCheckErrorType token fixes the target type as ErrorObject.
    val errorObject = gson.fromJson(responseData, LoginCheckErrorType().type) as ErrorObject

    // -1 stands for a missing errorCode and always falls through to the final Throwable.
    val errorCode = errorObject.errorCode ?: -1
    Log.d("errorCode\u00a0in\u00a0no\u00a0par ", "$errorCode")

    if (errorCode == 4401) {
      val parser = JsonParser()
      val jsonElement = parser.parse(responseData)
      val jsonObject = jsonElement.asJsonObject
      var nextWaitMins: Int? = null
      var requestCount: Int? = null
      // Both lookups are guarded separately. For example, data {"requestCount":3} yields
      // nextWaitMins null and requestCount 3, and the exception is still thrown.
      try {
        nextWaitMins = jsonObject.get("data").get("nextWaitMins").asInt
      } catch (e: Exception) {
        // do nothing
      }
      try {
        requestCount = jsonObject.get("data").get("requestCount").asInt
      } catch (e: Exception) {
        // do nothing
      }
      Log.d("errorCode in no par ", "$errorCode  TooFrequencyExpection")
      // Every branch replaces a null errorMsg with an empty string.
      throw TooFrequencyExpection(errorObject.errorMsg
        ?: "", nextWaitMins, requestCount)
    } else if (errorCode == 301) {
      Log.d("errorCode in no par ", "$errorCode  EmailAlreadyRegExpection")
      throw EmailAlreadyRegExpection(errorObject.errorMsg ?: "")
    } else if (errorCode == 3501) {
      Log.d("errorCode in no par ", "$errorCode  NoHorseInfExpection")
      throw NoHorseInfExpection(errorObject.errorMsg ?: "")
    } else if (errorCode == 4) {
      Log.d("errorCode in no par ", "$errorCode  VIPExpection")
      throw VIPExpection(errorObject.errorMsg ?: "")
    } else if (errorCode == 3) {
      Log.d("errorCode in no par ", "$errorCode  PleaseLoginExpection")
      throw PleaseLoginExpection(errorObject.errorMsg ?: "")
    }
      else if (errorCode == 5) {
      Log.d("errorCode in no par ", "$errorCode  BlockedUseAtForumException")
      throw BlockedUseAtForumException(errorObject.errorMsg ?:"")

    } else if (errorCode == 0 || errorCode == 103) {
      Log.d("errorCode in no par ", "$errorCode  Else")

      // Success codes 0 and 103 decode the same kept text as LoginResponseObject.
      val responseObject: Any? = gson.fromJson<LoginResponseObject>(responseData, LoginResponseObject::class.java)
      // For LoginVerifyResponseObject and ResendLoginCodeResponse, verificationCode is set from
      // data.verificationCode by a separate tree parse. A failed lookup only prints its stack
      // trace.
      if (responseObject is LoginVerifyResponseObject) {

        val parser = JsonParser()
        val jsonElement = parser.parse(responseData)
        val jsonObject = jsonElement.asJsonObject
        try {
          responseObject.verificationCode = jsonObject.get("data").get("verificationCode").asString
        } catch (e: Throwable) {
          e.printStackTrace()
        }

      }

      if (responseObject is ResendLoginCodeResponse) {

        val parser = JsonParser()
        val jsonElement = parser.parse(responseData)
        val jsonObject = jsonElement.asJsonObject
        try {
          responseObject.verificationCode = jsonObject.get("data").get("verificationCode").asString
        } catch (e: Throwable) {
          e.printStackTrace()
        }

      }

      // This unchecked, erased cast lets a mismatched T pass here and fail later at the caller.
      return responseObject as T
    } else {
        Log.d("errorCode in no par ", "$errorCode  Throwable")
        // Codes outside the listed set produce an untyped Throwable, so callers cannot tell them
        // apart by type.
        throw Throwable(errorObject.errorMsg ?: "")
      }
    }


  companion object {
    /**
     * Shared instance typed Any, Any, with nothing stored between calls.
     */
    val INSTANCE = LoginCheckError<Any, Any>()
  }

}
