/*
 * Gson maps a VIP detail reply onto these nested classes: an envelope of time, error and status
 * fields wraps an optional Data block with two VIP flags and a list of links.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GetVipDetailResponse(
    @SerializedName("currentDatetime") var currentDatetime : String?,
    @SerializedName("data") var data : Data?,
    @SerializedName("errorCode") var errorCode : Int?,
    @SerializedName("errorMsg") var errorMsg : String?,
    @SerializedName("processTime") var processTime : String?,
    @SerializedName("status") var status : String?
){
    data class Data(
        @SerializedName("isVip") var isVip : Boolean?,
        @SerializedName("isSubscription") var isSubscription : Boolean?,
        @SerializedName("vipLink") var vipLink : List<VipLink>?
    ){
        /**
         * Every field is nullable, so a link may arrive without its image, its target or its type.
         */
        data class VipLink(
            @SerializedName("imageUrl") var imageUrl : String?,
            @SerializedName("redirectUrl") var redirectUrl : String?,
            @SerializedName("type") var type : String?
        )
    }
}
