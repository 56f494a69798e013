/*
 * Converts a raw response body into a HorseTraceworkResponse or throws, as an RxJava Function
 * stage. The body is read once into a string. A first Gson pass maps it to ErrorObject to obtain
 * errorCode, and that code selects the outcome. Codes 0 and 103 re-parse the string as the full
 * trackwork response. Known failure codes throw matching exceptions, with 4401 also carrying the
 * wait and count details. Everything else throws a plain Throwable, which reaches the stream's
 * error path when this runs inside an operator.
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
import com.oblania.oblania18.DataClass.GsonObject.HorseTraceworkResponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse

import io.reactivex.functions.Function

import java.lang.reflect.ParameterizedType

import okhttp3.ResponseBody

/**
 * Has no fields; Gson and JsonParser instances are created anew on each call.
 */
object HorseTraceworkErrorChecker : Function<ResponseBody, Any> {

    override fun apply(t: ResponseBody): Any {

        Log.d("checkError", "call:")

        // If the two class names are equal, fakeObject is returned straight away and the body
        // stays unread.
        val responseClassName =  HorseTraceworkResponse::class.java.name
        val liveUrlClassName = OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError", "call: ${responseClassName}")
        Log.d("checkError", "call fixed: ${liveUrlClassName}")
        if (responseClassName == liveUrlClassName) {
            Log.d("checkError", "call: fix")
            // If fakeObject is not a HorseTraceworkResponse, this cast fails with
            // ClassCastException.
            return OblaNiaLiveUrlresponse.fakeObject as HorseTraceworkResponse
        }
        // string() drains the body and may be called only once, so this json string is the single
        // source for every parse below.
        val json = t.string()
        val type = HorseTraceworkErrorObjectType().type
        val errObject: ErrorObject =
            Gson().fromJson(json, if (type is ParameterizedType && type.isWildcard()) type.rawType else removeTypeWildcards(type))
        // A missing or null errorCode maps to -1, which matches no listed code.
        val errorCode = errObject.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", "${errorCode.toString()}")
        //errorcode check
        when(errorCode) {

            3 ->{
                Log.d("errorCode in no par ", "${errorCode.toString()}  PleaseLoginExpection")
                // An absent errorMsg is replaced with an empty message. Throwing here skips the
                // success parse entirely.
                throw PleaseLoginExpection(errObject.errorMsg ?: "")
            }
            4 ->{
                //VipException
                Log.d("errorCode in no par ", "${errorCode.toString()}  VIPExpection")
                throw VIPExpection(errObject.errorMsg ?: "")
            }
            5 -> {
                Log.d("errorCode in no par ", "${errorCode.toString()}  BlockedUseAtForumException")
                throw BlockedUseAtForumException(errObject.errorMsg ?: "")
            }
            301 -> {
                //email已經被註冊過
                Log.d("errorCode in no par ", "${errorCode.toString()}  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(errObject.errorMsg ?: "")
            }
            3501 -> {
                //找不到這隻馬
                Log.d("errorCode in no par ", "${errorCode.toString()}  NoHorseInfExpection")
                throw NoHorseInfExpection(errObject.errorMsg ?: "")
            }

            4401 ->{
                //請求過於頻繁
                var waitTime: Int?= null
                var requestCount: Int? = null

                val jsonParser = JsonParser()
                // The data object is read from a fresh JSON tree, since the retry fields are taken
                // directly from the raw body.
                val jsonTree = jsonParser.parse(json)


                // Separate try blocks keep one bad field from discarding the other. For example,
                // data {"requestCount":3} yields waitTime null and requestCount 3.
                try{
                    val dataObj = jsonTree.asJsonObject["data"]
                    waitTime = dataObj["nextWaitMins"].asInt
                }catch (e: Exception){
                }
                try{
                    val dataObj = jsonTree.asJsonObject["data"]
                    requestCount = dataObj["requestCount"].asInt
                }catch (e: Exception){
                }

                Log.d("errorCode in no par ", "${errorCode.toString()}  TooFrequencyExpection")
                throw TooFrequencyExpection(errObject.errorMsg ?: "" , waitTime, requestCount)
            }
            // 0 and 103 share the success path, and the full trackwork response is built from the
            // stored json.
            0,103->{
                Log.d("errorCode in no par ", "${errorCode.toString()}  Else")
                //correct

                //補上驗證碼
                val result: Any = Gson().fromJson(json, HorseTraceworkResponse::class.java)

                // Only a result that is a login verify or resend code response gets
                // data.verificationCode copied from the raw JSON.
                when(result) {
                    is LoginVerifyResponseObject -> {

                        val jsonParser = JsonParser()
                        val jsonTree = jsonParser.parse(json)

                        // A read failure is printed and ignored, so the response is still returned
                        // with the field as Gson left it.
                        try {
                            val dataObj = jsonTree.asJsonObject["data"]
                            val verificationCode = dataObj["verificationCode"].asString
                            result.verificationCode = verificationCode
                        } catch (e: Throwable) {
                            e.printStackTrace()

                        }

                    }
                    is ResendLoginCodeResponse -> {

                        val jsonParser = JsonParser()
                        val jsonTree = jsonParser.parse(json)

                        try {
                            val dataObj = jsonTree.asJsonObject["data"]
                            val verificationCode = dataObj["verificationCode"].asString
                            result.verificationCode = verificationCode
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                    }
                }

                return result
            }
            else ->{
                // Every unlisted code, including -1, throws a bare Throwable holding errorMsg.
                Log.d("errorCode in no par ", "${errorCode.toString()}  Throwable")
                throw Throwable(errObject.errorMsg ?: "")
            }
        }

    }
}
