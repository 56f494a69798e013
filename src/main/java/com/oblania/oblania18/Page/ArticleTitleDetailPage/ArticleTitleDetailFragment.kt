/*
 * Shows one article in detail: a swipeable media pager, the title, a localized publish date, the
 * HTML body in a WebView, and links to the previous and next articles. When the view is created,
 * the fragment registers itself with the injected presenter. It then wires the pager to its
 * adapter and index-point helper, shows the progress bar and requests the article by its ID
 * argument. The presenter answers through displayArticelDetail, which fills each part only when
 * its data is present, or through onError, which hides the spinner and shows a dialog. Tapping
 * previous or next asks MainActivity to open a new detail fragment for that article ID.
 */
package com.oblania.oblania18.Page.ArticleTitleDetailPage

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
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.pxToDP
import com.oblania.oblania18.ExtensionFunction.toArticleDateFormatedString
import com.oblania.oblania18.ExtensionFunction.toHexColor
import com.oblania.oblania18.ExtensionFunction.yyyyMMddtoCalcender
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.Font.SemiboldTextView
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.ArticleTitleDetailSlidePage.ArticleTitleDetailSlideFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.AddIndexPoinToVPHelper
import com.oblania.oblania18.Util.FlurryHelper
import com.oblania.oblania18.Util.StaticMethodObject

import java.util.ArrayList

import org.kodein.di.generic.instance

