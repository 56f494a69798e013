/*
 * Gson maps a profile-stats reply onto these classes: the same status, error and timing envelope
 * as the follower-list reply wraps a data object with counts, flags and a name for one user.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GetUserProfileStatResponse(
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
    /**
     * Counts and flags are nullable, so an absent key yields null rather than zero or false; treat
     * null apart from a real zero count.
     */
    data class Data(
        @SerializedName("blockedForum")
        var blockedForum: Boolean?,
        @SerializedName("bookmarkedHorsesCount")
        var bookmarkedHorsesCount: Int?,
        @SerializedName("followedUsersCount")
        var followedUsersCount: Int?,
        @SerializedName("followerCount")
        var followerCount: Int?,
        @SerializedName("isCrown")
        var isCrown: Boolean?,
        @SerializedName("isFollowed")
        var isFollowed: Boolean?,
        @SerializedName("name")
        var name: String?
    )
}
