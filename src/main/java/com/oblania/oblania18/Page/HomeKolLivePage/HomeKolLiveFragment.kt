/*
 * Shows the home landing page. When the view is created, it builds a landing controller for the
 * list, shows a spinner, and asks the presenter for device registration and the KOL stream. A
 * successful registration is saved and then triggers the landing-detail request. That result fills
 * the list, the scrolling news bar and the activity's game flag. The rest of the class turns
 * EventBus click messages into navigation calls on the hosting activity.
 */
package com.oblania.oblania18.Page.HomeKolLivePage

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.EventBusMessage.ArticleClickMessageEvent
import com.oblania.oblania18.DataClass.EventBusMessage.ArticleMoreClickEventMessage
import com.oblania.oblania18.DataClass.EventBusMessage.ChannelClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.ChannelMoreClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.ForumMoreClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HomeLandingPostclickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.WinPlayFunItemClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.WinPlayFunMoreClickMessage
import com.oblania.oblania18.DataClass.GsonObject.KOLStreammingListresponse
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.Epoxy.Controler.HomePageLandingController
import com.oblania.oblania18.ExtensionFunction.playYoutube
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.FlurryHelper
import com.oblania.oblania18.Util.StaticMethodObject
import kotlinx.android.synthetic.main.fragment_home_kol_live_v2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance

class HomeKolLiveFragment : MVPFragment<HomeKolLiveContract.Presenter>(), HomeKolLiveContract.View {
    /**
     * Stays null if the fragment has no context when the view is created; the list then gets no
     * controller, and landing data is dropped.
     */
    private var controller: HomePageLandingController? = null
    override val presenter: HomeKolLiveContract.Presenter by instance()

