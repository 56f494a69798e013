/*
 * Maps a raw HTTP response body to a ChangeGameTripleTrioConfirmationResponse, or throws an
 * exception picked from the server's error code. The text is read once and decoded first as
 * ErrorObject to get errorCode and errorMsg. Code 4401 raises TooFrequencyExpection with optional
 * "data" values. Codes 301, 3501, 4, 3 and 5 raise their own exception types. Codes 0 and 103
 * decode the same text into the confirmation response and return it, and every other code raises a
 * plain Throwable carrying the message.
 */
package com.oblania.oblania18.APIServices

import android.util.Log
import com.github.salomonbrys.kotson.get
import com.github.salomonbrys.kotson.typeToken
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.oblania.oblania18.APIServices.Expection.BlockedUseAtForumException
import com.oblania.oblania18.APIServices.Expection.EmailAlreadyRegExpection
import com.oblania.oblania18.APIServices.Expection.NoHorseInfExpection
import com.oblania.oblania18.APIServices.Expection.PleaseLoginExpection
import com.oblania.oblania18.APIServices.Expection.TooFrequencyExpection
import com.oblania.oblania18.APIServices.Expection.VIPExpection
import com.oblania.oblania18.DataClass.GsonObject.ChangeGameTripleTrioConfirmationResponse
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import io.reactivex.functions.Function
import okhttp3.ResponseBody

/**
 * The object is stateless: Gson and JsonParser instances are created per call, so concurrent
 * responses share nothing here.
 */
object SubmitGameTripletrioConfirmationCheckError : Function<ResponseBody,Any> {
    override fun apply(t: ResponseBody): Any {
        Log.d("checkError","call:")


        var responseClassName = ChangeGameTripleTrioConfirmationResponse::class.java.name
        var liveUrlClassName=OblaNiaLiveUrlresponse::class.java.name
        Log.d("checkError","call: $responseClassName")
        Log.d("checkError","call fixed: $liveUrlClassName")
        if (responseClassName==liveUrlClassName)
        {
            Log.d("checkError","call: fix")
            return OblaNiaLiveUrlresponse.fakeObject
                ?: throw TypeCastException("null cannot be cast to non-null type com.oblania.oblania18.DataClass.GsonObject.ChangeGameTripleTrioConfirmationResponse")
        }

        // string() consumes the body, so the text is captured once and every decode below reuses
        // it instead of reading the stream again.
        val body = t.string()
        val gson = Gson()
        val errorObjectType = typeToken<ErrorObject>()

        val errorObject = gson.fromJson<ErrorObject>(body, errorObjectType)

        // If errorCode is absent it becomes -1, which matches none of the checks and so reaches
        // the generic Throwable.
        val errorCode = errorObject.errorCode ?: -1
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ",errorCode.toString())

        // nextWaitMins and requestCount are each parsed in a separate try block, so one bad or
        // missing value does not stop the other from being read. For example,
        // "data":{"requestCount":3} yields reqCount 3 and nextWaitMins null.
        if (errorCode == 4401)
        {
            var element = JsonParser().parse(body)
            var obj = element.asJsonObject
            var nextWaitMins : Int? = null
            var reqCount : Int? =null
            try
            {
                nextWaitMins = obj.get("data")["nextWaitMins"].asInt
            }
            catch (e:Exception)
            {

            }
            try
            {
                reqCount = obj.get("data")["requestCount"].asInt
            }
            catch (e:Exception)
            {

            }



            Log.d("errorCode in no par ","$errorCode  TooFrequencyExpection")
            // The message falls back to an empty string whenever errorMsg is null. The same
            // fallback is used for every exception thrown below.
            throw  TooFrequencyExpection(errorObject.errorMsg?:"",nextWaitMins,reqCount)

        }else
        {
            // Codes 301, 3501, 4, 3 and 5 are compared one after another. Since the values differ,
            // at most one of these branches fires for a given response.
            if (errorCode == 301)
            {
                Log.d("errorCode in no par ","$errorCode  EmailAlreadyRegExpection")
                throw EmailAlreadyRegExpection(errorObject.errorMsg ?: "")
            }
            else
                if (errorCode == 3501)
                {
                    Log.d("errorCode in no par ","$errorCode  NoHorseInfExpection")
                    throw NoHorseInfExpection(errorObject.errorMsg ?: "")
                }else
                {
                    if (errorCode == 4)
                    {
                        Log.d("errorCode in no par ","$errorCode  VIPExpection")
                        throw VIPExpection(errorObject.errorMsg ?: "")
                    }
                    else
                    {
                        if(errorCode == 3)
                        {
                            Log.d("errorCode in no par ","$errorCode  PleaseLoginExpection")
                            throw PleaseLoginExpection(errorObject.errorMsg ?: "" )
                        }else
                        {
                            if (errorCode == 5)
                            {
                                Log.d("errorCode in no par ","$errorCode  BlockedUseAtForumException")
                                throw BlockedUseAtForumException(errorObject.errorMsg?:"")
                            }
                            else
                            {
                                // Success is 0 or 103 only. For these, the same text is parsed
                                // again, this time into the confirmation response class, and that
                                // object is returned.
                                if (errorCode == 0 || errorCode == 103)
                                {
                                    Log.d("errorCode in no par ","$errorCode  Else")
                                    val responseObject: Any = gson.fromJson<ChangeGameTripleTrioConfirmationResponse>(body, ChangeGameTripleTrioConfirmationResponse::class.java)
                                    // If the decoded object is a login response type,
                                    // data.verificationCode is copied from the raw JSON into it.
                                    // Failures are printed and do not stop the return.
                                    if (responseObject is LoginVerifyResponseObject) {
                                        var element = JsonParser().parse(body)
                                        var obj = element.asJsonObject
                                        try {
                                            val verificationCode = obj.get("data")["verificationCode"].asString
                                            responseObject.verificationCode = verificationCode
                                        }catch (e:Throwable)
                                        {
                                            e.printStackTrace()
                                        }
                                    }

                                    if (responseObject is ResendLoginCodeResponse) {
                                        var element = JsonParser().parse(body)
                                        var obj = element.asJsonObject
                                        try {
                                            val verificationCode = obj.get("data")["verificationCode"].asString
                                            responseObject.verificationCode = verificationCode
                                        }catch (e:Throwable)
                                        {
                                            e.printStackTrace()
                                        }
                                    }


                                    return responseObject
                                }else
                                {
                                    Log.d("errorCode in no par ","$errorCode  Throwable")
                                    // Every remaining code lands here, including the -1 used when
                                    // errorCode is missing.
                                    throw Throwable(errorObject.errorMsg ?: "")
                                }
                            }

                        }

                    }

                }

        }







    }
}
