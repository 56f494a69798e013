package com.oblania.oblania18

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelBuildFinishedListener
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Runs the change that requests a build, then idles the main looper until the controller has
 * built its models on Epoxy's background handler and handed the diff back to the main thread.
 */
fun EpoxyController.modelsAfter(change: () -> Unit): List<EpoxyModel<*>> {
    var built = false
    val listener = OnModelBuildFinishedListener { built = true }
    addModelBuildListener(listener)
    change()
    val deadline = System.currentTimeMillis() + 10_000
    while (!built) {
        if (System.currentTimeMillis() > deadline) fail("no model build finished")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    removeModelBuildListener(listener)
    return adapter.copyOfModels
}

fun List<EpoxyModel<*>>.classNames() = map { it.javaClass.simpleName }

/** Fills the list with rows of 100 px, and lays it out 500 px high. */
fun <T : RecyclerView> T.laidOutWithRows(rows: Int): T = apply {
    layoutManager = LinearLayoutManager(context)
    adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(500, 100) }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun getItemCount() = rows
    }
    layOut()
}

fun View.layOut() {
    measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
    layout(0, 0, 500, 500)
}
