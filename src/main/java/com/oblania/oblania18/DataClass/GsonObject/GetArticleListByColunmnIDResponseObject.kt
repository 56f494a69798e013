/*
 * Gson reads a JSON reply into this nested tree. The top level holds status and error fields, data
 * wraps articleList, and each Article carries an id, text, image URL, publish time and titles.
 * Every level is nullable, so readers must check for null at each step down.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class GetArticleListByColunmnIDResponseObject(
    @SerializedName("currentDatetime")
    var currentDatetime: String?,
    @SerializedName("data")
    var `data`: Data?,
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
     * articleList is null when the reply leaves it out. Otherwise Gson keeps the entries in the
     * order the JSON array lists them.
     */
    data class Data(
        @SerializedName("articleList")
        var articleList: List<Article>?
    ) {
        /**
         * publishAt stays the raw string from the server.
         */
        data class Article(
            @SerializedName("articleId")
            var articleId: Int?,
            @SerializedName("content")
            var content: String?,
            @SerializedName("imageUrl")
            var imageUrl: String?,
            @SerializedName("publishAt")
            var publishAt: String?,
            @SerializedName("title")
            var title: String?,
            @SerializedName("trackingTitle")
            var trackingTitle: String?
        )
    }
}
