/*
 * Turns a failed call's Throwable into either a UI action posted through the default EventBus or a
 * call to the caller's fallback. The type checks run in a fixed order, so the first matching
 * exception type decides the outcome. A null message becomes an empty string before any branch
 * uses it, so dialogs and the fallback never receive null.
 */
package com.oblania.oblania18.APIServices

import com.oblania.oblania18.APIServices.Expection.BlockedUseAtForumException
import com.oblania.oblania18.APIServices.Expection.NoFormUserNameException
import com.oblania.oblania18.APIServices.Expection.PleaseLoginExpection
import com.oblania.oblania18.APIServices.Expection.VIPExpection
import com.oblania.oblania18.ExtensionFunction.shwoBlockedForumUserDialog
import com.oblania.oblania18.ExtensionFunction.showForumNickNamePage
import com.oblania.oblania18.ExtensionFunction.showPleaseLoginDialog
import com.oblania.oblania18.ExtensionFunction.showVipMustDialog
import org.greenrobot.eventbus.EventBus

class ErrorHandler {
    companion object {
        fun handleError(error: Throwable, default: (String) -> Unit) {
            val errorMsg = error.message ?: ""
            if (error is VIPExpection) {
                EventBus.getDefault().showVipMustDialog(errorMsg)
            } else if (error is PleaseLoginExpection) {
                EventBus.getDefault().showPleaseLoginDialog(errorMsg)
            } else if (error is NoFormUserNameException) {
                EventBus.getDefault().showForumNickNamePage()
            } else if(error is BlockedUseAtForumException){
                EventBus.getDefault().shwoBlockedForumUserDialog(errorMsg)
            }else {
                default.invoke(errorMsg)
            }
        }
    }
}