    override var topBarVisibility = View.VISIBLE
    override var bottomBarVisibility = View.VISIBLE
    override var topBarSearchButtonVisibility = View.VISIBLE
    override var topBarColor: Int? = R.color.deepRed
    override var topBarLiveButtonVisibility = View.VISIBLE
    override var topBarbetButtonVisibility = View.VISIBLE
    override var topBarSettingButtonVisibility = View.VISIBLE
    override var topBarUserButtonVisibility = View.VISIBLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        return inflater.inflate(R.layout.fragment_home_kol_live_v2, container, false)
    }

    /**
     * Every cast of activity in this class assumes a MainActivity host and throws
     * ClassCastException otherwise.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).indexButtonOnWithNoClickEvent()
        // Set before the requests below so the presenter has a view to answer.
        presenter.setView(this)


        (activity as MainActivity).indexButtonOnWithNoClickEvent()
        (activity as MainActivity).setToolBarTitle("")
        setHideAndShowBottomBarListener(ev_landing)

        context?.let { con -> controller = HomePageLandingController(con) }
        controller?.let { ev_landing.setControllerAndBuildModels(it) }

        // Stays visible until displayHorseInformation or onError hides it; the stream reply does
        // not touch it.
        pb.visibility = android.view.View.VISIBLE
        // Registration and the stream request run side by side; the landing request waits for
        // registerDeviceSuccess.
        context?.let { presenter.registerDevice(it, StaticMethodObject.getInstance().pushtoken) }
        context?.let { presenter.requestKOLStreamVideoList(it) }
    }

    /**
     * Chains the second request: landing details are fetched only after registration has answered
     * and its response has been stored.
     */
    override fun registerDeviceSuccess(registerDeviceRespoinseObject: RegisterDeviceRespoinseObject) {
        StaticMethodObject.getInstance().saveRegisterDeviceRespoinseObject(registerDeviceRespoinseObject)
        context?.let { con ->
            presenter.requestHOrseInformationAndOblania18LiveUrl(con)
        }
    }

    companion object {
        fun newInstance() = HomeKolLiveFragment()
    }

    override fun displayHorseInformation(landingInfAndOblaniaLiveUrl: LandingDetailResponseObject) {
        pb.visibility = android.view.View.GONE
        controller?.setLandingDetailresponseObject(landingInfAndOblaniaLiveUrl)

        val instantString = landingInfAndOblaniaLiveUrl.data?.instantNews ?: ""
        val textSpanned = Html.fromHtml(instantString)

        // The tag keeps the last news string shown. If the same string comes again, for example
        // "A" then "A", the text is left alone and the marquee keeps running instead of
        // restarting. An empty string hides the bar and resets the tag to "".
        val previousText = if (tv_scroll.tag != null) {
            tv_scroll.tag as String
        } else {
            ""
        }

        if (instantString.isNotEmpty()) {
            if (instantString != previousText) {
                rl_scroll_text_container.visibility = android.view.View.VISIBLE
                // Selection is what lets a TextView with marquee ellipsizing scroll; it is set on
                // both sides of the text change.
                tv_scroll.isSelected = true
                tv_scroll.text = textSpanned
                tv_scroll.isSelected = true
            }
        } else {
            rl_scroll_text_container.visibility = android.view.View.GONE
        }
        tv_scroll.tag = instantString

        // The game flag is shown only when tripleTrioGame is present; onDestroyView hides it
        // again.
        landingInfAndOblaniaLiveUrl.data?.let {
            it.tripleTrioGame?.let {
                (activity as MainActivity).setTheGameFlagDisplay(it)
            }
        }

    }

    /**
     * A null stream hides the whole KOL block; a missing image URL is loaded as an empty string.
     */
    override fun displayKOLStream(kolStreaming: KOLStreammingListresponse.Data.KolStreaming?) {
        kolStreaming?.let { it ->
            cl_kol_live_container.visibility = android.view.View.VISIBLE
            val picUrl = it.imageUrl ?: ""
            val videoID = it.youtubeVideoId

            GlideApp.with(this).load(picUrl).into(iv_kol_pic)

            // The listener captures this reply's video ID; taps do nothing when that ID is null or
            // empty.
            cl_kol_live_container.setOnClickListener {
                if (!videoID.isNullOrEmpty()) {
                    playYoutube(EventBus.getDefault(), videoID!!)
                }
            }
        } ?: kotlin.run {
            cl_kol_live_container.visibility = android.view.View.GONE
        }
    }

    /**
     * Clears the spinner left by onViewCreated and shows the error in a dialog with an empty
     * title.
     */
    override fun onError(error: String) {
        pb.visibility = android.view.View.GONE
        context?.let { StaticMethodObject.getInstance().showDialog(it, "", error, null) }
    }

    /**
     * Hides the game flag before the view goes, because the flag lives on the activity.
     */
    override fun onDestroyView() {
        (activity as MainActivity).gameFlagGone()
        super.onDestroyView()
    }

    /**
     * EventBus calls these handlers on the main thread, so they can drive navigation directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun winPlayFunMOreClick(event: WinPlayFunMoreClickMessage) {
        (activity as MainActivity).startWinPlayFunFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun winPlayFunItemClick(message: WinPlayFunItemClickMessage) {
        // Missing fields fall back to "" and 0 for a group. For example, a group item with a null
        // adHocId opens the title list with ID 0, while an article item with a null adHocId is
        // only logged and opens nothing.
        val itemTitle = message.winPayItem.title ?: ""
        val itemID = message.winPayItem.adHocId ?: 0
        if (message.winPayItem.isGroup == true) {  // 群組頁
            (activity as MainActivity).startWinPayFunTitleListPage(itemTitle, itemID)
        } else { // 文章頁
            FlurryHelper.winPayFunArticleClick(message.winPayItem.trackingTitle ?: "")
            message.winPayItem.adHocId?.let { (activity as MainActivity).startWinPlayFGunDetailFragment(it) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun channelMoreClick(event: ChannelMoreClickMessage) {
        (activity as MainActivity).startVideoFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun channeClick(message: ChannelClickMessage) {
        (activity as MainActivity).startVideoListFragment(message.channel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun articleMoreClick(event: ArticleMoreClickEventMessage) {
        (activity as MainActivity).startArticleListFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun articleClick(articleMessage: ArticleClickMessageEvent) {
        (activity as MainActivity).startArticletitleListFragment(articleMessage.article.title
                ?: "", articleMessage.article)
    }

    /**
     * Opens the forum and marks the forum tab active without firing its click handler; postClick
     * does the same for a single post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun forumMoreClick(message: ForumMoreClickMessage) {
        (activity as MainActivity).startForumPage()
        (activity as MainActivity).forumButtonOnWithNoClickEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postClick(message: HomeLandingPostclickMessage) {
        (activity as MainActivity).startPostDetailPage(message.postID)
        (activity as MainActivity).forumButtonOnWithNoClickEvent()
    }
}