@FragmentWithArgs
class ArticleTitleDetailFragment : MVPFragment<ArticleTitleDetailContract.Presenter>(),
    ArticleTitleDetailContract.View {
    /**
     * Resolved lazily through Kodein on first access, so it is not created before the fragment
     * uses it.
     */
    override val presenter: ArticleTitleDetailContract.Presenter by instance()
    val addIndexPoinToVPHelper: AddIndexPoinToVPHelper by instance()
    private var vpAdapter: ScreenSlideNoStateSavePagerAdapter? = null
    override var bottomBarVisibility: Int = View.VISIBLE

    /**
     * Filled from the fragment arguments by the FragmentArgs-generated builder used in
     * newInstance; when it is null, no request is sent.
     */
    @Arg
    var articleId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_article_title_detail_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).horseButtonOnWithNoClickEvent()
        (activity as MainActivity).setVipDialogbeforeKnowMorefunction {
            (activity as MainActivity).supportFragmentManager.popBackStack()
        }
        // Must run before requestArticleDetail so that the presenter has a view to deliver its
        // result or error to.
        presenter.setView(this)

        // The child fragment manager is used because each pager page is a fragment nested inside
        // this one.
        vpAdapter = ScreenSlideNoStateSavePagerAdapter(childFragmentManager)
        view.findViewById<ViewPager>(R.id.vp_pic).adapter = vpAdapter
        // The helper needs both the pager and the point container before displayArticelDetail
        // calls addViewPaggerSelectorPoint.
        addIndexPoinToVPHelper.vp = view.findViewById<ViewPager>(R.id.vp_pic)
        addIndexPoinToVPHelper.indexPointContainer = view.findViewById<LinearLayout>(R.id.ll_index_point_container)

        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            this.fragmentManager?.popBackStack()
        }

        // Without a context, neither the spinner nor the request happens; the spinner is hidden
        // again only by displayArticelDetail or onError.
        context?.let { context ->
            view.findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
            articleId?.let { articleId ->
                presenter.requestArticleDetail(
                    context,
                    articleId.toString()
                )
            }
        }
        StaticMethodObject.instance.setWebViewBasic(view.findViewById<WebView>(R.id.web_view),false)

    }

    /**
     * Removes the back-stack lambda set in onViewCreated so that the activity stops referring to
     * this fragment's callback.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as MainActivity).setVipDialogbeforeKnowMorefunction(null)
    }


    /**
     * Must be called only while the fragment's view exists, because view!! throws otherwise; each
     * section is skipped when its field is null.
     */
    override fun displayArticelDetail(articleDetailResponseData: ArticleDetailresponse.Data?) {
        view!!.findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        // When mediaList is null, the pager adapter and index points are left untouched.
        articleDetailResponseData?.mediaList?.let { photoList ->
            val listFramgent = craeetFragmentListForViewPagger(photoList)
            vpAdapter?.setFragmenteList(listFramgent)
            addIndexPoinToVPHelper.addViewPaggerSelectorPoint(listFramgent.size, 0)
        }
        articleDetailResponseData?.title?.let { title ->
            view!!.findViewById<SemiboldTextView>(R.id.tv_title).text = title
        }
        // The date needs every step of the chain to be non-null: publishAt, the parsed Calendar
        // and the formatted string; otherwise tv_date keeps its layout text.
        context?.let { context ->
            articleDetailResponseData?.publishAt?.let { publishAt ->
                publishAt.yyyyMMddtoCalcender()?.let { calendarObject ->
                    toArticleDateFormatedString(
                        calendarObject, LocaleHelper.getLanguage(context)
                    )?.let { postDate ->
                        view!!.findViewById<LightTextView>(R.id.tv_date).text = String.format(
                            context.getString(R.string.post_at), postDate
                        )
                    }
                }
            }
            // The body is wrapped into HTML with the greyishBrown colour as hex and the 18pt
            // dimension converted with pxToDP, then loaded with no base URL or history URL.
            articleDetailResponseData?.content?.let { content ->
                view!!.findViewById<WebView>(R.id.web_view).loadDataWithBaseURL(
                    null,
                    StaticMethodObject.instance.formatToHtml(
                        content,
                        context.resources.getColor(R.color.greyishBrown).toHexColor(),
                        context.resources.getDimension(R.dimen.text_size_18pt).pxToDP(context)
                            .toString()),
                    "text/html", "utf-8", null
                )
            }
        }
        // A blank title counts as no link; for example, prev title "A" with next title null gives
        // haveprev true and haveNext false, so the row is shown with rl_pre visible and rl_next
        // INVISIBLE.
        val haveprev = articleDetailResponseData?.prevArticle?.title.isNullOrBlank().not()
        val haveNext = articleDetailResponseData?.nextArticle?.title.isNullOrBlank().not()
        // Only when both titles are blank is the whole row removed with GONE.
        if (haveprev.or(haveNext).not()) {
            view!!.findViewById<LinearLayout>(R.id.ll_pre_next).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_pre_next).visibility = View.VISIBLE
            if (haveprev) {
                view!!.findViewById<RelativeLayout>(R.id.rl_pre).visibility = View.VISIBLE
                view!!.findViewById<LightTextView>(R.id.tv_pre_article_title).text =
                    CheckNullEmptyTo___(articleDetailResponseData?.prevArticle?.title)
                // A tap does nothing unless the fragment still has a context and the linked
                // article has an ID.
                view!!.findViewById<RelativeLayout>(R.id.rl_pre).setOnClickListener {
                    if (context != null) {
                        articleDetailResponseData?.prevArticle?.let { prevArticle ->
                            prevArticle.articleId?.let {
                                // The event is logged with the tracking title, or "" when that is
                                // missing, before navigating.
                                FlurryHelper._18ArticleClick(
                                    articleDetailResponseData.prevArticle?.trackingTitle ?: ""
                                )
                                // The spinner is shown while MainActivity opens the new detail
                                // fragment.
                                view!!.findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
                                (activity as MainActivity).startArticleTitleDetailFragment(it)
                            }
                        }
                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps the slot's space, so the next link stays in its
                // own position within the row.
                view!!.findViewById<RelativeLayout>(R.id.rl_pre).visibility = View.INVISIBLE
            }
            if (haveNext) {
                view!!.findViewById<RelativeLayout>(R.id.rl_next).visibility = View.VISIBLE
                view!!.findViewById<LightTextView>(R.id.tv_next_article_title).text =
                    CheckNullEmptyTo___(articleDetailResponseData?.nextArticle?.title)
                view!!.findViewById<RelativeLayout>(R.id.rl_next).setOnClickListener {
                    if (context != null) {
                        articleDetailResponseData?.nextArticle?.let { nextArticle ->
                            nextArticle.articleId?.let {
                                FlurryHelper._18ArticleClick(
                                    articleDetailResponseData.nextArticle?.trackingTitle ?: ""
                                )
                                view!!.findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
                                (activity as MainActivity).startArticleTitleDetailFragment(it)
                            }
                        }
                    }
                }
            } else {
                view!!.findViewById<RelativeLayout>(R.id.rl_next).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Hides the spinner and shows the presenter's error text in a dialog with an empty title.
     */
    override fun onError(error: String) {
        view!!.findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let { context ->
            StaticMethodObject.instance.showDialog(context, "", error, null)
        }
    }

    /**
     * Wraps each media item in a Lazy, so a page's ArticleTitleDetailSlideFragment is built only
     * when that Lazy is first read.
     */
    private fun craeetFragmentListForViewPagger(articleMedialist: List<ArticleDetailresponse.Data.Media>): ArrayList<Lazy<Fragment>> {
        val listFragment = ArrayList<Lazy<Fragment>>()
        articleMedialist.forEach {
            it?.let { photoItem ->
                listFragment.add(lazy {
                    ArticleTitleDetailSlideFragment.newInstance(photoItem)
                })
            }
        }
        return listFragment
    }

    companion object {

        /**
         * Builds the fragment through the generated builder, which stores articleID as the
         * argument that is later read into articleId.
         */
        fun newInstance(
            articleID: Int,
        ): ArticleTitleDetailFragment {
            return ArticleTitleDetailFragmentBuilder(articleID)
                .build()
        }
    }
}
