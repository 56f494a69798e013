/*
 * Maps a register-detail response to whether its data carries a non-empty name.
 */
package com.oblania.oblania18.APIServices

import com.oblania.oblania18.DataClass.GsonObject.GetUserRegisterDetailResponse

import io.reactivex.functions.Function

internal object UserNameNonEmptyMapper : Function<GetUserRegisterDetailResponse, Boolean> {

    override fun apply(it: GetUserRegisterDetailResponse): Boolean {
        val name = it
                .data
                ?.name

        // Null data or null name gives false through the elvis; name "" gives false, name "a"
        // gives true.
        return name?.isEmpty()?.not() ?: false
    }

}
