/*
 * Maps a raw HTTP response body to a BarrierStaticesResponse or to a typed exception chosen by the
 * errorCode in its JSON. apply reads the body into one string and first parses it as an
 * ErrorObject to find the code. Success codes deserialize the full response, while each known
 * failure code throws its own exception with the server's errorMsg. Used as an RxJava Function,
 * for example in map, a throw here turns into an error event downstream; the object itself keeps
 * no state and creates a new Gson on each call.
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
import com.oblania.oblania18.DataClass.GsonObject.BarrierStaticesResponse
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import okhttp3.ResponseBody

object BarrierStatisticsErrorChecker : Function<ResponseBody, Any> {
    override fun apply(responseBody: ResponseBody): Any {
        Log.d("checkError","call:")
        // When the two names match, the cast fakeObject is returned at once and the response body
        // stays unread.
        val name = BarrierStaticesResponse::class.java.name
        val fixedName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError","call: $name")
        Log.d("checkError","call fixed: $fixedName")
        if (name == fixedName) {
            Log.d("checkError","call: fix")
            return OblaNiaLiveUrlresponse.fakeObject as BarrierStaticesResponse
        }
        // This consumes and closes the body, so it must happen exactly once; the later Gson and
        // JsonParser calls all work on this string.
        val responseString = responseBody.string()
        val baseResult = Gson().fromJson<ErrorObject>(responseString)
        // A null errorCode falls back to -1, which matches no listed case and reaches the else
        // branch.
        val errorCode = baseResult.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", "${errorCode}")
        try {
            when (errorCode) {
                0,103 -> {
                    Log.d("errorCode in no par ", "${errorCode}  ${"Else"}")
                    // The full body is parsed again, this time as BarrierStaticesResponse, for
                    // both success codes 0 and 103.
                    val returnObject: Any = Gson().fromJson(responseString, BarrierStaticesResponse::class.java)
                    // Only LoginVerifyResponseObject and ResendLoginCodeResponse results get
                    // data.verificationCode copied in; any failure reading it is printed, and the
                    // object is still returned.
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
                    // A body that is not a JSON object makes this line throw before the wait
                    // fields are read.
                    val json = JsonParser().parse(responseString).asJsonObject
                    var nextWaitMins : Int? = null
                    var requestCount : Int? = null
                    // The two wait fields are read independently and stay null when absent or not
                    // numeric; for example, data {"requestCount":3} yields requestCount 3 and
                    // nextWaitMins null.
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
                // Each of 301, 3501, 4, 3 and 5 throws a dedicated exception, using an empty
                // message when errorMsg is null.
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
                    // Unlisted codes, including the -1 default, end here with a plain Throwable.
                    Log.d("errorCode in no par ", "${errorCode}  ${"Throwable"}")
                    throw Throwable(baseResult.errorMsg ?: "")
                }
            }
        } catch (e: Exception)
        {
            // The catch rethrows the same exception, so callers see the original type; the plain
            // Throwable skips this catch entirely.
            throw e
        }
    }
}
