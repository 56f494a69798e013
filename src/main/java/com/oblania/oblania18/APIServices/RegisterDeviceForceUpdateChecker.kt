/*
 * Passes each registration response through unchanged. For errorCode 103, it first posts a
 * force-update notice on the default EventBus with the app URL, force flag and message.
 */
package com.oblania.oblania18.APIServices

import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.ExtensionFunction.showForceUpdate
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus

object RegisterDeviceForceUpdateChecker : Function<RegisterDeviceRespoinseObject, RegisterDeviceRespoinseObject> {
    override fun apply(it: RegisterDeviceRespoinseObject): RegisterDeviceRespoinseObject {
        val errorCode = it.errorCode
        val errorMsg = it.errorMsg
        // A null data makes both forceUpdate and appUrl null.
        val isForceUpdate = it.data?.forceUpdate

        // 103 asks the user to update the app
        if(errorCode == 103){
            EventBus.getDefault().showForceUpdate( it.data?.appUrl, isForceUpdate, errorMsg )
        }

        return  it
    }
}
