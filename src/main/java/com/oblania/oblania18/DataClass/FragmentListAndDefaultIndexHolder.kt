/*
 * Pairs a list of lazily built fragments with an integer defaultIndex.
 */
package com.oblania.oblania18.DataClass

import androidx.fragment.app.Fragment

data class FragmentListAndDefaultIndexHolder(
    val defaultIndex: Int,
    val fragmentList: ArrayList<Lazy<Fragment>>
)
