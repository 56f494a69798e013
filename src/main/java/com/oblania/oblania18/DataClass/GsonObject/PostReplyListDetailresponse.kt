/*
 * Models a Gson-parsed response whose data key holds a single PostReplyLisdtResponse.Data.Reply,
 * alongside the same status, error and timing fields as the post list response.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class PostReplyListDetailresponse(

    @field:SerializedName("data")
    var data: PostReplyLisdtResponse.Data.Reply?,

    @field:SerializedName("currentDatetime")
    var currentDatetime: String?,

    @field:SerializedName("errorCode")
    var errorCode: Int?,

    @field:SerializedName("errorMsg")
    var errorMsg: String?,

    @field:SerializedName("processTime")
    var processTime: String?,

    @field:SerializedName("status")
    var status: String?
)
