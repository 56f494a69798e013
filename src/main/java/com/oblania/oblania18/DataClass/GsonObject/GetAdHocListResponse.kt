/*
 * Gson maps the ad hoc list response into this type, which has the same status and error envelope
 * as the detail response.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GetAdHocListResponse (
    @SerializedName("currentDatetime")
    var currentDatetime : String?,
    @SerializedName("data")
    var `data` : Data?,
    @SerializedName("errorCode")
    var errorCode : Int?,
    @SerializedName("errorMsg")
    var errorMsg : String?,
    @SerializedName("processTime")
    var processTime : String?,
    @SerializedName("status")
    var status : String?
) {
    /**
     * adHocList reuses LandingDetailResponseObject's AdHoc type and is mutable, so callers can
     * change it in place.
     */
    data class Data (
        @SerializedName("adHocList")
        var adHocList : MutableList<LandingDetailResponseObject.Data.AdHoc>?
    )
}
