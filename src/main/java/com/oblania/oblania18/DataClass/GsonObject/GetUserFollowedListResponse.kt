/*
 * Gson model for a followed-user list response, carrying status, error code and message, timing
 * strings and a Data payload. Each field is nullable.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GetUserFollowedListResponse(
    @SerializedName("data")
    var data: Data?,

    @SerializedName("currentDatetime")
    var currentDatetime: String?,

    @SerializedName("errorCode")
    var errorCode: Int?,

    @SerializedName("errorMsg")
    var errorMsg: String?,

    @SerializedName("processTime")
    var processTime: String?,

    @SerializedName("status")
    var status: String?
){
    /**
     * The list entries reuse the Follower type nested in GetUserFollowerListResponse.Data.
     */
    data class Data(
        @SerializedName("followedUserList")
        var followedUserList: List<GetUserFollowerListResponse.Data.Follower>?
    )
}
