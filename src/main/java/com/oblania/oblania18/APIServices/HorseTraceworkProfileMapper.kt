/*
 * Post-parse stage that mutates a trackwork response in place and returns that same instance.
 */
package com.oblania.oblania18.APIServices

import com.oblania.oblania18.DataClass.GsonObject.HorseTraceworkResponse

import io.reactivex.functions.Function

internal object HorseTraceworkProfileMapper : Function<HorseTraceworkResponse, HorseTraceworkResponse> {
    override fun apply(it: HorseTraceworkResponse): HorseTraceworkResponse {
            // copy the horse's profile image url onto every trackwork entry
            val url = it.data?.profileImgUrl
            // map runs only for its side effect. A null data or list skips the loop, and null
            // entries are passed over by the safe call.
            it.data?.trackworkList?.map {
                it?.profileImgUrl = url
            }

        return it
    }
}
