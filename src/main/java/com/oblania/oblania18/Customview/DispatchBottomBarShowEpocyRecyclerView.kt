package com.oblania.oblania18.Customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.airbnb.epoxy.EpoxyRecyclerView
import com.oblania.oblania18.DataClass.EventBusMessage.HideAndShowBottomBarMessage
import org.greenrobot.eventbus.EventBus

/**
 * EpoxyRecyclerView that asks for the bottom bar back when the user drags down while the list
 * cannot scroll up any more (at its top, or content shorter than the view). No onScrolled fires
 * then, so the scroll listener of MyBaseFragment.setHideAndShowBottomBarListener would leave a
 * hidden bar hidden.
 */
class DispatchBottomBarShowEpocyRecyclerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : EpoxyRecyclerView(context, attrs, defStyleAttr) {

    private var lastTouchY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastTouchY = ev.y
            MotionEvent.ACTION_MOVE -> {
                // The finger moves down: the content would scroll toward its top.
                if (ev.y > lastTouchY && !canScrollVertically(-1)) {
                    EventBus.getDefault().post(HideAndShowBottomBarMessage(true))
                }
                lastTouchY = ev.y
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
