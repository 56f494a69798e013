/*
 * Shows the terms page in a web view above a tick box and a confirm button, and opens the
 * walkthrough when the user confirms. Two flags drive the screen. isTicked changes on taps of the
 * tick row. webLoadFinish changes when a page finishes loading. Both paths end in
 * setTheConfirmDisplay, which enables the confirm button only when both flags are true.
 */
package com.oblania.oblania18.Page.WarningPage

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

class WarningFragment : MyBaseFragment(), View.OnClickListener {

    /**
     * Starts false, so the confirm button starts disabled; each tap on the tick row flips it.
     */
    private var isTicked = false
    /**
     * Only the page-finish callback writes this, so a failed reload turns confirm off again even
     * when the box is ticked.
     */
    private var webLoadFinish = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_warning, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before any page loads, so the screen opens unticked, with the disable layer shown.
        setTheConfirmDisplay(isTicked, webLoadFinish)

        requireView().findViewById<LinearLayout>(R.id.ll_tick_part).setOnClickListener(this)
        requireView().findViewById<LightTextView>(R.id.tv_understand).setOnClickListener(this)

        val client = StaticMethodObject.instance.setWebViewBasic(requireView().findViewById(R.id.web_view), false)

        // The try drops exceptions such as the one requireView throws when the callback runs after
        // the view is gone.
        client.setOnPageStart { _, _, _ ->
            try {
                requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
            } catch (e: Exception) {

            }
        }

        client.setOnPageFinish { _, _, loadFailed ->
            try {
                requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE

                // Example: the box is ticked and the load fails, so loadFailed is true and
                // webLoadFinish becomes false, which leaves confirm disabled.
                webLoadFinish = !loadFailed

                setTheConfirmDisplay(isTicked, webLoadFinish)
            } catch (e: Exception) {

            }
        }

        // Without a context nothing loads and no refresh hook is set, so webLoadFinish stays false
        // and confirm can never turn on.
        if (context != null) {

            val link = StaticMethodObject.instance.getTandCNoBGLink(context!!)

            Log.d("link", link)

            requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
            requireView().findViewById<android.webkit.WebView>(R.id.web_view).loadUrl(link)

            (activity as MainActivity).setWebRefreshButtoClickFinish {
                // The refresh hook hides the bar and then reloads the same link; the page-start
                // callback shows the bar again when loading begins.
                requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
                requireView().findViewById<android.webkit.WebView>(R.id.web_view).loadUrl(link)
            }
        }
    }

    /**
     * Shows the tick image for isTicked. Only ticked plus loaded hides the layer and enables the
     * button; the other three combinations show the layer and disable it. It does nothing without
     * a context.
     */
    private fun setTheConfirmDisplay(isTicked: Boolean, webLoadFinish: Boolean){
        if (context != null) {
            if (isTicked) {
                requireView().findViewById<ImageView>(R.id.iv_tick).setImageDrawable(
                    context!!.resources.getDrawable(R.drawable.check_box_on))
            } else {
                requireView().findViewById<ImageView>(R.id.iv_tick).setImageDrawable(
                    context!!.resources.getDrawable(R.drawable.check_box_off))
            }

            if (webLoadFinish && isTicked) {
                requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.GONE
                requireView().findViewById<LightTextView>(R.id.tv_understand).isEnabled =
                    true
            } else {
                requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.VISIBLE
                requireView().findViewById<LightTextView>(R.id.tv_understand).isEnabled =
                    false
            }
        }
    }

    override fun onClick(view: View?) {
        view?.let {
            when (it.id) {
                // A disabled view gets no clicks, so this branch runs only after the page has
                // loaded and the box is ticked.
                R.id.tv_understand -> {
                    (activity as MainActivity).startWalkThroughFragment()
                }
                R.id.ll_tick_part -> {
                    // Each toggle re-checks against the latest load result, so unticking disables
                    // confirm again at once.
                    isTicked = !isTicked
                    setTheConfirmDisplay(isTicked, webLoadFinish)
                }
            }
        }
    }

    companion object {

        fun newInstance(): WarningFragment {
            return WarningFragment()
        }
    }
}
