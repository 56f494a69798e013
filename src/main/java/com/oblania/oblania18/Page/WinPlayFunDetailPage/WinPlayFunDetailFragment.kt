/*
 * Shows one ad-hoc detail entry: an image pager, a title, HTML content in a WebView, and links to
 * the previous and next entries. onViewCreated first points the presenter's view at this fragment.
 * It then builds the pager adapter, hands the pager and its dot container to the index-point
 * helper, hooks the WebView progress callbacks, and requests the detail for the adHocId argument.
 * The presenter answers through displayAdHocDetail or onError, and both hide the progress bar.
 * displayAdHocDetail fills the adapter and helper that onViewCreated set up.
 */
package com.oblania.oblania18.Page.WinPlayFunDetailPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Adapter.ScreenSlideNoStateSavePagerAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.GsonObject.ArticleDetailresponse
import com.oblania.oblania18.DataClass.GsonObject.GetAdHocDetailResponseObject
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.pxToDP
import com.oblania.oblania18.ExtensionFunction.toHexColor
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.Font.SemiboldTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Page.ArticleTitleDetailSlidePage.ArticleTitleDetailSlideFragment
import com.oblania.oblania18.Util.AddIndexPoinToVPHelper
import com.oblania.oblania18.Util.FlurryHelper
import com.oblania.oblania18.Util.StaticMethodObject

import org.kodein.di.generic.instance

@FragmentWithArgs
class WinPlayFunDetailFragment: MVPFragment<WinPlayFunDetailContract.Presenter>(),WinPlayFunDetailContract.View {

    @Arg
    var adHocId: Int? = null
    /**
     * 0 is the same value as View.VISIBLE.
     */
    override var bottomBarVisibility: Int = 0
    private var vpAdapter: ScreenSlideNoStateSavePagerAdapter? = null

    /**
     * Resolved through Kodein on first access.
     */
    override val presenter: WinPlayFunDetailContract.Presenter by instance()

    companion object {
        fun newInstance(adHocID: Int): WinPlayFunDetailFragment {
            return WinPlayFunDetailFragmentBuilder(adHocID).build()
        }
    }

