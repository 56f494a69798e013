/*
 * Models a post list response for Gson to fill by reflection. The outer envelope carries status,
 * an error code and message, and timing strings. Its data holds the post list, and each post nests
 * its author and a like/dislike tally. The @field: target puts each SerializedName on the backing
 * field, which is where Gson reads it.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class PostListresponse(

    @field:SerializedName("data")
    var data: Data?,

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
) {

    /**
     * Gson matches enum constants by their exact names, so the JSON class value must be lowercase
     * common, column or other. Any other string deserializes to null.
     */
    enum class PostType {
        common,column,other
    }

    enum class LikeType
    {
        like,dislike
    }

    data class Data(

        @field:SerializedName("postList")
        var postList: MutableList<Post>?,

        @field:SerializedName("remainPostList")
        var remainPostList: String?
    ){

        /**
         * The JSON key class is a Kotlin keyword, so the property is named classX and mapped back
         * to that key through SerializedName.
         */
        data class Post(

            @field:SerializedName("class")
            var classX: PostType?,

            @field:SerializedName("isFollowed")
            var isFollowed: Boolean?,

            @field:SerializedName("isReaded")
            var isReaded: Boolean?,

            @field:SerializedName("lastReplyAt")
            var lastReplyAt: String?,

            @field:SerializedName("likeDislikeStatus")
            var likeDislikeStatus: LikeDislikeStatus?,

            @field:SerializedName("postId")
            var postId: Int?,

            @field:SerializedName("postedBy")
            var postedBy: PostedBy?,

            @field:SerializedName("repliesCount")
            var repliesCount: Int?,

            @field:SerializedName("title")
            var title: String?,

            @field:SerializedName("pinToTop")
            var pinToTop: Boolean?
        ) {

            /**
             * type uses LikeType, so only the strings like or dislike map to a constant; anything
             * else leaves type null while mixCount is still read.
             */
            data class LikeDislikeStatus(

                @field:SerializedName("mixCount")
                var mixCount: Int?,

                @field:SerializedName("type")
                var type: LikeType?
            )

            data class PostedBy(

                @field:SerializedName("isCrown")
                var isCrown: Boolean?,

                @field:SerializedName("name")
                var name: String?,

                @field:SerializedName("userId")
                var userId: Int?
            )

        }
    }
}
