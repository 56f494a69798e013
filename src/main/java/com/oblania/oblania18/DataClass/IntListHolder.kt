/*
 * Makes a list of integers Parcelable by writing its size followed by each element, then reading
 * them back in that order.
 */
package com.oblania.oblania18.DataClass

import android.os.Parcel
import android.os.Parcelable

data class IntListHolder(
    val intList: List<Int>): Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // list size first, then each element
        parcel.run {
            this.writeInt(intList.size)
            intList.forEach{
                this.writeInt(it)
            }
        }
    }

    /**
     * Named CREATOR so Android finds it as the class's static CREATOR field when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<IntListHolder> {
        override fun createFromParcel(source: Parcel): IntListHolder {
            var sizeInt = source.readInt()
            val list: ArrayList<Int> = ArrayList(sizeInt)
            // Reads exactly the stored count of ints; a size of zero gives an empty list.
            while(sizeInt != 0){
                list.add(source.readInt())
                sizeInt -= 1
            }
            return IntListHolder(list)
        }

        override fun newArray(size: Int): Array<IntListHolder?> {
            return arrayOfNulls(size)
        }
    }

}
