/*
 * Turns a raw HTTP response body into either a parsed LikeDislikeResponse or a typed exception, so
 * it can serve as an RxJava mapping step. apply reads the body to text once and decodes that text
 * as an ErrorObject to get errorCode. The code then picks the branch: 4401, 301, 3501, 4, 3 and 5
 * each throw their own exception; 0 and 103 decode the same text as the result and return it;
 * every other code throws a plain Throwable. The class keeps no fields, so the shared INSTANCE can
 * serve every stream.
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
import com.oblania.oblania18.DataClass.GsonObject.LikeDislikeResponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import okhttp3.ResponseBody

/**
 * Like/dislike Error Checker for Gson Type
 */
class LikeDislikePostCheckError<T, R> : Function<ResponseBody, T> {

  override fun apply(responseBody: ResponseBody): T {

    Log.d("checkError", "call:")

    val responseClassName = LikeDislikeResponse::class.java.name
    val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name

    Log.d("checkError", "call: $responseClassName")
    Log.d("checkError", "call fixed: $liveUrlClassName")

    // The ready-made fakeObject is returned only when these two class names are equal, and in that
    // case the body is never read.
    if (responseClassName == liveUrlClassName) {
      Log.d("checkError", "call: fix")
      return (OblaNiaLiveUrlresponse.fakeObject
        ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.LikeDislikeResponse")) as T
    }

    // OkHttp bodies can be read only once, so the text is kept here and decoded again below, as a
    // JsonParser tree or as the result type.
    val responseData = responseBody.string()
    val gson = Gson()
    val errorObject = gson.fromJson(responseData, object : TypeToken<ErrorObject>() {}.type) as ErrorObject

    // A missing errorCode becomes -1, which matches none of the listed codes and so reaches the
    // final else.
    val errorCode = errorObject.errorCode ?: -1
    Log.d("errorCode\u00a0in\u00a0no\u00a0par ", "$errorCode")

    // Example: {"errorCode":4401,"errorMsg":"x","data":{"nextWaitMins":5}} throws
    // TooFrequencyExpection("x", 5, null), because requestCount is absent.
    if (errorCode == 4401) {
      val parser = JsonParser()
      val jsonElement = parser.parse(responseData)
      val jsonObject = jsonElement.asJsonObject
      var nextWaitMins: Int? = null
      var requestCount: Int? = null
      // Each field is read in its own try, so a missing data object, a missing key or a
      // non-numeric value leaves only that field null and still lets the exception be thrown.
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
      // A null errorMsg is passed on as an empty string, here and in every branch below.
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

      // Codes 0 and 103 both count as success, and the kept text is decoded by Gson straight into
      // LikeDislikeResponse.
      val responseObject: Any? = gson.fromJson<LikeDislikeResponse>(responseData, LikeDislikeResponse::class.java)
      // When the decoded object is a LoginVerifyResponseObject, verificationCode is copied by hand
      // from data.verificationCode; if that lookup fails, the error is printed and the object is
      // returned without the code.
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

      // The cast to T is erased at runtime, so a wrong T surfaces only where the caller uses the
      // value.
      return responseObject as T
    } else {
        Log.d("errorCode in no par ", "$errorCode  Throwable")
        // Unlisted codes, and -1 from a missing code, end the stream with a bare Throwable that
        // carries the server message.
        throw Throwable(errorObject.errorMsg ?: "")
      }
    }


  companion object {
    /**
     * One shared instance typed Any, Any; it holds no state between calls.
     */
    val INSTANCE = LikeDislikePostCheckError<Any, Any>()
  }

}
