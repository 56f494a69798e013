/*
 * Feeds touch drags into DispatchBottomBarShowEpocyRecyclerView and records the isShow value of
 * each HideAndShowBottomBarMessage it posts; the test class itself is the subscriber on the
 * default EventBus. A downward drag on a list that cannot scroll posts true, and an upward one
 * posts nothing. A list scrolled away from its top posts nothing for a small downward drag.
 */
package com.oblania.oblania18.Customview

import android.view.MotionEvent
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.DataClass.EventBusMessage.HideAndShowBottomBarMessage
import com.oblania.oblania18.laidOutWithRows
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DispatchBottomBarShowEpocyRecyclerViewTest {
    @get:Rule val process = AppProcess()

    private val posted = mutableListOf<Boolean>()

    @Subscribe
    fun onBottomBar(message: HideAndShowBottomBarMessage) {
        posted.add(message.isShow)
    }

    private fun DispatchBottomBarShowEpocyRecyclerView.drag(vararg ys: Float): List<Boolean> {
        posted.clear()
        ys.forEachIndexed { i, y ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            // All points share x = 250 and are 10 ms apart. The first is ACTION_DOWN and the rest
            // are ACTION_MOVE, and each event is recycled once dispatched.
            MotionEvent.obtain(0L, i * 10L, action, 250f, y, 0).also { dispatchTouchEvent(it) }.recycle()
        }
        return posted.toList()
    }

    @Test
    fun draggingDownAtTheTopAsksForTheBottomBarBack() {
        EventBus.getDefault().register(this)
        val context = RuntimeEnvironment.getApplication()

        // A short list never scrolls, so a downward drag alone must bring the bar back; an
        // upward drag does not.
        val short = DispatchBottomBarShowEpocyRecyclerView(context).laidOutWithRows(2)
        // y grows from 100 to 150, so the finger moves down the screen.
        assertEquals(listOf(true), short.drag(100f, 150f))
        assertEquals(emptyList<Boolean>(), short.drag(300f, 200f))

        // A list away from its top leaves the bar to its scroll listener.
        val long = DispatchBottomBarShowEpocyRecyclerView(context).laidOutWithRows(20)
        long.scrollBy(0, 700)
        assertEquals(emptyList<Boolean>(), long.drag(100f, 101f))
    }
}
