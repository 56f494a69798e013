/*
 * Models a JSON response for Gson: an article payload under "data", status and error fields, and a
 * "timelog" of named timing checkpoints. Gson matches each @SerializedName key to a property and
 * builds the nested classes from nested objects. Every property is a nullable var with no default,
 * so an absent key or JSON null leaves null rather than failing the parse. Callers must null-check
 * each level, for example data?.mediaList, before use.
 */
package com.oblania.oblania18.DataClass

import com.google.gson.annotations.SerializedName

data class temp (
    @SerializedName("data")
    var `data`: Data?,
    @SerializedName("currentDatetime")
    var currentDatetime: String?,
    @SerializedName("errorCode")
    var errorCode: Int?,
    @SerializedName("errorMsg")
    var errorMsg: String?,
    @SerializedName("processTime")
    var processTime: String?,
    @SerializedName("status")
    var status: String?,
    @SerializedName("timelog")
    var timelog: Timelog?
) {
    /**
     * Article body. column_id maps to columnId, so only the annotation ties the snake_case key to
     * the Kotlin name. publishAt stays a raw String, and any date parsing happens elsewhere.
     */
    data class Data(
        @SerializedName("column_id")
        var columnId: Int?,
        @SerializedName("content")
        var content: String?,
        @SerializedName("mediaList")
        var mediaList: List<Media>?,
        @SerializedName("nextArticle")
        var nextArticle: NextArticle?,
        @SerializedName("prevArticle")
        var prevArticle: PrevArticle?,
        @SerializedName("publishAt")
        var publishAt: String?,
        @SerializedName("title")
        var title: String?
    ) {
        /**
         * Neighbouring-article link with the same three fields as PrevArticle. The two are
         * separate types, so a NextArticle cannot be passed where a PrevArticle is expected.
         */
        data class NextArticle(
            @SerializedName("articleId")
            var articleId: Int?,
            @SerializedName("title")
            var title: String?,
            @SerializedName("trackingTitle")
            var trackingTitle: String?
        )

        /**
         * videoList is typed List<Any?>, so Gson fills it with generic values such as maps,
         * strings or doubles rather than a typed video class, and readers must cast each element.
         */
        data class Media(
            @SerializedName("imageUrl")
            var imageUrl: String?,
            @SerializedName("mediaType")
            var mediaType: String?,
            @SerializedName("videoList")
            var videoList: List<Any?>?
        )

        /**
         * Mirrors NextArticle field for field; changing one shape does not change the other.
         */
        data class PrevArticle(
            @SerializedName("articleId")
            var articleId: Int?,
            @SerializedName("title")
            var title: String?,
            @SerializedName("trackingTitle")
            var trackingTitle: String?
        )
    }

    /**
     * Each property maps one checkpoint key. Hyphenated keys such as "getArticleDetail-DB" are not
     * valid Kotlin names, so the annotation is the only link between key and property. A
     * checkpoint missing from the JSON stays null.
     */
    data class Timelog(
        @SerializedName("apiRealCodeStart")
        var apiRealCodeStart: ApiRealCodeStart?,
        @SerializedName("checkIsLogin")
        var checkIsLogin: CheckIsLogin?,
        @SerializedName("dataReturned")
        var dataReturned: DataReturned?,
        @SerializedName("genBasicReturnStart")
        var genBasicReturnStart: GenBasicReturnStart?,
        @SerializedName("getAllArticleIdByColumn-DB")
        var getAllArticleIdByColumnDB: GetAllArticleIdByColumnDB?,
        @SerializedName("getArticleDetail-DB")
        var getArticleDetailDB: GetArticleDetailDB?,
        @SerializedName("getArticleDetail-parseData")
        var getArticleDetailParseData: GetArticleDetailParseData?,
        @SerializedName("getDeviceDetailDone")
        var getDeviceDetailDone: GetDeviceDetailDone?,
        @SerializedName("initLoginService")
        var initLoginService: InitLoginService?,
        @SerializedName("processStartTime")
        var processStartTime: ProcessStartTime?
    ) {
        /**
         * Shared checkpoint shape: datetime and diff are kept as strings, and time is a Double.
         */
        data class ApiRealCodeStart(
            @SerializedName("datetime")
            var datetime: String?,
            @SerializedName("diff")
            var diff: String?,
            @SerializedName("time")
            var time: Double?
        )

        data class GetArticleDetailDB(
            @SerializedName("datetime")
            var datetime: String?,
            @SerializedName("diff")
            var diff: String?,
            @SerializedName("time")
            var time: Double?
        )

        data class GetAllArticleIdByColumnDB(
            @SerializedName("datetime")
            var datetime: String?,
            @SerializedName("diff")
            var diff: String?,
            @SerializedName("time")
            var time: Double?
        )

        /**
         * Unlike the other checkpoints, this one has no diff property, so any "diff" key under
         * this object is ignored.
         */
        data class ProcessStartTime(
            @SerializedName("datetime")
            var datetime: String?,
            @SerializedName("time")
            var time: Double?
        )

        data class GetDeviceDetailDone(
            @SerializedName("datetime")
            var datetime: String?,
            @SerializedName("diff")
            var diff: String?,
            @SerializedName("time")
            var time: Double?
        )

        data class GenBasicReturnStart(
            @SerializedName("datetime")
            var datetime: String?,
            @SerializedName("diff")
            var diff: String?,
            @SerializedName("time")
            var time: Double?
        )

        data class CheckIsLogin(
            @SerializedName("datetime")
            var datetime: String?,
            @SerializedName("diff")
            var diff: String?,
            @SerializedName("time")
            var time: Double?
        )

        data class DataReturned(
            @SerializedName("datetime")
            var datetime: String?,
            @SerializedName("diff")
            var diff: String?,
            @SerializedName("time")
            var time: Double?
        )

        data class GetArticleDetailParseData(
            @SerializedName("datetime")
            var datetime: String?,
            @SerializedName("diff")
            var diff: String?,
            @SerializedName("time")
            var time: Double?
        )

        /**
         * Same three-field shape as the other checkpoints. Gson maps fields by name and not by
         * class, so the identical classes are not interchangeable types.
         */
        data class InitLoginService(
            @SerializedName("datetime")
            var datetime: String?,
            @SerializedName("diff")
            var diff: String?,
            @SerializedName("time")
            var time: Double?
        )
    }
}
