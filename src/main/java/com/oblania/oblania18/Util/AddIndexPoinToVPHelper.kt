/*
 * Draws page-indicator dots under a ViewPager. Callers set indexPointContainer, then vp, then call
 * addViewPaggerSelectorPoint. Setting vp subscribes to page selections, adds that subscription to
 * the shared disposables, and redraws the dots on each change. Each dot is an inflated layout
 * whose ImageView gets an on or off drawable through Glide. The Context is held weakly so the
 * helper does not keep an Activity alive.
 */
package com.oblania.oblania18.Util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R
import com.jakewharton.rxbinding2.support.v4.view.RxViewPager

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference
import java.util.ArrayList

class AddIndexPoinToVPHelper(context : Context, private val disposables : CompositeDisposable) {

    /**
     * Stays null until more than one dot has been built, so selection events before that draw
     * nothing.
     */
    private var indexPointList : ArrayList<ImageView>? = null

    private val mContext : WeakReference<Context> = WeakReference(context)

    var indexPointContainer : LinearLayout? = null

    var vp : ViewPager? = null
        set(value) {
            field = value
            value?.let {
                val disp = RxViewPager.pageSelections(value)
                        .subscribe {
                            displayTheIndicator(it)
                        }
                disposables.add(disp)
            }
        }

    fun addViewPaggerSelectorPoint(numberOfPoint : Int, initSelectedPoint:Int) {
        indexPointContainer?.removeAllViews()
        // With zero or one page no dots are built and the container is hidden.
        if(numberOfPoint <= 1){
            indexPointContainer?.visibility = View.GONE
        }else{
            indexPointContainer?.visibility = View.VISIBLE
            indexPointList = ArrayList<ImageView>()

            val inflater = LayoutInflater.from(mContext.get())

            for( i in 0 until numberOfPoint){
                val indexPointLayout = inflater.inflate(R.layout.index_point_container, indexPointContainer, false)
                val iv = indexPointLayout.findViewById<View>(R.id.iv_index_point) as ImageView
                indexPointList?.add(iv)
                indexPointContainer?.addView(indexPointLayout)
            }
            // initSelectedPoint must lie in 0 until numberOfPoint, or list[i] throws.
            displayTheIndicator(initSelectedPoint)
        }
    }

    private fun displayTheIndicator(i: Int){
        indexPointList?.let { list ->
            val context = mContext.get()
            // If the Context has been collected, nothing is drawn.
            context?.let {
                list.forEach {point ->
                    GlideApp.with(context).load(R.drawable.icon_page_off).into(point)
                }
                // All dots are first reset to off so that only index i shows as on.
                GlideApp.with(context).load(R.drawable.icon_page_on).into(list[i] )
            }
        }
    }

}
