/*
 * Reads a raw body, parses it as ErrorObject and, from errorCode, either returns a
 * TrainerJockeyRidingCooperationReponse as T or throws. Code 4 yields a built stub instead of an
 * error, code 3 throws PleaseLoginExpection, other codes except 0 and 103 throw Throwable, and 0
 * or 103 parse the full body.
 */
package com.oblania.oblania18.APIServices

import android.util.Log
import com.github.salomonbrys.kotson.isWildcard
import com.github.salomonbrys.kotson.removeTypeWildcards
import com.google.gson.Gson
import com.oblania.oblania18.APIServices.Expection.PleaseLoginExpection
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.TrainerJockeyRidingCooperationReponse
import io.reactivex.functions.Function
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody

class TrainerJockeyRidingCooperationErrorChecker<T,R> : Function<ResponseBody, T> {

    override fun apply(t: ResponseBody): T {
        // string() consumes the body, so this single string feeds both parses.
        var result = t.string()
        var gson = Gson()
        val type: Type = TrainerJockeyRidingCooperationErrorTypeToken().type
        var castType: Type = if (type is ParameterizedType && type.isWildcard()) type.rawType else removeTypeWildcards(type)
        var errorObject = gson.fromJson<ErrorObject>(result, castType)
        var errorCode = errorObject.errorCode ?:-1
        Log.d("errorCode in have par ",errorCode.toString())
        when {

            // Code 4 doesn't throw here, so the subscriber receives a normal value and must check
            // the flag inside Data.
            errorCode==4->{

                var errorMsgString = errorObject.errorMsg

                // non-VIP users get an empty response flagged as VIP-only
                var trainerJockeyRidingCooperationReponse = TrainerJockeyRidingCooperationReponse(
                        null,
                        TrainerJockeyRidingCooperationReponse.Data(
                                null,
                                null,
                                null,
                                null,
                                true,
                                errorMsgString
                        ),
                        null,
                        null,
                        null,
                        null
                )

                // The cast to T is unchecked because of erasure; a mismatched T fails only where
                // the caller uses the value.
                return trainerJockeyRidingCooperationReponse as T
            }

            errorCode==3->{
                throw PleaseLoginExpection(errorObject.errorMsg ?:"")
            }
            // A missing errorCode, read as -1, ends up here.
            errorCode!=0 && errorCode!=103-> {
                throw Throwable(errorObject.errorMsg ?:"")
            }
            else -> {

                var trainerJockeyRidingCooperationReponse :Any = (gson.fromJson(result,TrainerJockeyRidingCooperationReponse::class.java))

                return trainerJockeyRidingCooperationReponse as T
            }
        }
    }
}
