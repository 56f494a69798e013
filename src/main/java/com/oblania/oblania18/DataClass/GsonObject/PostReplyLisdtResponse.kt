/*
 * Models a JSON reply-list response for Gson: an envelope with status and error fields wraps Data,
 * which holds post-level counts, the viewer's like state, paging numbers and a list of Reply
 * items. Reply, its quoted RefReply and its author RepliedBy implement Parcelable by hand. Each
 * nullable Int or Boolean is written as a presence int (0 for null, 1 for present) followed by the
 * value, with booleans as 1 or 0. Each Parcel constructor reads the same sequence back, so a
 * field's position in writeToParcel and in the constructor must always match.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Top-level envelope; every property is nullable, so any key missing from the JSON leaves that
 * property null.
 */
data class PostReplyLisdtResponse(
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
        var status: String?) {
    /**
     * Values of Data.myLike.
     */
    object MyLikeType {
        /**
         * Strings meant for comparison with Data.myLike.
         */
        val like = "like"
        val dislike = "dislike"
        val no = ""
    }

    data class Data(
            @SerializedName("class")
            var classX: String?,
            @SerializedName("dislikeCount")
            var dislikeCount: Int?,
            @SerializedName("isFollowed")
            var isFollowed: Boolean?,
            @SerializedName("likeCount")
            var likeCount: Int?,
            @SerializedName("myLike")
            var myLike: String?,
            @SerializedName("postedBy")
            var postedBy: Int?,
            @SerializedName("replies")
            var replies: List<Reply>?,
            @SerializedName("title")
            var title: String?,
            @SerializedName("totalPage")
            var totalPage: Int?,
            @Expose()
            var currentPage: Int?
    ) {
        data class Reply(
                @SerializedName("content")
                var content: String?,
                @SerializedName("floor")
                var floor: Int?,
                @SerializedName("imageBlocked")
                var imageBlocked: Boolean?,
                @SerializedName("imageUrl")
                var imageUrl: String?,
                @SerializedName("isBlocked")
                var isBlocked: Boolean?,
                @SerializedName("refReply")
                var refReply: RefReply?,
                @SerializedName("repliedAt")
                var repliedAt: String?,
                @SerializedName("repliedBy")
                var repliedBy: RepliedBy?,
                @SerializedName("replyId")
                var replyId: Int?,

                @Expose()
                var isPostMaster: Boolean = false,
                @Expose()
                var atPage: Int?,
                @Expose()
                var postId: Int?,

                @Expose()
                var useToDisplayContent: SpannableString?
        ) : Parcelable {
            /**
             * Reads fields in the exact order writeToParcel writes them; each presence int is read
             * first, and the value is read only when it is non-zero, so a null field consumes one
             * int and a present one consumes two.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readInt().let {if (it == 0) null else parcel.readInt()},
                    parcel.readInt().let {if (it == 0) null else parcel.readInt() != 0},
                    parcel.readString(),
                    parcel.readInt().let {if (it == 0) null else parcel.readInt() != 0},
                    parcel.readInt().let {if (it == 0) null else RefReply.CREATOR.createFromParcel(parcel)},
                    parcel.readString(),
                    parcel.readInt().let {if (it == 0) null else RepliedBy.CREATOR.createFromParcel(parcel)},
                    parcel.readInt().let {if (it == 0) null else parcel.readInt()},
                    parcel.readInt().let {0 != it},
                    parcel.readInt().let {if (it == 0) null else parcel.readInt()},
                    parcel.readInt().let {if (it == 0) null else parcel.readInt()},
                    parcel.readValue(SpannableString::class.java.classLoader) as SpannableString?
            ) {
            }

            /**
             * Writes all thirteen properties in declaration order; nested objects are written
             * inline, not as separate Parcelables.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(content)
                // floor = 5 writes 1 then 5, and the constructor reads 1, then 5; floor = null
                // writes only 0, so the constructor yields null without reading a second int.
                if (floor == null) {parcel.writeInt(0)} else {parcel.writeInt(1); parcel.writeInt(floor!!)}
                // true becomes 1,1 and false becomes 1,0, while null becomes a lone 0; the reader
                // maps the second int back with != 0.
                if (imageBlocked == null) {parcel.writeInt(0)} else {parcel.writeInt(1); parcel.writeInt(if (imageBlocked!!) 1 else 0)}
                parcel.writeString(imageUrl)
                if (isBlocked == null) {parcel.writeInt(0)} else {parcel.writeInt(1); parcel.writeInt(if (isBlocked!!) 1 else 0)}
                // Only the flag is written here; the nested body follows on the next line and is
                // skipped when null, matching the constructor, which calls RefReply.CREATOR only
                // after reading 1.
                if (refReply == null) {parcel.writeInt(0)} else {parcel.writeInt(1)}
                refReply?.writeToParcel(parcel, 0)
                parcel.writeString(repliedAt)
                // Same flag-then-body pattern as refReply, read back through RepliedBy.CREATOR.
                if (repliedBy == null) {parcel.writeInt(0)} else {parcel.writeInt(1)}
                repliedBy?.writeToParcel(parcel, 0)
                if (replyId == null) {parcel.writeInt(0)} else {parcel.writeInt(1); parcel.writeInt(replyId!!)}
                // isPostMaster cannot be null, so it gets no presence flag; a single 1 or 0 is
                // written and the constructor reads it as 0 != it.
                parcel.writeInt(if (isPostMaster) 1 else 0)
                if (atPage == null) {parcel.writeInt(0)} else {parcel.writeInt(1); parcel.writeInt(atPage!!)}
                if (postId == null) {parcel.writeInt(0)} else {parcel.writeInt(1); parcel.writeInt(postId!!)}
                // writeValue records a type tag along with the value, so a null SpannableString
                // round-trips; the constructor reads it with readValue and a cast.
                parcel.writeValue(useToDisplayContent)
            }

            /**
             * No file descriptors are written, so the contents flag is 0.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Android looks up a static field named CREATOR to rebuild Reply objects; naming the
             * companion CREATOR makes Kotlin emit that field.
             */
            companion object CREATOR : Parcelable.Creator<Reply> {
                override fun createFromParcel(parcel: Parcel): Reply {
                    return Reply(parcel)
                }

                /**
                 * Returns an array of nulls that the framework fills as it reads elements.
                 */
                override fun newArray(size: Int): Array<Reply?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * The reply quoted by a Reply, written inside the parent's parcel right after its
             * presence flag.
             */
            data class RefReply(
                    @SerializedName("content")
                    var content: String?,
                    @SerializedName("imageBlocked")
                    var imageBlocked: Boolean?,
                    @SerializedName("imageUrl")
                    var imageUrl: String?,
                    @SerializedName("isBlocked")
                    var isBlocked: Boolean?,
                    @SerializedName("replyId")
                    var replyId: Int?,
                    @SerializedName("replyUserBlockedForum")
                    var replyUserBlockedForum: Boolean?,
                    @Expose()
                    var useToDisplayContent: SpannableString?
            ) : Parcelable {
                /**
                 * Must stay in step with RefReply.writeToParcel: content, imageBlocked, imageUrl,
                 * isBlocked, replyId, replyUserBlockedForum, then useToDisplayContent.
                 */
                constructor(parcel: Parcel) : this(
                        parcel.readString(),
                        parcel.readInt().let {if (it == 0) null else parcel.readInt() != 0},
                        parcel.readString(),
                        parcel.readInt().let {if (it == 0) null else parcel.readInt() != 0},
                        parcel.readInt().let {if (it == 0) null else parcel.readInt()},
                        parcel.readInt().let {if (it == 0) null else parcel.readInt() != 0},
                        parcel.readValue(SpannableString::class.java.classLoader) as SpannableString?
                ) {
                }

                /**
                 * Uses the same presence-flag encoding as Reply, with no flag on the two strings,
                 * which writeString already allows to be null.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(content)
                    if (imageBlocked == null) {parcel.writeInt(0)} else {parcel.writeInt(1); parcel.writeInt(if (imageBlocked!!) 1 else 0)}
                    parcel.writeString(imageUrl)
                    if (isBlocked == null) {parcel.writeInt(0)} else {parcel.writeInt(1); parcel.writeInt(if (isBlocked!!) 1 else 0)}
                    // replyId = 42 writes 1,42; null writes 0.
                    if (replyId == null) {parcel.writeInt(0)} else {parcel.writeInt(1); parcel.writeInt(replyId!!)}
                    if (replyUserBlockedForum == null) {parcel.writeInt(0)} else {parcel.writeInt(1); parcel.writeInt(if (replyUserBlockedForum!!) 1 else 0)}
                    // Last value, read by the constructor through readValue; anything the parent
                    // writes afterwards starts right after this value.
                    parcel.writeValue(useToDisplayContent)
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Called by Reply's constructor as well as by the framework when a RefReply is
                 * unparcelled alone.
                 */
                companion object CREATOR : Parcelable.Creator<RefReply> {
                    override fun createFromParcel(parcel: Parcel): RefReply {
                        return RefReply(parcel)
                    }

                    override fun newArray(size: Int): Array<RefReply?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            data class RepliedBy(
                    @SerializedName("blockedForum")
                    var blockedForum: Boolean?,
                    @SerializedName("isCrown")
                    var isCrown: Boolean?,
                    @SerializedName("name")
                    var name: String?,
                    @SerializedName("userId")
                    var userId: Int?,
                    @Expose()
                    var isMe: Boolean?
            ) : Parcelable {
                /**
                 * Reads blockedForum, isCrown, name, userId and isMe in that order; every Boolean
                 * and Int is preceded by its presence int.
                 */
                constructor(parcel: Parcel) : this(
                        parcel.readInt().let {if (it == 0) null else parcel.readInt() != 0},
                        parcel.readInt().let {if (it == 0) null else parcel.readInt() != 0},
                        parcel.readString(),
                        parcel.readInt().let {if (it == 0) null else parcel.readInt()},
                        parcel.readInt().let {if (it == 0) null else parcel.readInt() != 0}
                ) {
                }

                /**
                 * Writes the five properties in the order the constructor reads them; reordering
                 * either side would shift every later field.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    if (blockedForum == null) {parcel.writeInt(0)} else {parcel.writeInt(1); parcel.writeInt(if (blockedForum!!) 1 else 0)}
                    if (isCrown == null) {parcel.writeInt(0)} else {parcel.writeInt(1); parcel.writeInt(if (isCrown!!) 1 else 0)}
                    parcel.writeString(name)
                    if (userId == null) {parcel.writeInt(0)} else {parcel.writeInt(1); parcel.writeInt(userId!!)}
                    // isMe is nullable here, unlike Reply.isPostMaster, so it carries a presence
                    // flag.
                    if (isMe == null) {parcel.writeInt(0)} else {parcel.writeInt(1); parcel.writeInt(if (isMe!!) 1 else 0)}
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Used by Reply's Parcel constructor to read the author embedded in a reply's
                 * parcel.
                 */
                companion object CREATOR : Parcelable.Creator<RepliedBy> {
                    override fun createFromParcel(parcel: Parcel): RepliedBy {
                        return RepliedBy(parcel)
                    }

                    override fun newArray(size: Int): Array<RepliedBy?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }
}
