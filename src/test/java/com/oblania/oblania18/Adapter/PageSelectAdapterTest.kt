/*
 * Checks PageSelectAdapter built for 3 pages with page 2 current. The rows read Page 1 to Page 3,
 * only the current page is bold, and a tap gives the one-based page number. Changing totalPage and
 * currentPage later changes the row count and which row is bold.
 */
package com.oblania.oblania18.Adapter

import android.graphics.Typeface
import android.widget.FrameLayout
import com.oblania.oblania18.AppProcess
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PageSelectAdapterTest {
    @get:Rule val process = AppProcess()

    @Test
    fun pagesAreNumberedFromOneTheCurrentIsBoldAndATapGivesItsPageNumber() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = PageSelectAdapter(context, 3, 2)
        val parent = FrameLayout(context)
        val rows = List(adapter.itemCount) { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
        }
        assertEquals(listOf("Page 1", "Page 2", "Page 3"), rows.map { it.tvPage.text.toString() })
        assertEquals(listOf(false, true, false), rows.map { it.tvPage.typeface?.style == Typeface.BOLD })

        val tapped = mutableListOf<Int>()
        adapter.pageClickListener = { tapped.add(it) }
        // The row at position 2 reports page 3, one above its position.
        rows[2].llPageContainer.performClick()
        assertEquals(listOf(3), tapped)

        // A new page count and current page re-number the list and move the bold marker.
        adapter.totalPage = 5
        adapter.currentPage = 5
        assertEquals(5, adapter.itemCount)
        // Position 1 is rebound to show it lost the bold, and a new holder at position 4 shows
        // Page 5 in bold.
        adapter.onBindViewHolder(rows[1], 1)
        val last = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 4) }
        assertEquals(listOf(false, true), listOf(rows[1], last).map { it.tvPage.typeface?.style == Typeface.BOLD })
        assertEquals("Page 5", last.tvPage.text.toString())
    }
}
