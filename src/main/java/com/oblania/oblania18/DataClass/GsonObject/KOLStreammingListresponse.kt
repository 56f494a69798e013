/*
 * Gson maps a JSON response onto this tree: an envelope with status, error and time fields, a data
 * section listing streaming entries, and a timelog of named timing checkpoints. Every property is
 * nullable and mutable, so a missing or null JSON key leaves the field null rather than failing
 * parsing. Callers must null-check each level, for example data, then kolStreamingList, then each
 * entry.
 */
package com.oblania.oblania18.DataClass.GsonObject

import com.google.gson.annotations.SerializedName

data class KOLStreammingListresponse(
	@SerializedName("currentDatetime")
	var currentDatetime: String?,
	@SerializedName("data")
	var data: Data?,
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
	 * kolStreamingList can be null or empty, and each entry pairs an image URL with a YouTube
	 * video id, either of which may be null.
	 */
	data class Data(
		@SerializedName("kolStreamingList")
		var kolStreamingList: List<KolStreaming>?
	) {
		data class KolStreaming(
			@SerializedName("imageUrl")
			var imageUrl: String?,
			@SerializedName("youtubeVideoId")
			var youtubeVideoId: String?
		)
	}

	/**
	 * Each checkpoint has its own class, though six share the same datetime, diff and time shape.
	 * JSON keys come from SerializedName, so renaming a Kotlin property keeps the key unchanged.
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
		@SerializedName("getDeviceDetailDone")
		var getDeviceDetailDone: GetDeviceDetailDone?,
		@SerializedName("initLoginService")
		var initLoginService: InitLoginService?,
		@SerializedName("processStartTime")
		var processStartTime: ProcessStartTime?
	) {
		data class DataReturned(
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

		data class GetDeviceDetailDone(
			@SerializedName("datetime")
			var datetime: String?,
			@SerializedName("diff")
			var diff: String?,
			@SerializedName("time")
			var time: Double?
		)

		data class InitLoginService(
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

		data class ApiRealCodeStart(
			@SerializedName("datetime")
			var datetime: String?,
			@SerializedName("diff")
			var diff: String?,
			@SerializedName("time")
			var time: Double?
		)

		/**
		 * Unlike the other checkpoints this has no diff field, so Gson ignores any diff key sent
		 * under processStartTime.
		 */
		data class ProcessStartTime(
			@SerializedName("datetime")
			var datetime: String?,
			@SerializedName("time")
			var time: Double?
		)
	}
}
