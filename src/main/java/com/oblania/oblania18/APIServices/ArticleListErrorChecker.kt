/*
 * Turns a raw HTTP response body into a GetArticleListByColunmnIDResponseObject, or into a typed
 * exception, based on the JSON errorCode field. The single apply method reads the body once and
 * parses it as an ErrorObject to get the code. Codes 0 and 103 lead to a full deserialization.
 * Every other code throws an exception carrying the server's errorMsg. As an RxJava Function it
 * fits a map step, where a thrown exception ends the stream with an error, and the object keeps no
 * state between calls.
 */
package com.oblania.oblania18.APIServices

import android.util.Log

import com.github.salomonbrys.kotson.fromJson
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
import com.oblania.oblania18.DataClass.GsonObject.GetArticleListByColunmnIDResponseObject
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import okhttp3.ResponseBody

object ArticleListErrorChecker : Function<ResponseBody, Any> {
    override fun apply(responseBody: ResponseBody): Any {
        Log.d("checkError","call:")
        // Only when these two class names are equal does apply return the shared fakeObject, and
        // in that case the body is never read.
        val name = GetArticleListByColunmnIDResponseObject::class.java.name
        val fixedName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError","call: $name")
        Log.d("checkError","call fixed: $fixedName")
        if (name == fixedName) {
            Log.d("checkError","call: fix")
            return OblaNiaLiveUrlresponse.fakeObject as GetArticleListByColunmnIDResponseObject
        }
        // string() reads the whole body and closes it, so it can be consumed only once; every
        // later parse reuses this same string.
        val responseString = responseBody.string()
        val baseResult = Gson().fromJson<ErrorObject>(responseString)
        // A missing errorCode becomes -1, which no branch names, so it ends in the else branch.
        val errorCode = baseResult.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", "${errorCode}")
        try {
            when (errorCode) {
                // Both 0 and 103 count as success and are deserialized into the full response
                // class from the saved string.
                0,103 -> {
                    Log.d("errorCode in no par ", "${errorCode}  ${"Else"}")
                    val returnObject: Any = Gson().fromJson(responseString, GetArticleListByColunmnIDResponseObject::class.java)
                    // For the two login response types, data.verificationCode is copied onto the
                    // result; if that field is missing or not a string, the error is printed and
                    // the object is returned without it.
                    when(returnObject){
                        is LoginVerifyResponseObject ->{
                            val json = JsonParser().parse(responseString).asJsonObject
                            try {
                                val verifictaionCode = json["data"]["verificationCode"].asString
                                returnObject.verificationCode = verifictaionCode
                            } catch (e : Throwable){
                                e.printStackTrace()
                            }

                        }
                        is ResendLoginCodeResponse ->{
                            val json = JsonParser().parse(responseString).asJsonObject
                            try {
                                val verifictaionCode = json["data"]["verificationCode"].asString
                                returnObject.verificationCode = verifictaionCode
                            } catch (e : Throwable){
                                e.printStackTrace()
                            }

                        }

                    }
                    return returnObject
                }
                4401 -> {
                    // If the body is not a JSON object, this parse throws out of apply before any
                    // TooFrequencyExpection is built.
                    val json = JsonParser().parse(responseString).asJsonObject
                    var nextWaitMins : Int? = null
                    var requestCount : Int? = null
                    // Each wait field is read in its own try, so one can be set while the other
                    // stays null; for example, data {"nextWaitMins":5} gives nextWaitMins 5 and
                    // requestCount null.
                    try {
                         nextWaitMins = json["data"]["nextWaitMins"].asInt
                    } catch (e : Exception){}
                    try {
                        requestCount = json["data"]["requestCount"].asInt
                    } catch (e : Exception){}
                    Log.d("errorCode in no par ", "${errorCode}  ${"TooFrequencyExpection"}")
                    throw TooFrequencyExpection(
                        message = baseResult.errorMsg ?: "",
                        nextWaitMins = nextWaitMins,
                        requestCount = requestCount
                    )
                }
                // Codes 301, 3501, 4, 3 and 5 each map to one exception type, whose message is
                // errorMsg or an empty string when errorMsg is null.
                301 -> {
                    Log.d("errorCode in no par ", "${errorCode}  ${"EmailAlreadyRegExpection"}")
                    throw EmailAlreadyRegExpection(baseResult.errorMsg ?: "")
                }
                3501 -> {
                    Log.d("errorCode in no par ", "${errorCode}  ${"NoHorseInfExpection"}")
                    throw NoHorseInfExpection(baseResult.errorMsg ?: "")
                }
                4 -> {
                    Log.d("errorCode in no par ", "${errorCode}  ${"VIPExpection"}")
                    throw VIPExpection(baseResult.errorMsg ?: "")
                }
                3 -> {
                    Log.d("errorCode in no par ", "${errorCode}  ${"PleaseLoginExpection"}")
                    throw PleaseLoginExpection(baseResult.errorMsg ?: "")
                }
                5 -> {
                    Log.d("errorCode in no par ", "${errorCode}  ${"BlockedUseAtForumException"}")
                    throw BlockedUseAtForumException(baseResult.errorMsg ?: "")
                }
                else ->{
                    // Any other code, for example 999 or the -1 default, throws a plain Throwable
                    // with errorMsg as its message.
                    Log.d("errorCode in no par ", "${errorCode}  ${"Throwable"}")
                    throw Throwable(baseResult.errorMsg ?: "")
                }
            }
        } catch (e: Exception)
        {
            // Rethrowing leaves exceptions unchanged; the plain Throwable from the else branch is
            // not an Exception, so it never enters this catch.
            throw e
        }
    }
}
