/*
 * Maps a raw response body to a JockeyStaticsReturn-shaped result for an RxJava chain. The body is
 * read once and parsed into ErrorObject for its errorCode. Codes 0 and 103 then deserialise the
 * full body as JockeyStaticsReturn, and 4 returns a placeholder instead of throwing. Code 3 throws
 * PleaseLoginExpection, and any other code, including -1 for a missing errorCode, throws a plain
 * Throwable.
 */
package com.oblania.oblania18.APIServices

import android.util.Log
import com.github.salomonbrys.kotson.isWildcard
import com.github.salomonbrys.kotson.removeTypeWildcards
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.APIServices.Expection.PleaseLoginExpection
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
import com.oblania.oblania18.DataClass.GsonObject.JockeyStaticsReturn
import java.lang.reflect.ParameterizedType
import okhttp3.ResponseBody

class JockeyStaticsErrorCheck<T, R> : io.reactivex.functions.Function<ResponseBody,T> {

    override fun apply(t: ResponseBody): T {

        // string() consumes the body, so the text is kept here and parsed twice from this
        // variable.
        var before = t.string()
        val gson = Gson()
        // Assigned only in the 4 and 0/103 branches; every other path throws before the return.
        var errMsgOutput : Any? = null
        var typeToken = object: TypeToken<ErrorObject>(){}.type
        // Wildcard parameterized types are read through their raw type
        var errMsgClass = if (typeToken is ParameterizedType && typeToken.isWildcard()) typeToken.rawType else removeTypeWildcards(typeToken)


        var errMsgObj :ErrorObject = gson.fromJson<ErrorObject>(before,errMsgClass)
        var errorCode = errMsgObj.errorCode ?: -1

        Log.d("errorCode in have par ",errorCode.toString())

        when(errorCode){
            4 -> {
                // Code 4 returns a placeholder whose Data has showVipDialog set and carries the
                // server message as vipMessage. Every other field stays null.
                errMsgOutput =  JockeyStaticsReturn(status = null,`data` = JockeyStaticsReturn.Data(null, null, null, null, null, null, null, null, showVipDialog = true,vipMessage = errMsgObj.errorMsg),errorMsg = null,currentDatetime = null,processTime = null,errorCode = null)


            }
            3 -> {
                throw PleaseLoginExpection(errMsgObj.errorMsg ?: "")
            }
            0,103 -> {
                errMsgOutput = gson.fromJson(before,JockeyStaticsReturn::class.java)
            }
            else -> {
                throw Throwable(errMsgObj.errorMsg ?: "")
            }
        }

        return errMsgOutput as T
    }


}
