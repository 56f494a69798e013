/*
 * Runs a four-page walkthrough: a ViewPager holds four slide fragments built by
 * createFragmentList, and one shared stream of page selections drives two views. One subscriber
 * moves the on-dot across the four indicator images. The other shows an overlay and disables the
 * tv_understand button on every page except the last, index 3. Tapping that button asks the host
 * MainActivity to open the login fragment, so the walkthrough can only be left from its final
 * page.
 */
package com.oblania.oblania18.Page.WalkThroughPage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.oblania.oblania18.Adapter.ScreenSlidePagerAdapter
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.WalkThroughSlidePage.WalkThroughSlideFragment
import com.oblania.oblania18.R
import com.jakewharton.rxbinding2.support.v4.view.RxViewPager

class WalkThroughFragment : MyBaseFragment(), View.OnClickListener {

    companion object {
        fun newInstance(): WalkThroughFragment {
            return WalkThroughFragment()
        }
    }

    /**
     * Created in onViewCreated and never replaced; it hands the slides to the pager.
     */
    private lateinit var adapter: ScreenSlidePagerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_walk_through, container, false)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses childFragmentManager, so the slide fragments are nested under this fragment rather
        // than the activity.
        adapter = ScreenSlidePagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.vp_slide).adapter = adapter
        // The list is set after the adapter is attached, and its order fixes page indices: TYPE_1
        // is page 0 and TYPE_4 is page 3, which the indicator and confirm logic rely on.
        adapter.setFragmenteList(createFragmentList())

        // share() lets both subscribers below use one page-change listener on the ViewPager. Each
        // subscription goes into disposables from MyBaseFragment.
        RxViewPager.pageSelections(requireView().findViewById<ViewPager>(R.id.vp_slide)).share().apply {
            subscribe { displayTheIndicator(it) }.also { disposables.add(it) }
            subscribe {
                // Index 3 is the last of the four pages. If slides are added or removed, this
                // value and the cases in displayTheIndicator must change with the list.
                if (it == 3) {
                    setTheConfirmDisplay(true)
                } else {
                    setTheConfirmDisplay(false)
                }
            }.also { disposables.add(it) }
        }

        requireView().findViewById<LightTextView>(R.id.tv_understand).setOnClickListener(this)
    }

    /**
     * Turns exactly one of iv_i1 to iv_i4 on and the other three off. For example, page 2 lights
     * iv_i3. An index outside 0 to 3 matches no case and leaves the dots as they were.
     */
    private fun displayTheIndicator(pageSelected: Int) {
        when (pageSelected) {
            0 -> {
                requireView().findViewById<ImageView>(R.id.iv_i1).setImageDrawable(resources.getDrawable(R.drawable.icon_page_on))
                requireView().findViewById<ImageView>(R.id.iv_i2).setImageDrawable(resources.getDrawable(R.drawable.icon_page_off))
                requireView().findViewById<ImageView>(R.id.iv_i3).setImageDrawable(resources.getDrawable(R.drawable.icon_page_off))
                requireView().findViewById<ImageView>(R.id.iv_i4).setImageDrawable(resources.getDrawable(R.drawable.icon_page_off))
            }
            1 -> {
                requireView().findViewById<ImageView>(R.id.iv_i1).setImageDrawable(resources.getDrawable(R.drawable.icon_page_off))
                requireView().findViewById<ImageView>(R.id.iv_i2).setImageDrawable(resources.getDrawable(R.drawable.icon_page_on))
                requireView().findViewById<ImageView>(R.id.iv_i3).setImageDrawable(resources.getDrawable(R.drawable.icon_page_off))
                requireView().findViewById<ImageView>(R.id.iv_i4).setImageDrawable(resources.getDrawable(R.drawable.icon_page_off))
            }
            2 -> {
                requireView().findViewById<ImageView>(R.id.iv_i1).setImageDrawable(resources.getDrawable(R.drawable.icon_page_off))
                requireView().findViewById<ImageView>(R.id.iv_i2).setImageDrawable(resources.getDrawable(R.drawable.icon_page_off))
                requireView().findViewById<ImageView>(R.id.iv_i3).setImageDrawable(resources.getDrawable(R.drawable.icon_page_on))
                requireView().findViewById<ImageView>(R.id.iv_i4).setImageDrawable(resources.getDrawable(R.drawable.icon_page_off))
            }
            3 -> {
                requireView().findViewById<ImageView>(R.id.iv_i1).setImageDrawable(resources.getDrawable(R.drawable.icon_page_off))
                requireView().findViewById<ImageView>(R.id.iv_i2).setImageDrawable(resources.getDrawable(R.drawable.icon_page_off))
                requireView().findViewById<ImageView>(R.id.iv_i3).setImageDrawable(resources.getDrawable(R.drawable.icon_page_off))
                requireView().findViewById<ImageView>(R.id.iv_i4).setImageDrawable(resources.getDrawable(R.drawable.icon_page_on))
            }
        }
    }

    /**
     * If true, hides fl_disable_layer and enables tv_understand. If false, shows the layer and
     * disables the button. If the fragment has no context, nothing changes.
     */
    private fun setTheConfirmDisplay(enableClick: Boolean) {
        context?.let {
            if (enableClick) {
                requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.GONE
                requireView().findViewById<LightTextView>(R.id.tv_understand).isEnabled = true
            } else {
                requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.VISIBLE
                requireView().findViewById<LightTextView>(R.id.tv_understand).isEnabled = false
            }
        }
    }

    /**
     * Builds one WalkThroughSlideFragment per type, in page order. The list must hold four entries
     * to match the four indicator dots.
     */
    private fun createFragmentList(): ArrayList<Fragment> {
        val fList = arrayListOf<Fragment>(WalkThroughSlideFragment.newInstance(WalkThroughSlideFragment.InWalkThroughType.TYPE_1),
            WalkThroughSlideFragment.newInstance(WalkThroughSlideFragment.InWalkThroughType.TYPE_2),
            WalkThroughSlideFragment.newInstance(WalkThroughSlideFragment.InWalkThroughType.TYPE_3),
            WalkThroughSlideFragment.newInstance(WalkThroughSlideFragment.InWalkThroughType.TYPE_4))
        return fList
    }

    /**
     * Only tv_understand is handled. The host activity must be a MainActivity, or the cast throws
     * ClassCastException.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_understand -> {
                (activity as MainActivity).startLoginFragmentv2(false)
            }
        }
    }
}
