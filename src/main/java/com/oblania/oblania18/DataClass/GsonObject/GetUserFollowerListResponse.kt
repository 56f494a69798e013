/*
 * Gson maps a follower-list reply onto these nested classes: an envelope of status, error and
 * timing fields wraps a data object whose followerList holds one entry per follower.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GetUserFollowerListResponse(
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
) {
    data class Data(
        @SerializedName("followerList")
        var followerList: List<Follower>?
    ) {
        /**
         * Every property is nullable, so a key missing from the JSON leaves its property null;
         * callers check each value before use.
         */
        data class Follower(
            @SerializedName("haveNewPost")
            var haveNewPost: Boolean?,
            @SerializedName("isCrown")
            var isCrown: Boolean?,
            @SerializedName("name")
            var name: String?,
            @SerializedName("userId")
            var userId: Int?
        )
    }
}
