/*
 * Shows a campaign's game landing page. On view creation it wires four click targets, shows a
 * progress bar, attaches itself to the injected presenter and requests the landing data.
 * displayGameLandingInf or onError later hides the progress bar. The response's poster and colour
 * strings style the page, and the rank, result and terms buttons each pass campaignId to
 * MainActivity to open another page.
 */
package com.oblania.oblania18.Page.GamePage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.GsonObject.GetGameLandingResponse
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.Font.SemiboldTextView
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import org.kodein.di.generic.instance

class GameFragment : MVPFragment<GameContract.Presenter>(), GameContract.View, View.OnClickListener {
    override val presenter: GameContract.Presenter by instance()
    /**
     * While this is null, no landing request is sent and the rank, result and terms clicks do
     * nothing.
     */
    var campaignId: String? = null
    override var topBarVisibility: Int = View.GONE
    override var bottomBarVisibility: Int = View.GONE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_game, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this@GameFragment)
        requireView().findViewById<SemiboldTextView>(R.id.tv_rank).setOnClickListener(this@GameFragment)
        requireView().findViewById<SemiboldTextView>(R.id.tv_result).setOnClickListener(this@GameFragment)
        requireView().findViewById<LightTextView>(R.id.tv_t_and_c).setOnClickListener(this@GameFragment)

        // The spinner stays visible until the presenter calls back, because displayGameLandingInf
        // and onError both hide it.
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
        // The presenter delivers results only to the view set here, so this assignment has to come
        // before the request below.
        presenter.view = this@GameFragment
        // Both guards must pass: without a context or a campaignId, the page keeps its spinner and
        // never loads.
        context?.let {
            campaignId?.let {
                presenter.requestGameLandingInf(context!!, campaignId!!)
            }?:Unit
        }?:Unit
    }

    override fun onClick(v: View?) {
        // Each navigation case runs only when campaignId is set, and it casts the host activity to
        // MainActivity.
        when (v?.id) {
            R.id.iv_back -> {
                // If the fragment has no FragmentManager, the safe call makes this click do
                // nothing.
                fragmentManager?.popBackStack()
            }
            R.id.tv_rank -> {
                campaignId?.let {
                    (activity as MainActivity).startGameBoardFragment(campaignId!!)
                }
            }
            R.id.tv_result -> {
                campaignId?.let {
                    (activity as MainActivity).startGameresultFragment(campaignId!!, null)
                }
            }
            R.id.tv_t_and_c -> {
                campaignId?.let {
                    (activity as MainActivity).startGameTandCgPage(campaignId!!)
                }
            }
        }
    }

    override fun displayGameLandingInf(gameLandingResponse: GetGameLandingResponse) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        // If the response has null data, the handler only hides the spinner and leaves the layout
        // unstyled.
        gameLandingResponse.data?.let { data ->
            StaticMethodObject.instance.setViewBackground(requireView().findViewById<RelativeLayout>(R.id.rl_top_container), data.bgColor)
            GlideApp.with(this@GameFragment)
                    .load(data.posterImgUrl)
                    .into(requireView().findViewById<ImageView>(R.id.iv_poster))
            // When content is null, the label is set to empty text.
            requireView().findViewById<SemiboldTextView>(R.id.tv_content).text = data.content
                    ?: ""
            StaticMethodObject.instance.setTextColor(requireView().findViewById<SemiboldTextView>(R.id.tv_content), data.contentColor)
            StaticMethodObject.instance.setViewBackgroundWithGradientDrawable(requireView().findViewById<SemiboldTextView>(R.id.tv_rank), data.buttonColor)
            StaticMethodObject.instance.setViewBackgroundWithGradientDrawable(requireView().findViewById<SemiboldTextView>(R.id.tv_result), data.buttonColor)
            StaticMethodObject.instance.setTextColor(requireView().findViewById<SemiboldTextView>(R.id.tv_rank), data.buttonTextColor)
            StaticMethodObject.instance.setTextColor(requireView().findViewById<SemiboldTextView>(R.id.tv_result), data.buttonTextColor)
            StaticMethodObject.instance.setTextColor(requireView().findViewById<LightTextView>(R.id.tv_t_and_c), data.contentColor)
            StaticMethodObject.instance.setViewBackground(requireView().findViewById<FrameLayout>(R.id.fl_tc_underline), data.contentColor)
            // Color.parseColor throws IllegalArgumentException for an unrecognised colour string.
            // This is the last styling step, so a bad contentColor only leaves the back icon
            // untinted.
            try {
                requireView().findViewById<ImageView>(R.id.iv_back).setColorFilter(Color.parseColor(data.contentColor))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }?:Unit
    }

    override fun onError(error: String) {
        // Any error also ends loading. The message is shown in a dialog only while the fragment
        // still has a context.
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let { StaticMethodObject.instance.showDialog(it, "", error, null) }?:Unit
    }

    companion object {
        @Suppress("UNUSED")
        fun newInstance(campaignId: String): GameFragment {
            return GameFragmentBuilder(campaignId).build()
        }
    }
}
