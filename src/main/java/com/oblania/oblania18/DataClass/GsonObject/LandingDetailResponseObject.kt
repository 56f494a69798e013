/*
 * Holds the JSON reply for a landing screen as nullable Gson-mapped data classes, from the top
 * envelope down to nested lists of posts, columns, videos and ad-hoc items. Gson fills every
 * property by its @SerializedName key and leaves it null when that key is absent. Three of the
 * item types also implement Parcelable, so single items can be written to a Parcel and rebuilt.
 * Each of those keeps a fixed field order that its Parcel constructor reads back in the same
 * sequence, with nullable numbers written as a presence flag followed by the value.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.oblania.oblania18.DataClass.TwoChannelObject

/**
 * Envelope around the payload; errorCode, errorMsg and status sit beside data, and every field is
 * nullable, so callers must null-check before use.
 */
data class LandingDetailResponseObject(@SerializedName("currentDatetime") var currentDatetime: String?,
                                       @SerializedName("data") var data: Data?,
                                       @SerializedName("errorCode") var errorCode: Int?,
                                       @SerializedName("errorMsg") var errorMsg: String?,
                                       @SerializedName("processTime") var processTime: String?,
                                       @SerializedName("status") var status: String?){
    data class Data(@SerializedName("adHocList") var adHocList: List<AdHoc>?,
                    @SerializedName("articleColumnList") var articleColumnList: List<ArticleColumn>?,
                    @SerializedName("latestMeeting") var latestMeeting: LatestMeeting?,
                    @SerializedName("videoProgramList") var videoProgramList: List<VideoProgram>?,
                    @SerializedName("forumPostList") var forumPostList: List<ForumPost>?,
                    @SerializedName("instantNews") var instantNews: String?,
                    @SerializedName("tripleTrioGame") var tripleTrioGame: TripleTrioGame?,
                    @Expose var twoChannelObjectList:List<TwoChannelObject>?)
    {
        /**
         * Minimal forum entry made of an id and a title.
         */
        data class ForumPost(@SerializedName("postId") var postId: Int?,
                             @SerializedName("title") var title: String?)
        /**
         * bubbleColor and logoImgUrl stay raw strings here; nothing in this class parses or checks
         * them.
         */
        data class TripleTrioGame(@SerializedName("bubbleColor") var bubbleColor: String?,
                                  @SerializedName("campaignId") var campaignId: Int?,
                                  @SerializedName("logoImgUrl") var logoImgUrl: String?,
                                  @SerializedName("showAlert") var showAlert: Boolean?)
        /**
         * Many values come in code/name pairs (course, track, venue), and trackCourseList nests
         * the per-track breakdown.
         */
        data class LatestMeeting(@SerializedName("course") var course: String?,
                                 @SerializedName("courseCode") var courseCode: String?,
                                 @SerializedName("going") var going: String?,
                                 @SerializedName("meetingDate") var meetingDate: String?,
                                 @SerializedName("meetingNo") var meetingNo: Int?,
                                 @SerializedName("seasonCode") var seasonCode: String?,
                                 @SerializedName("track") var track: String?,
                                 @SerializedName("trackCode") var trackCode: String?,
                                 @SerializedName("venue") var venue: String?,
                                 @SerializedName("venueCode") var venueCode: String?,
                                 @SerializedName("venueImgUrl") var venueImgUrl: String?,
                                 @SerializedName("trackCourseList") var trackCourseList: List<TrackCourse>?){
            // One track/course combination with its raceCount, null when the key is missing.
            data class TrackCourse(@SerializedName("courseCode") var courseCode: String?,
                                   @SerializedName("raceCount") var raceCount: Int?,
                                   @SerializedName("trackCode") var trackCode: String?,
                                   @SerializedName("trackCourse") var trackCourse: String?)
        }
        /**
         * Parcelable, so an item can travel through a Parcel independently of the Gson mapping.
         */
        data class AdHoc(@SerializedName("adHocId") var adHocId: Int?,
                         @SerializedName("isGroup") var isGroup: Boolean?,
                         @SerializedName("content") var content: String?,
                         @SerializedName("imageUrl") var imageUrl: String?,
                         @SerializedName("title") var title: String?,
                         @SerializedName("trackingTitle") var trackingTitle: String?): Parcelable
        {
            // Reads in exactly the order writeToParcel writes: adHocId=42 and isGroup=false are
            // stored as ints 1,42,1,0, while a null adHocId with isGroup=true is stored as 0,1,1.
            constructor(parcel: Parcel) : this(
                    if(parcel.readInt()!=0) parcel.readInt() else null,
                    if(parcel.readInt()!=0) parcel.readInt()!=0 else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())

            // A nullable Int or Boolean cannot go through writeInt directly, so each is preceded
            // by a flag of 1 (present) or 0 (null, no value follows).
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if(adHocId != null){
                    parcel.writeInt(1)
                    parcel.writeInt(adHocId!!)
                }else
                    parcel.writeInt(0)

                if(isGroup != null){
                    parcel.writeInt(1)
                    // The Boolean is stored as 1 or 0 after its flag and restored by the
                    // constructor's !=0 test.
                    parcel.writeInt(if(isGroup!!) 1 else 0)
                }else
                    parcel.writeInt(0)


                // The four strings must stay in this order, because the constructor reads them
                // back positionally.
                parcel.writeString(content)
                parcel.writeString(imageUrl)
                parcel.writeString(title)
                parcel.writeString(trackingTitle)
            }

            // No file descriptors are written, so no content flags apply.
            override fun describeContents(): Int {
                return 0
            }

            // A named companion object gives the class the static CREATOR field that Android looks
            // up to rebuild instances.
            companion object CREATOR : Parcelable.Creator<AdHoc> {
                override fun createFromParcel(parcel: Parcel): AdHoc {
                    return AdHoc(parcel)
                }

                /**
                 * The returned array holds only nulls.
                 */
                override fun newArray(size: Int): Array<AdHoc?> {
                    return arrayOfNulls(size)
                }
            }

        }
        data class ArticleColumn(@SerializedName("columnId") var columnId: Int?,
                                 @SerializedName("imageUrl") var imageUrl: String?,
                                 @SerializedName("title") var title: String?): Parcelable
        {
            // Mirrors writeToParcel: a flag and the columnId when the flag is non-zero, then
            // imageUrl and title.
            constructor(parcel: Parcel) : this(
                    if(parcel.readInt()!=0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString())

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The outer writeInt writes the value of the if-expression, and in the non-null
                // branch the inner writeInt(1) runs first, so columnId=7 produces ints 1,7, while
                // null produces a single 0 that the reader takes as absent.
                parcel.writeInt(
                        if(columnId != null)
                        {
                            parcel.writeInt(1)
                            columnId!!
                        }
                        else 0)
                parcel.writeString(imageUrl)
                parcel.writeString(title)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<ArticleColumn> {
                override fun createFromParcel(parcel: Parcel): ArticleColumn {
                    return ArticleColumn(parcel)
                }

                override fun newArray(size: Int): Array<ArticleColumn?> {
                    return arrayOfNulls(size)
                }
            }

        }
        /**
         * Unlike the other item types, the string imageUrl comes before the flagged number in the
         * Parcel layout.
         */
        data class VideoProgram(@SerializedName("imageUrl") var imageUrl: String?,
                                @SerializedName("programId") var programId: Int?,
                                @SerializedName("title") var title: String?,
                                @SerializedName("trackingTitle") var trackingTitle: String?): Parcelable{
            /**
             * Reads imageUrl first and then the flagged programId, matching the write order.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    if(parcel.readInt()!=0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(imageUrl)
                // Same nesting as ArticleColumn: programId=3 is written as 1,3, and null is
                // written as a lone 0.
                parcel.writeInt(
                        if(programId != null){
                            parcel.writeInt(1)
                            programId!!
                        }
                        else 0)

                // title and trackingTitle follow the id, in the order the constructor expects.
                parcel.writeString(title)
                parcel.writeString(trackingTitle)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<VideoProgram> {
                override fun createFromParcel(parcel: Parcel): VideoProgram {
                    return VideoProgram(parcel)
                }

                override fun newArray(size: Int): Array<VideoProgram?> {
                    return arrayOfNulls(size)
                }
            }

        }
    }

}
