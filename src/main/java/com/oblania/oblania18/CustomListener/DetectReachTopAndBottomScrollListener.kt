package com.oblania.oblania18.CustomListener

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells when a scroll gesture ends with the list at its top or at its bottom. A list too short to
 * scroll is at both.
 */
class DetectReachTopAndBottomScrollListener : RecyclerView.OnScrollListener() {
    private var atTopListner: (() -> Unit)? = null
    private var atBottomListner: (() -> Unit)? = null

    fun setAtTopListner(listener: () -> Unit) {
        atTopListner = listener
    }

    fun setAtBottomListner(listener: () -> Unit) {
        atBottomListner = listener
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        if (!recyclerView.canScrollVertically(1)) atBottomListner?.invoke()
        if (!recyclerView.canScrollVertically(-1)) atTopListner?.invoke()
    }
}
