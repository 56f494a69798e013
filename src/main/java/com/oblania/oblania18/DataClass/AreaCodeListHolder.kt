/*
 * Makes a list of area codes Parcelable: writeToParcel writes the count and then each code, and
 * CREATOR reads the count and rebuilds that many codes in the same order, so the two methods must
 * stay in step.
 */
package com.oblania.oblania18.DataClass

import android.os.Parcel
import android.os.Parcelable
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject

data class AreaCodeListHolder(val areaCodeList: List<RegisterDeviceRespoinseObject.Data.AreaCode>) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            areaCodeList.let {
                // The size prefix tells createFromParcel how many entries to read, and an empty
                // list writes just 0.
                writeInt(it.size)
                it.forEach { code ->
                    code.writeToParcel(this, 0)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<AreaCodeListHolder> {
        override fun createFromParcel(parcel: Parcel): AreaCodeListHolder {
            val mutableList = mutableListOf<RegisterDeviceRespoinseObject.Data.AreaCode>().apply {
                parcel.run {
                    val size = readInt()
                    // The range 1..size is empty when size is 0, so an empty list reads back as an
                    // empty list.
                    for (i in 1..size) {
                        add(RegisterDeviceRespoinseObject.Data.AreaCode.CREATOR.createFromParcel(this) as RegisterDeviceRespoinseObject.Data.AreaCode)
                    }

                }
            }
            return AreaCodeListHolder(mutableList)
        }

        override fun newArray(size: Int): Array<AreaCodeListHolder?> {
            return arrayOfNulls(size)
        }
    }
}