    /**
     * Draws the page-index dots under the pager. Its vp and indexPointContainer are assigned in
     * onViewCreated, before displayAdHocDetail asks it to add points.
     */
    val addIndexPoinToVPHelper: AddIndexPoinToVPHelper by instance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_win_play_fun_detail_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).funButtonOnWithNoClickEvent()
        // Set before the request further down, so the presenter has a view to report back to.
        presenter.view = this
        // childFragmentManager keeps the slide fragments scoped to this fragment.
        vpAdapter = ScreenSlideNoStateSavePagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.vp_pic).adapter = this.vpAdapter
        this.addIndexPoinToVPHelper.vp = requireView().findViewById<ViewPager>(R.id.vp_pic)
        this.addIndexPoinToVPHelper.indexPointContainer = requireView().findViewById<LinearLayout>(R.id.ll_index_point_container)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            fragmentManager?.popBackStack()
        }

        // The client returned by setWebViewBasic exposes page-start and page-finish hooks, and
        // these show and hide the progress bar while the WebView loads.
        StaticMethodObject.getInstance().let {
            val client = it.setWebViewBasic(requireView().findViewById<WebView>(R.id.web_view), true)
            client.setOnPageStart { webView, url, icon ->
                    try {
                        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
                    } catch (e: Exception) {
                    }
                }
            client.setOnPageFinish { webView, url, isError ->
                    try {
                        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
                    } catch (e: Exception) {
                    }
                }
        }

        context?.let {
            // The spinner shows from here until displayAdHocDetail or onError hides it, and the
            // request is sent only while a context is attached.
            requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
            // The Int id goes to the presenter as text, for example 42 becomes "42".
            adHocId?.let { id ->
                presenter.requestAdHocDetail(context = it,articleID = id.toString())
            }
        }
    }

    override fun displayAdHocDetail(data: GetAdHocDetailResponseObject.Data?) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE

        // The media list replaces the adapter's fragments, and the dots are rebuilt with the first
        // one selected: three media items give three dots with index 0 active.
        data?.let {
            it.mediaList?.let {
                val fragments = craeetFragmentListForViewPagger(it)
                this.vpAdapter?.fragmenteList = fragments
                this.addIndexPoinToVPHelper.addViewPaggerSelectorPoint(fragments.size, 0)
            }
        }

        data?.let { detail ->
            val title = detail?.title
            // A null title leaves whatever text the layout already shows.
            if (title != null){
                requireView().findViewById<SemiboldTextView>(R.id.tv_title).text = title
            }

            context?.let {
                // The colour and the font size taken from resources go into formatToHtml, which
                // wraps the raw content before the WebView loads it.
                val bodyBackgroundColor = toHexColor(it.resources.getColor(R.color.greyishBrown))
                val contentFontSize = pxToDP(it.resources.getDimension(R.dimen.text_size_18pt),it)
                detail.content?.let { htmlString ->
                    requireView().findViewById<WebView>(R.id.web_view).loadDataWithBaseURL(
                        null, StaticMethodObject.getInstance().formatToHtml(htmlString,bodyBackgroundColor,contentFontSize.toString()),
                        "text/html", "utf-8", null)
                }
            }

            // A neighbour counts only when its title has non-blank text, so a title of only spaces
            // is treated as missing.
            val isPreNotEmpty = detail.prevAdHoc?.title.isNullOrBlank().not()
            val isNextNotEmpty = detail.nextAdHoc?.title.isNullOrBlank().not()
            // With both neighbours missing, the whole row is hidden. With only one present, the
            // other is made INVISIBLE rather than GONE, so it keeps its space and the present link
            // stays in place.
            if (!isPreNotEmpty && !isNextNotEmpty){
                requireView().findViewById<LinearLayout>(R.id.ll_pre_next).visibility = View.GONE
            }else{
                if (isPreNotEmpty){
                    requireView().findViewById<RelativeLayout>(R.id.rl_pre).visibility = View.VISIBLE
                    requireView().findViewById<LightTextView>(R.id.tv_pre_article_title).text = CheckNullEmptyTo___(detail.prevAdHoc?.title)
                    // A click logs the tracking title (empty if null) and opens that entry through
                    // MainActivity. Nothing happens if the entry has no adHocId.
                    requireView().findViewById<RelativeLayout>(R.id.rl_pre).setOnClickListener {
                        if(context != null) {
                            detail.prevAdHoc?.let {
                                it.adHocId?.let {adHocId ->
                                    FlurryHelper._18ArticleClick(it.trackingTitle?:"")
                                    // The spinner shows until the new detail screen replaces this
                                    // one.
                                    requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
                                    (activity as MainActivity).startWinPlayFGunDetailFragment(adHocId)
                                }
                            }
                        }
                    }
                }else{
                    requireView().findViewById<RelativeLayout>(R.id.rl_pre).visibility = View.INVISIBLE
                }

                if (isNextNotEmpty){
                    requireView().findViewById<RelativeLayout>(R.id.rl_next).visibility = View.VISIBLE
                    requireView().findViewById<LightTextView>(R.id.tv_next_article_title).text = CheckNullEmptyTo___(detail.nextAdHoc?.title)
                    // Behaves the same as the previous-entry link, using nextAdHoc.
                    requireView().findViewById<RelativeLayout>(R.id.rl_next).setOnClickListener {
                        if(context != null) {
                            detail.nextAdHoc?.let {
                                it.adHocId?.let { adHocId ->
                                    FlurryHelper._18ArticleClick(it.trackingTitle ?: "")
                                    requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
                                    (activity as MainActivity).startWinPlayFGunDetailFragment(adHocId)
                                }
                            }
                        }
                    }
                }else{
                    requireView().findViewById<RelativeLayout>(R.id.rl_next).visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onError(error: String) {
        // Hides the spinner and, when a context is attached, shows the error text in a dialog with
        // an empty title.
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let {
            StaticMethodObject.getInstance().showDialog(it, "", error, null)
        }
    }

    /**
     * Each media item is wrapped in a lazy, so its slide fragment is created only when the adapter
     * first reads it. An empty list gives the adapter no pages.
     */
    private fun craeetFragmentListForViewPagger(articleMedialist: List<ArticleDetailresponse.Data.Media>): ArrayList<Lazy<Fragment>> {
        return ArrayList<Lazy<Fragment>>()
                .apply {
                    for (article in articleMedialist) {
                        article?.let {
                            this.add(lazy { ArticleTitleDetailSlideFragment.newInstance(it) })
                        }
                    }
                }


    }
}
