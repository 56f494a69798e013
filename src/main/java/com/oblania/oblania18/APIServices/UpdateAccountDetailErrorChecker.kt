/*
 * Converts a raw HTTP response body into a typed result for an Rx mapping step, and throws a
 * specific exception when the server reports an error code. The body is read once as a string. It
 * is parsed first as ErrorObject to get the code, and on success it is parsed again as
 * UpdateAccountDetailResponse. Several of the thrown types are ones that ErrorHandler.handleError
 * turns into dialogs.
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
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import com.oblania.oblania18.DataClass.GsonObject.UpdateAccountDetailResponse
import io.reactivex.functions.Function
import java.lang.reflect.ParameterizedType
import okhttp3.ResponseBody

class UpdateAccountDetailErrorChecker<T, R> : Function<ResponseBody, T> {

    companion object {
        /**
         * This shared instance is typed Any, so each caller relies on the unchecked casts to T at
         * the return points.
         */
        val INSTANCE = UpdateAccountDetailErrorChecker<Any, Any>()
    }

    override fun apply(t: ResponseBody): T {
        Log.d("checkError", "call:")

        val responseT = UpdateAccountDetailResponse::class.java.name
        val responseName = OblaNiaLiveUrlresponse::class.java.name

        Log.d("checkError", "call: $responseT")
        Log.d("checkError", "call fixed: $responseName")

        // The names are equal only if both class references resolve to the same class. In that
        // case the body is never read, and the prebuilt fakeObject is returned instead.
        if (responseT == responseName) {
            Log.d("checkError", "call: fix")
            @Suppress("UNCHECKED_CAST")
            return OblaNiaLiveUrlresponse.fakeObject as T
        } else {
            // OkHttp's string() consumes the body and can run only once, so every later parse
            // reuses jsonString.
            val jsonString = t.string()
            val gsonTemp = Gson()
            val type = UpdateAccountDetailErrorObjectType().type

            // A wildcard parameterized type is reduced to its raw type, and any other type has its
            // wildcards removed, so Gson gets a concrete type. Malformed JSON makes fromJson
            // throw, and a result that is not an ErrorObject fails the cast.
            val temp = if (type is ParameterizedType && type.isWildcard()) type.rawType else removeTypeWildcards(type)
            val returnObj = gsonTemp.fromJson<Any>(jsonString, temp) as ErrorObject
            // A missing errorCode becomes -1, which matches no branch and ends in the plain
            // Throwable below.
            val errorCode: Int = returnObj.errorCode ?: -1
            Log.d("errorCode\u00a0in\u00a0no\u00a0par ", errorCode.toString())
            // Map the server error code to the matching exception; 0 and 103 mean success
            when (errorCode) {
                0, 103 -> {
                    Log.d("errorCode in no par ", "$errorCode  Else")
                    val returnObjReal: Any? = gsonTemp.fromJson(jsonString, UpdateAccountDetailResponse::class.java)
                    // The verificationCode is copied by hand from data.verificationCode only when
                    // the parsed object is one of these types. For example,
                    // {"errorCode":0,"data":{"verificationCode":"1234"}} sets it to "1234". If
                    // data or the field is missing or not a string, the failure is caught and
                    // printed, and the field keeps whatever Gson set.
                    if (returnObjReal is LoginVerifyResponseObject) {
                        val parser = JsonParser()
                        val rootObj = parser.parse(jsonString).asJsonObject
                        try {
                            returnObjReal.verificationCode = rootObj.get("data")["verificationCode"].asString
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    if (returnObjReal is ResendLoginCodeResponse) {
                        val parser = JsonParser()
                        val rootObj = parser.parse(jsonString).asJsonObject
                        try {
                            returnObjReal.verificationCode = rootObj.get("data")["verificationCode"].asString
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }

                    @Suppress("UNCHECKED_CAST")
                    return returnObjReal as T
                }
                3 -> {
                    Log.d("errorCode in no par ", "$errorCode  PleaseLoginExpection")
                    // In every error branch, a null errorMsg becomes an empty string in the
                    // exception message.
                    throw PleaseLoginExpection(returnObj.errorMsg ?: "")
                }
                5 -> {
                    Log.d("errorCode in no par ", "$errorCode  BlockedUseAtForumException")
                    throw BlockedUseAtForumException(returnObj.errorMsg ?: "")
                }
                3501 -> {
                    Log.d("errorCode in no par ", "$errorCode  NoHorseInfExpection")
                    throw NoHorseInfExpection(returnObj.errorMsg ?: "")
                }
                4 -> {
                    Log.d("errorCode in no par ", "$errorCode  VIPExpection")
                    throw VIPExpection(returnObj.errorMsg ?: "")
                }
                301 -> {
                    Log.d("errorCode in no par ", "$errorCode  EmailAlreadyRegExpection")
                    throw EmailAlreadyRegExpection(returnObj.errorMsg ?: "")
                }
                // For a rate limit, each optional count is read from data on its own. A missing or
                // non-numeric field stays null without affecting the other. For example, data
                // {"nextWaitMins":5} gives nextWaitMins 5 and requestCount null.
                4401 -> {
                    val parser = JsonParser()
                    val rootObj = parser.parse(jsonString).asJsonObject

                    var nextWaitMins: Int? = null
                    try {
                        nextWaitMins = rootObj.get("data")["nextWaitMins"].asInt
                    } catch (e: Exception) {
                    }

                    var requestCount: Int? = null
                    try {
                        requestCount = rootObj.get("data")["requestCount"].asInt
                    } catch (e: Exception) {
                    }

                    Log.d("errorCode in no par ", "$errorCode  TooFrequencyExpection")
                    throw TooFrequencyExpection(returnObj.errorMsg ?: "", nextWaitMins, requestCount)
                }
                else -> {
                    Log.d("errorCode in no par ", "$errorCode  Throwable")
                    // Any unlisted code, such as 2 or the -1 used for a missing code, throws a
                    // bare Throwable that carries only the server message.
                    throw Throwable(message = returnObj.errorMsg ?: "")
                }
            }
        }
    }


}
