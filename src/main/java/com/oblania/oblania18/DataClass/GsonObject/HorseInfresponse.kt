/*
 * Maps a JSON horse-information reply through Gson and makes it passable between Android
 * components via Parcel. The outer envelope holds a timestamp, an error code and message, a
 * processing time, a status and an optional Data payload. Data holds the horse profile plus lists
 * of SameSire and Veterinary entries. Each class writes its own fields, and the outer writer calls
 * down into Data and then into each list element. For every class, writeToParcel and
 * CREATOR.createFromParcel must use the same field order and the same presence-flag layout, or
 * every later read is shifted and gets the wrong bytes.
 */
package com.oblania.oblania18.DataClass.GsonObject

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and mutable, so a reply that leaves out any key still maps, with that
 * property left null.
 */
data class HorseInfresponse(

	@field:SerializedName("currentDatetime")
	var currentDatetime: String?,

	@field:SerializedName("data")
	var data: Data?,

	@field:SerializedName("errorCode")
	var errorCode: Int?,

	@field:SerializedName("errorMsg")
	var errorMsg: String?,

	@field:SerializedName("processTime")
	var processTime: String?,

	@field:SerializedName("status")
	var status: String?
) : Parcelable {
    /**
     * Horse profile payload; its parcel layout is the 21 constructor fields in declaration order.
     */
    data class Data(

        @field:SerializedName("isBookmarked")
        var isBookmarked: Boolean?,

        @field:SerializedName("age")
        var age: Int?,

        @field:SerializedName("color")
        var color: String?,

        @field:SerializedName("country")
        var country: String?,

        @field:SerializedName("dam")
        var dam: String?,

        @field:SerializedName("hkjcTrainerId")
        var hkjcTrainerId: String?,

        @field:SerializedName("horseBrandNo")
        var horseBrandNo: String?,

        @field:SerializedName("horseName")
        var horseName: String?,

        @field:SerializedName("idiomaticGear")
        var idiomaticGear: String?,

        @field:SerializedName("ownerName")
        var ownerName: String?,

        @field:SerializedName("profileImgUrl")
        var profileImgUrl: String?,

        @field:SerializedName("racingColorImgUrl")
        var racingColorImgUrl: String?,

        @field:SerializedName("ratingRange")
        var ratingRange: String?,

        @field:SerializedName("sameSire")
        var sameSire: List<SameSire?>?,

        @field:SerializedName("sex")
        var sex: String?,

        @field:SerializedName("sire")
        var sire: String?,

        @field:SerializedName("sireOfDam")
        var sireOfDam: String?,

        @field:SerializedName("totalStakes")
        var totalStakes: Float?,

        @field:SerializedName("trainerName")
        var trainerName: String?,

        @field:SerializedName("veterinary")
        var veterinary: List<Veterinary?>?,

        @field:SerializedName("weightRange")
        var weightRange: String?
    ) : Parcelable {

        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Copying the var into a local lets the null check smart-cast it. The Boolean goes out
            // as an int after the flag: false writes 1 then 0, and null writes only 0.
            val bookmarked = isBookmarked
            if (bookmarked != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (bookmarked) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
            val ageValue = age
            if (ageValue != null) {
                parcel.writeInt(1)
                parcel.writeInt(ageValue)
            } else {
                parcel.writeInt(0)
            }
            // Parcel.writeString accepts null and readString gives null back, so string fields
            // need no separate presence flag.
            parcel.writeString(color)
            parcel.writeString(country)
            parcel.writeString(dam)
            parcel.writeString(hkjcTrainerId)
            parcel.writeString(horseBrandNo)
            parcel.writeString(horseName)
            parcel.writeString(idiomaticGear)
            parcel.writeString(ownerName)
            parcel.writeString(profileImgUrl)
            parcel.writeString(racingColorImgUrl)
            parcel.writeString(ratingRange)
            // List layout is a presence flag, the size, then a per-element flag followed by that
            // element's fields. For example, [SameSire("A1","Ace"), null] writes 1, 2, 1, "A1",
            // "Ace", 0.
            val sameSireList = sameSire
            if (sameSireList != null) {
                parcel.writeInt(1)
                parcel.writeInt(sameSireList.size)
                for (item in sameSireList) {
                    if (item != null) {
                        parcel.writeInt(1)
                        // The element is written inline with no class name, so the reader must
                        // call SameSire.CREATOR directly rather than a generic readParcelable.
                        item.writeToParcel(parcel, 0)
                    } else {
                        parcel.writeInt(0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(sex)
            parcel.writeString(sire)
            parcel.writeString(sireOfDam)
            // Float uses the same flag-then-value pattern, so null stakes take one int and a
            // present value takes an int plus a float.
            val stakes = totalStakes
            if (stakes != null) {
                parcel.writeInt(1)
                parcel.writeFloat(stakes)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(trainerName)
            // Same list layout as sameSire, with Veterinary elements written inline.
            val veterinaryList = veterinary
            if (veterinaryList != null) {
                parcel.writeInt(1)
                parcel.writeInt(veterinaryList.size)
                for (item in veterinaryList) {
                    if (item != null) {
                        parcel.writeInt(1)
                        item.writeToParcel(parcel, 0)
                    } else {
                        parcel.writeInt(0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(weightRange)
        }

        // Zero means the parcel carries no file descriptors; the same holds for every class here.
        override fun describeContents(): Int {
            return 0
        }

        // Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
        // unmarshalling looks up.
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // The flag is read before the value, matching the writer; a flag of 1 followed by
                // 0 yields false rather than null.
                val bookmarked = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val ageValue = if (parcel.readInt() != 0) parcel.readInt() else null
                val color = parcel.readString()
                val country = parcel.readString()
                val dam = parcel.readString()
                val hkjcTrainerId = parcel.readString()
                val horseBrandNo = parcel.readString()
                val horseName = parcel.readString()
                val idiomaticGear = parcel.readString()
                val ownerName = parcel.readString()
                val profileImgUrl = parcel.readString()
                val racingColorImgUrl = parcel.readString()
                val ratingRange = parcel.readString()
                // Mirrors the writer's list layout: the size read sets the initial capacity, and
                // each element's flag decides between decoding a SameSire and adding null.
                val sameSireList: ArrayList<SameSire?>?
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    sameSireList = ArrayList(size)
                    repeat(size) {
                        sameSireList.add(
                            if (parcel.readInt() != 0) SameSire.CREATOR.createFromParcel(parcel) else null
                        )
                    }
                } else {
                    sameSireList = null
                }
                val sex = parcel.readString()
                val sire = parcel.readString()
                val sireOfDam = parcel.readString()
                // Reads happen here, between sireOfDam and trainerName, exactly where the writer
                // put the stakes flag and float.
                val stakes = if (parcel.readInt() != 0) parcel.readFloat() else null
                val trainerName = parcel.readString()
                // Mirrors the veterinary list layout, using Veterinary.CREATOR for flagged
                // elements.
                val veterinaryList: ArrayList<Veterinary?>?
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    veterinaryList = ArrayList(size)
                    repeat(size) {
                        veterinaryList.add(
                            if (parcel.readInt() != 0) Veterinary.CREATOR.createFromParcel(parcel) else null
                        )
                    }
                } else {
                    veterinaryList = null
                }
                val weightRange = parcel.readString()
                // Arguments are positional, so their order must match the constructor's
                // declaration order as well as the read order above.
                return Data(
                    bookmarked, ageValue, color, country, dam, hkjcTrainerId, horseBrandNo, horseName,
                    idiomaticGear, ownerName, profileImgUrl, racingColorImgUrl, ratingRange, sameSireList, sex,
                    sire, sireOfDam, stakes, trainerName, veterinaryList, weightRange
                )
            }

            /**
             * Required by Parcelable.Creator; the returned array is all nulls for the framework to
             * fill.
             */
            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        // One horse entry from the sameSire list: brand number and name.
        data class SameSire(

            @field:SerializedName("horseBrandNo")
            var horseBrandNo: String?,

            @field:SerializedName("horseName")
            var horseName: String?
        ) : Parcelable {

            /**
             * Two nullable strings in a fixed order; a null in either is carried by writeString
             * itself.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(horseBrandNo)
                parcel.writeString(horseName)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<SameSire> {
                override fun createFromParcel(parcel: Parcel): SameSire {
                    // Kotlin evaluates arguments left to right, so horseBrandNo is read before
                    // horseName, matching the write order.
                    return SameSire(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<SameSire?> {
                    return arrayOfNulls(size)
                }
            }
        }
        // One veterinary record with a date string and a description, both kept as given in the
        // reply.
        data class Veterinary(

            @field:SerializedName("date")
            var date: String?,

            @field:SerializedName("description")
            var description: String?
        ) : Parcelable {

            /**
             * Date then description; createFromParcel below reads them in that order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(date)
                parcel.writeString(description)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Veterinary> {
                override fun createFromParcel(parcel: Parcel): Veterinary {
                    // Left-to-right argument evaluation keeps date first, matching writeToParcel.
                    return Veterinary(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<Veterinary?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Envelope order is currentDatetime, the data flag with Data's fields inline, the errorCode
     * flag with its value, then errorMsg, processTime and status.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentDatetime)
        val dataValue = data
        if (dataValue != null) {
            parcel.writeInt(1)
            // Data's whole block, with its nested lists, sits between the data flag and the
            // errorCode flag, so any change to Data's layout also moves where errorCode is read.
            dataValue.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val errorCodeValue = errorCode
        if (errorCodeValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(errorCodeValue)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(errorMsg)
        parcel.writeString(processTime)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HorseInfresponse> {
        override fun createFromParcel(parcel: Parcel): HorseInfresponse {
            // Each argument expression runs in order, so the data flag and Data's fields are
            // consumed before the errorCode flag, matching the writer.
            return HorseInfresponse(
                parcel.readString(),
                if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HorseInfresponse?> {
            return arrayOfNulls(size)
        }
    }
}
