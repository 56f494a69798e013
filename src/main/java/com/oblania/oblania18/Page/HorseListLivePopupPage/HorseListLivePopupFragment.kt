/*
 * Shows a popup inflated from fragment_horse_list_live_popup. The close icon pops the activity's
 * back stack. The top container gets an empty click listener, so taps on it are consumed instead
 * of reaching the views underneath.
 */
package com.oblania.oblania18.Page.HorseListLivePopupPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.R

class HorseListLivePopupFragment : MyBaseFragment(){
    override var effectTopBar = false
    companion object {
        /**
         * Takes no arguments and sets none, so the fragment never depends on a Bundle of
         * arguments.
         */
        fun newInstance(): HorseListLivePopupFragment {
            return HorseListLivePopupFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_horse_list_live_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity lookup is null-safe, so a tap after the fragment is detached does nothing.
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }
        //遮罩
        requireView().findViewById<FrameLayout>(R.id.fl_top_container).setOnClickListener {
        }
    }
}
