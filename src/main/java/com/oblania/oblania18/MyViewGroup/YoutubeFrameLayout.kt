/*
 * Watches touches passing through this layout for fling gestures and broadcasts the horizontal
 * direction of each fling over the default EventBus as a YoutubePlayerSwipMessage. Each
 * constructor wraps a new MyGestureListener in a GestureDetectorCompat, onInterceptTouchEvent
 * copies every intercepted event into that detector, and the listener's onFling posts the message.
 * Interception itself is left to FrameLayout's default, so child views keep receiving the same
 * touches while flings are observed.
 */
package com.oblania.oblania18.MyViewGroup

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.core.view.GestureDetectorCompat

import com.oblania.oblania18.DataClass.EventBusMessage.YoutubePlayerSwipMessage

import org.greenrobot.eventbus.EventBus

class YoutubeFrameLayout : FrameLayout {
    private var gListener: MyGestureListener? = null
    /**
     * Assigned in init, which each constructor calls only when it is given a non-null context.
     */
    private lateinit var gestureDetector: GestureDetectorCompat

    constructor(context: Context?) : super(context) {
        context?.let {
            init(it, MyGestureListener())
        };
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        context?.let {
            init(it, MyGestureListener())
        };
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        context?.let {
            gListener =
                MyGestureListener();
            init(it, MyGestureListener())
        };
    }

    /**
     * The detector only observes the event here; returning the superclass result means a fling is
     * noticed without this layout claiming the gesture from its children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        Log.d("","")
        gestureDetector.onTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }


    private fun init(mContext: Context, listener: GestureDetector.OnGestureListener) {
        gestureDetector = GestureDetectorCompat(mContext, listener);
    }

    class MyGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * velocityX is the horizontal speed in pixels per second: a value such as 1200 posts true,
         * while zero or a negative value such as -800 posts false. The inherited onFling returns
         * false, so the fling is reported as unconsumed.
         */
        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float,
        ): Boolean {
            // Posts the swipe direction: true when flinging towards the right
            EventBus.getDefault().post(YoutubePlayerSwipMessage(velocityX > 0))
            return super.onFling(e1, e2, velocityX, velocityY)
        }

    }
}
