/*
 * Drives DetectReachTopAndBottomScrollListener by calling onScrollStateChanged directly on
 * laid-out lists, and records which edge callbacks fire. A list short enough to show every row
 * reports both bottom and top. A long list reports top at rest, nothing part-way down, and bottom
 * once its last row is scrolled in.
 */
package com.oblania.oblania18.CustomListener

import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.laidOutWithRows
import com.oblania.oblania18.layOut
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DetectReachTopAndBottomScrollListenerTest {
    @get:Rule val process = AppProcess()

    private val reached = mutableListOf<String>()
    private val listener = DetectReachTopAndBottomScrollListener().apply {
        setAtTopListner { reached.add("top") }
        setAtBottomListner { reached.add("bottom") }
    }

    /**
     * Clears the record first, so each call returns only what that one state change reported.
     */
    private fun reachedWhen(list: RecyclerView, state: Int): List<String> {
        reached.clear()
        listener.onScrollStateChanged(list, state)
        return reached.toList()
    }

    @Test
    fun aScrollThatEndsAtAnEdgeReportsThatEdge() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(listOf("bottom", "top"), reachedWhen(RecyclerView(context).laidOutWithRows(3), RecyclerView.SCROLL_STATE_IDLE))

        val long = RecyclerView(context).laidOutWithRows(20)
        assertEquals(listOf("top"), reachedWhen(long, RecyclerView.SCROLL_STATE_IDLE))
        long.scrollBy(0, 700)
        assertEquals(emptyList<String>(), reachedWhen(long, RecyclerView.SCROLL_STATE_IDLE))
        long.scrollToPosition(19)
        // The list is laid out again after scrollToPosition and before the check.
        long.layOut()
        assertEquals(listOf("bottom"), reachedWhen(long, RecyclerView.SCROLL_STATE_IDLE))
        // Nothing is reported while the list still moves.
        assertEquals(emptyList<String>(), reachedWhen(long, RecyclerView.SCROLL_STATE_DRAGGING))
    }
}
