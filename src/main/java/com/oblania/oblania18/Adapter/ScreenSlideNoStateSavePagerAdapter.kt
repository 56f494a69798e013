package com.oblania.oblania18.Adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages built lazily from the list: a page's fragment is made when the pager first asks for it, and
 * reading the same entry again gives the same fragment. The pages' states are not saved, so after a
 * restore the pager starts from the list set then.
 */
class ScreenSlideNoStateSavePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    var fragmenteList: List<Lazy<Fragment>> = emptyList()
        @JvmName("assignFragmenteList") set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setFragmenteList(list: List<Lazy<Fragment>>) {
        fragmenteList = list
    }

    override fun getItem(position: Int): Fragment = fragmenteList[position].value

    override fun getCount(): Int = fragmenteList.size

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun saveState(): Parcelable? = null
}
