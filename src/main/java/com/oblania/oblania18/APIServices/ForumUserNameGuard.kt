/*
 * Guard step for a reactive chain: it records the flag in MemorySave, passes true through
 * unchanged and turns false into NoFormUserNameException.
 */
package com.oblania.oblania18.APIServices

import android.util.Log

import com.oblania.oblania18.APIServices.Expection.NoFormUserNameException
import com.oblania.oblania18.Util.MemorySave

import io.reactivex.functions.Function

internal object ForumUserNameGuard : Function<Boolean, Boolean> {

    override fun apply(hasUserName: Boolean): Boolean {
        // Stored before the check so MemorySave reflects the result whether the step succeeds or
        // throws.
        MemorySave.hasUsername = hasUserName
        if (!hasUserName) {
            Log.d("checkHasForumUserName" ,"NoFormUserNameException")
            throw NoFormUserNameException("")
        }
        return hasUserName
    }
}
