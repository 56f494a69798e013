/*
 * Checks the raw body of the trainer statistics call and returns a TrainerStaticsResponse. The
 * body is read once and parsed as an ErrorObject. Code 4 yields a placeholder response rather than
 * an error. Code 3 throws a login exception. Any code other than 0 or 103 throws a generic
 * Throwable. Success codes are decoded into the full response.
 */
package com.oblania.oblania18.APIServices

import android.util.Log
import com.github.salomonbrys.kotson.isWildcard
import com.github.salomonbrys.kotson.removeTypeWildcards
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.APIServices.Expection.PleaseLoginExpection
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.TrainerStaticsResponse
import io.reactivex.functions.Function
import java.lang.reflect.ParameterizedType
import okhttp3.ResponseBody

internal object TrainerStaticsErrorChecker : Function<ResponseBody, Any> {
    override fun apply(t: ResponseBody): Any {
        val response = t.string()
        val gson = Gson()
        val type = object : TypeToken<ErrorObject>() {}.type
        val parsed =
            gson.fromJson<ErrorObject>(response, if (type is ParameterizedType && type.isWildcard()) type.rawType else removeTypeWildcards(type))

        val errorCode = parsed.errorCode ?: -1
        Log.d("errorCode in have par ", errorCode.toString())
        // Unlike the other checkers, code 4 does not throw. Its result has only Data filled, with
        // true in the ninth slot and errorMsg in the tenth, so the caller can show the message.
        if ((errorCode == 4)) {
            val errorMassage: String? = parsed.errorMsg

            return TrainerStaticsResponse(
                null,
                TrainerStaticsResponse.Data(null, null, null, null, null, null, null, null, true, errorMassage),
                null,
                null,
                null,
                null
            )
        } else if (errorCode == 3) {
            val errorMassage: String? = parsed.errorMsg

            throw PleaseLoginExpection(errorMassage ?: "")
        } else if (!(errorCode == 0 || errorCode == 103)) {
            val errorMassage: String? = parsed.errorMsg

            throw Throwable(errorMassage ?: "")
        }
        // The same string is decoded again into the full statistics object.
        return gson.fromJson(response, TrainerStaticsResponse::class.java)

    }
}
