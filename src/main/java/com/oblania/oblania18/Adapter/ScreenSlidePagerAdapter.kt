package com.oblania.oblania18.Adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Shows one fragment of the given list per ViewPager page. Setting a new list rebuilds every page.
 */
class ScreenSlidePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private var fragmentList: List<Fragment> = emptyList()

    fun setFragmenteList(list: List<Fragment>) {
        fragmentList = list
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
