/*
 * Hosts every page of the app in one activity. Pages are fragments swapped into fl_container, and
 * they call the public methods here to set up the top bar, highlight bottom-bar tabs, show
 * overlays and open other pages. Navigation goes through startFragment, which replaces the
 * container and can push onto the back stack, while bottom tabs and logout clear the stack first
 * so their page becomes the root. EventBus messages arrive on the main thread between registration
 * in onCreate and unregistration in onDestroy, and most map directly onto those navigation calls
 * or onto dialogs. Video takes two routes: a full-screen player started for a result that can hand
 * back a link to play on a Cast session, and a YouTube mini-player held only through a weak
 * reference.
 */
package com.oblania.oblania18.MainPage

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.oblania.oblania18.Base.MyBaseActivity
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.EventBusMessage.ChangeLanguageMessage
import com.oblania.oblania18.DataClass.EventBusMessage.DistanceClick
import com.oblania.oblania18.DataClass.EventBusMessage.ForceUpdateMessage
import com.oblania.oblania18.DataClass.EventBusMessage.ForumImageClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.GoHorseCardMessage
import com.oblania.oblania18.DataClass.EventBusMessage.GoHorseDetailResultMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HideAndShowBottomBarMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HideTheHorseNotesMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HorseClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.JockeyClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.OpenWebViewMessage
import com.oblania.oblania18.DataClass.EventBusMessage.PlayVideoMessage
import com.oblania.oblania18.DataClass.EventBusMessage.PlayYouTubeMessage
import com.oblania.oblania18.DataClass.EventBusMessage.PleaseLoginMessage
import com.oblania.oblania18.DataClass.EventBusMessage.ShowBlockedUsedialogMessage
import com.oblania.oblania18.DataClass.EventBusMessage.ShowHoresListLiveMessage
import com.oblania.oblania18.DataClass.EventBusMessage.ShowNickNamePageMessage
import com.oblania.oblania18.DataClass.EventBusMessage.ShowVIPDialogMessage
import com.oblania.oblania18.DataClass.EventBusMessage.TrackClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.TrainnerClickMessage
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.DataClass.PlayerStateHolder
import com.oblania.oblania18.DataClass.RegisterType
import com.oblania.oblania18.DataClass.VideoPlayerStaste
import com.oblania.oblania18.DialogFragment.VIPDialogFragment
import com.oblania.oblania18.FullScreenVidoPlayerPage.FullScreenVideoPlayerActivity
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.Page.ArticleListPage.ArticleListFragment
import com.oblania.oblania18.Page.ArticleTitleDetailPage.ArticleTitleDetailFragment
import com.oblania.oblania18.Page.ArticletitleListPage.ArticletitleListFragment
import com.oblania.oblania18.Page.CalenderPage.CalenderFragment
import com.oblania.oblania18.Page.CreatePostPage.CreatePostFragment
import com.oblania.oblania18.Page.DrawStatisticsPage.DrawStaticsFragment
import com.oblania.oblania18.Page.EPGPage.EPGFragment
import com.oblania.oblania18.Page.ForumNickNamePage.ForumNickNameFragment
import com.oblania.oblania18.Page.ForumPage.ForumFragment
import com.oblania.oblania18.Page.GameBoard.GameBoardFragment
import com.oblania.oblania18.Page.GamePage.GameFragment
import com.oblania.oblania18.Page.GameResultPage.GameResultFragment
import com.oblania.oblania18.Page.GameTAndCPage.GameTAndCFragment
import com.oblania.oblania18.Page.HomeKolLivePage.HomeKolLiveFragment
import com.oblania.oblania18.Page.HorseDetailPage.HorseDetailFragment
import com.oblania.oblania18.Page.HorseDetailTodayEmptyPage.HorseDetailTodayEmptyFragment
import com.oblania.oblania18.Page.HorseDetailTodayResultPage.HorseDetailTodayResultFragment
import com.oblania.oblania18.Page.HorseDetailTodaySlidePage.HorseDetailTodaySlideFragment
import com.oblania.oblania18.Page.HorseDetailTrainResultPage.HorseDetailTrailsResultFragment
import com.oblania.oblania18.Page.HorseListLivePage.HorseListLiveFragment
import com.oblania.oblania18.Page.HorseListLivePopupPage.HorseListLivePopupFragment
import com.oblania.oblania18.Page.ImagePage.ImageFragmentFragment
import com.oblania.oblania18.Page.InfoPage.InfoFragment
import com.oblania.oblania18.Page.JockeyDetailPage.JockeyDetailFragment
import com.oblania.oblania18.Page.JockeyListFilterPage.JockeyListFilterFragment
import com.oblania.oblania18.Page.JockeyListPage.JockeyListFragment
import com.oblania.oblania18.Page.LanguagePage.LanguageFragment
import com.oblania.oblania18.Page.LoginIMobilePage.LoginMobileFragment
import com.oblania.oblania18.Page.LoginOblaNiaPage.LoginOblaniaFragment
import com.oblania.oblania18.Page.LoginPagev2.LoginFragmentV2
import com.oblania.oblania18.Page.MemberFansPage.MemberFansFragment
import com.oblania.oblania18.Page.MemberFollowingPage.MemberFollowingFragment
import com.oblania.oblania18.Page.MemberHorsePage.MemberHorseFragment
import com.oblania.oblania18.Page.MemberPage.MemberFragment
import com.oblania.oblania18.Page.MyMemberPage.MyMemberFragment
import com.oblania.oblania18.Page.PinCodePage.PinCodeFragment
import com.oblania.oblania18.Page.PinCodePageV2.PinCodeFragmentV2
import com.oblania.oblania18.Page.PostDetailPage.PostDetailFragment
import com.oblania.oblania18.Page.PostDetailRefPage.PostDetailRefFragment
import com.oblania.oblania18.Page.QuoteReplyPostPage.QuoteReplyPostFragment
import com.oblania.oblania18.Page.RacePage.RaceFragment
import com.oblania.oblania18.Page.RegisterPage.RegisterFragment
import com.oblania.oblania18.Page.RegisterPageV2.RegisterFragmentV2
import com.oblania.oblania18.Page.SearchPage.SearchFragment
import com.oblania.oblania18.Page.SettingPage.SettingFragment
import com.oblania.oblania18.Page.TandCPage.TandCFragment
import com.oblania.oblania18.Page.TrackPage.TrackFragment
import com.oblania.oblania18.Page.TrainerListPage.TrainerListFragment
import com.oblania.oblania18.Page.VideoListPage.VideoListFragment
import com.oblania.oblania18.Page.VideoPage.VideoFragment
import com.oblania.oblania18.Page.VipPage.VIPFragment
import com.oblania.oblania18.Page.WalkThroughPage.WalkThroughFragment
import com.oblania.oblania18.Page.WarningPage.WarningFragment
import com.oblania.oblania18.Page.WebPage.WebFragment
import com.oblania.oblania18.Page.WinPayFunTitleListPage.WinPayFunTitleListFragment
import com.oblania.oblania18.Page.WinPlayFunDetailPage.WinPlayFunDetailFragment
import com.oblania.oblania18.Page.WinPlayFunPagePage.WinPlayFunFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.CheckUserNameHelper
import com.oblania.oblania18.Util.MemorySave
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.SQLRoom.HorseNotesDataDatabase
import com.oblania.oblania18.ViewHolder.ViewHolderForHorseEditPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance
import java.lang.ref.WeakReference

/**
 * The one activity: it holds the top bar, the bottom bar and the page container that every
 * fragment drives through `(activity as MainActivity)`, plus the overlays (horse detail slides,
 * notes popup, tutorials, game flag, YouTube mini-player) and the EventBus subscribers that open
 * pages and dialogs.
 */
class MainActivity : MyBaseActivity(), MainContract.View, View.OnClickListener {

    /**
     * KEY_LINK and KEY_IS_LIVE are the extras read from the full-screen player's result Intent in
     * videoPlayerResult; the launching Intent in openVideoPlayer uses its own BUNDLE_KEY_ strings
     * instead.
     */
    companion object {
        const val KEY_LINK = "KEY_LINK"
        const val KEY_IS_LIVE = "KEY_IS_LIVE"

        /**
         * The running MainActivity, used by FullScreenVideoPlayerActivity as the Cast context.
         */
        var current: Context? = null
    }

    /**
     * Resolved by Kodein when first read; the first read is `presenter.view = this` in onCreate,
     * so the presenter has its view before any request is made.
     */
    val presenter: MainContract.Presenter by instance()
    val checkUserNameHelper: CheckUserNameHelper by instance()
    /**
     * Used only to hand to each ViewHolderForHorseEditPopup built in showTheHorseNotesPopup.
     */
    private val horseNotesDB: HorseNotesDataDatabase by instance()

    // -------- game flag (GameFlagTouchListener reads and writes these) --------
    var startClickTime: Long = 0L
    var gameFlagFirstTouchPointX: Float = 0f
    /**
     * A pending hide is removed from gameFlagHideHandler in gameFlagGone and in onDestroy, so it
     * cannot run after the flag is gone or after the activity is destroyed.
     */
    var gameFlagHideRunnable: Runnable? = null
    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread where they may
     * touch views.
     */
    val gameFlagHideHandler: Handler = Handler(Looper.getMainLooper())

    // -------- youtube mini-player --------
    val youtubePlayerStateHolder = PlayerStateHolder()
    /**
     * Every use goes through get() and copes with null, so the activity never keeps the player
     * alive; closeYoutubePlayer releases the player and then sets this to null.
     */
    private var weakYoutubePlayer: WeakReference<YouTubePlayer>? = null

    // -------- top-bar click hooks set by the pages --------
    private var confirmButtonListener: () -> Unit = OnClickCallback
    /**
     * Unlike the three `() -> Unit` hooks, which start as OnClickCallback, this one is nullable,
     * so the calendar button does nothing until a page sets it.
     */
    private var calendarButtonClickFunction: View.OnClickListener? = null
    /**
     * None of these hooks is reset when the page changes: each keeps the last function a page gave
     * it until another page sets a new one, and onClick invokes whatever is stored.
     */
    private var topBarReplayButtonClickFunction: () -> Unit = OnClickCallback
    private var infChangeClickListener: () -> Unit = OnClickCallback

    // -------- VIP dialog hooks --------
    private var vipDialogCancelFunction: (() -> Unit)? = null
    /**
     * Both VIP hooks are copied into each new VIPDialogFragment in shwoVIPNeedDialog, so setting
     * them after a dialog is shown only affects later dialogs.
     */
    private var vipDialogbeforeKnowMorefunction: (() -> Unit)? = null

    /**
     * At most one holder exists: showTheHorseNotesPopup closes the previous one before building
     * another, and hideTheHorseNotesPopup sets this back to null.
     */
    private var horseNotesPopup: ViewHolderForHorseEditPopup? = null
    /**
     * The fragments currently served by the horse detail ViewPager, kept so
     * removeHorseDetailSlides can take them out of the fragment manager; empty when no slides are
     * set.
     */
    private var horseDetailSlideFragments: List<Fragment> = listOf()

    /**
     * Registered as a field initializer, which runs during construction, before the activity is
     * started, as registerForActivityResult requires; it is launched in onCreate on API 33 and
     * above.
     */
    private val notificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback)

    /**
     * True while the live stream plays on a Cast device: the presenter's timed refresh then swaps
     * the cast stream.
     */
    private var castingLive = false

    /**
     * One callback instance is registered with at most one RemoteMediaClient at a time:
     * castTheVideo moves it from the previous client to the new one, and onDestroy detaches it.
     */
    private val remoteMediaCallback = RemoteMediaCallback()
    /**
     * The client of the Cast session last cast to; null until castTheVideo first succeeds.
     */
    private var castClient: RemoteMediaClient? = null

    /**
     * The full-screen player returns the link it was playing once a Cast session connects; the
     * link is then played on the Cast device.
     */
    private val videoPlayerResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val link = result.data?.getStringExtra(KEY_LINK)
            // True only when the result is RESULT_OK, a link came back and KEY_IS_LIVE is true.
            // Example: RESULT_CANCELED gives false whatever the extras say, so the presenter's
            // live-link refresh is stopped and nothing is cast.
            castingLive = result.resultCode == Activity.RESULT_OK && link != null &&
                    result.data?.getBooleanExtra(KEY_IS_LIVE, false) == true
            // A buffered cast, a cancelled result or a missing link all stop the presenter's
            // automatic live-link refresh, since liveLinkUpdate would ignore its results anyway.
            if (!castingLive) presenter.stopAutoUpdateLiveLink()
            if (result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK with a non-live link is still cast, as a buffered stream.
                link?.let { castTheVideo(it, castingLive) }
            }
        }

    /**
     * Order matters here: the locale is set before inflating, the presenter gets its view before
     * any request, and the first page is chosen only on a fresh start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView so the layout inflates with strings in the saved language.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
        setContentView(R.layout.activity_main)
        // Cleared in onDestroy only if it still points at this instance, so destroying an older
        // instance does not wipe out a newer one.
        current = this
        presenter.view = this

        // Every listed view shares the one onClick dispatcher. Each id must exist in
        // activity_main, since findViewById would return null and the call would throw.
        // iv_web_refresh, tv_post and tv_reply are not listed: the first gets its own listener
        // from setWebRefreshButtoClickFinish, and the other two are exposed through getReplyButton
        // and getPostButton.
        listOf(
            R.id.iv_back, R.id.iv_jump, R.id.iv_horse, R.id.iv_train, R.id.iv_calendar, R.id.iv_filter,
            R.id.iv_index, R.id.iv_replay, R.id.tv_confirm, R.id.iv_search, R.id.tv_change, R.id.tv_cancel,
            R.id.iv_television, R.id.iv_user, R.id.iv_forum_edit, R.id.iv_bet, R.id.iv_live, R.id.iv_setting,
            R.id.ll_index, R.id.ll_horse, R.id.ll_inf, R.id.ll_fun, R.id.ll_forum, R.id.ll_18,
            R.id.iv_youtube_close, R.id.fl_tutorial, R.id.iv_alert_close
        ).forEach { findViewById<View>(it).setOnClickListener(this) }

        // Registered for the whole life of the activity and unregistered first thing in onDestroy.
        EventBus.getDefault().register(this)

        // The POST_NOTIFICATIONS runtime permission only exists from API 33, so older versions
        // skip the request; the answer goes to PermissionResultCallback.
        if (Build.VERSION.SDK_INT >= 33) {
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        // Runs on every creation, including recreation after a configuration change.
        presenter.registerDevice(this)

        // Skipped on recreation because the fragment manager restores the pages itself, and
        // starting a root page here would replace the restored one.
        if (savedInstanceState == null) {
            // A logged-in device goes home; one that logged out goes to the login page; a new device
            // starts with the language choice, then warning, walk-through and login.
            when {
                // The first true branch wins, so the logged-in flag is checked before the
                // logged-out flag. Each first page is started without a back-stack entry.
                StaticMethodObject.getInstance().getDeviceHasLogined() -> startHomeKOLiveFragmentAndInit()
                StaticMethodObject.getInstance().getDeviceHasLoginButLogout() ->
                    startFragment(LoginFragmentV2.newInstance(false), false)
                else -> startFragment(LanguageFragment.newInstance(), false)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a player still reachable through the weak reference is closed; the close records
        // CLOSE_BECAUSE_APP_TO_BACKGROUND in the state holder.
        weakYoutubePlayer?.get()?.let {
            closeYoutubePlayer(VideoPlayerStaste.CLOSE_BECAUSE_APP_TO_BACKGROUND)
        }
    }

    override fun onDestroy() {
        // EventBus is unregistered first so no message is delivered to an activity that is half
        // torn down; then the pending flag hide, the mini-player, the live refresh and the Cast
        // callback are dropped before the presenter is cleaned up and unbound.
        EventBus.getDefault().unregister(this)
        gameFlagHideRunnable?.let { gameFlagHideHandler.removeCallbacks(it) }
        weakYoutubePlayer?.get()?.release()
        presenter.stopAutoUpdateLiveLink()
        castClient?.unregisterCallback(remoteMediaCallback)
        presenter.onDestory()
        presenter.unBind()
        checkUserNameHelper.unRegister()
        if (current === this) current = null
        super.onDestroy()
    }

    // ======================= MainContract.View =======================

    /**
     * The live link asked for by the top-bar live button plays full screen.
     */
    override fun displayVideo(liveUrl: String?) {
        // A null link is ignored; a non-null one opens the full-screen player marked as live.
        liveUrl?.let { openVideoPlayer(PlayVideoMessage(it, true)) }
    }

    /**
     * The full-screen player refreshes its own live link; a live stream on a Cast device is
     * swapped here.
     */
    override fun liveLinkUpdate(liveUrl: String?) {
        // Ignored unless the last player result was a live Cast; each new URL is loaded as a live
        // stream, replacing the media playing on the Cast device.
        if (castingLive) liveUrl?.let { castTheVideo(it, true) }
    }

    override fun onError(error: String) {
        // The progress bar is hidden first so a spinner shown for the failed request does not stay
        // up under the error dialog.
        hideActivityProgressBar()
        StaticMethodObject.getInstance().showDialog(this, "", error, null)
    }

    // ======================= navigation =======================

    private fun startFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        // replace removes every fragment in fl_container, including overlays that addFragment put
        // there, such as HorseDetailTodayEmptyFragment.
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment)
        // With an entry, back restores the previous page; without one, the page it replaced cannot
        // be reached by back.
        if (addToBackStack) transaction.addToBackStack(null)
        // commitAllowingStateLoss lets navigation triggered by EventBus messages, dialogs or
        // activity results run after onSaveInstanceState without throwing, but such a change may
        // be lost if the state is restored.
        transaction.commitAllowingStateLoss()
    }

    private fun addFragment(containerId: Int, fragment: Fragment) {
        // add keeps the page underneath in place, and the back-stack entry lets back remove only
        // the added fragment.
        supportFragmentManager.beginTransaction().add(containerId, fragment).addToBackStack(null)
            .commitAllowingStateLoss()
    }

    fun clearBackStack() {
        // With a null name and POP_BACK_STACK_INCLUSIVE every entry is popped, and it happens
        // immediately, so a startFragment that follows works on an empty stack.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun clearAndGoSettingPage() {
        clearBackStack()
        // The setting page is pushed over whatever root the stack unwinds to, so back returns to
        // that root.
        startFragment(SettingFragment.newInstance())
    }

    fun logout() {
        // Saved so the next fresh onCreate takes the logged-out branch and opens the login page.
        StaticMethodObject.getInstance().saveDeviceHasLogin(false)
        StaticMethodObject.getInstance().saveDeviceHasLoginButLogout(true)
        // Cleared together with the saved login flags.
        MemorySave.hasUsername = false
        clearBackStack()
        // The login page becomes the root with no back-stack entry, so back cannot return to pages
        // of the logged-out session.
        startFragment(LoginFragmentV2.newInstance(false), false)
    }

    fun startWarningFragment() = startFragment(WarningFragment.newInstance())

    fun startWalkThroughFragment() = startFragment(WalkThroughFragment.newInstance())

    fun startLoginFragmentv2(initModeIsEmail: Boolean) = startFragment(LoginFragmentV2.newInstance(initModeIsEmail))

    fun startRegisterFragmentV2(
        areaCode: RegisterDeviceRespoinseObject.Data.AreaCode?, phone: String?, email: String?, useEmail: Boolean
    ) = startFragment(RegisterFragmentV2.newInstance(areaCode, phone, email, useEmail))

    fun startPinCodeFragmentV2(
        mEmail: String?, registerType: RegisterType, mAreaCode: RegisterDeviceRespoinseObject.Data.AreaCode?,
        mPhone: String?, mDebug: String?, requestCount: Int?, nextWaitMins: Int?
    ) = startFragment(PinCodeFragmentV2.newInstance(mEmail, registerType, mAreaCode, mPhone, mDebug, requestCount, nextWaitMins))

    fun startRegisterFragment(email: String) = startFragment(RegisterFragment.newInstance(email))

    fun startPinCodeFragment(email: String) = startFragment(PinCodeFragment.newInstance(email))

    /**
     * After login: home becomes the root page, and the VIP status is asked for again.
     */
    fun startHomeKOLiveFragmentAndInit() {
        // Home replaces the current page as a root without a back-stack entry; unlike the bottom
        // tabs this does not clear the back stack first.
        startFragment(HomeKolLiveFragment.newInstance(), false)
        // Asked again on every call, so each login or launch refreshes the VIP status.
        presenter.requestVIPInf(this)
    }

    fun startVIPFragment() = startFragment(VIPFragment.newInstance())

    fun startTandCFragment() = startFragment(TandCFragment.newInstance())

    fun startLoginOblaniaFragment() = startFragment(LoginOblaniaFragment.newInstance())

    fun startLoginMobileFragment() = startFragment(LoginMobileFragment.newInstance())

    /**
     * "Know more" on the VIP dialog opens the VIP page.
     */
    fun vipKonwMoreClick() = startVIPFragment()

    /**
     * The bet button, the live tab and GoHorseCardMessage all call this with isLive true,
     * meetingNo "0" and a null seasonCode; only the live tab passes addToBackStack false.
     */
    fun startRaceFragment(isLive: Boolean, addToBackStack: Boolean, meetingNo: String, seasonCode: String?) =
        startFragment(RaceFragment.newInstance(isLive, meetingNo, seasonCode), addToBackStack)

    fun startCalenderFragment() = startFragment(CalenderFragment.newInstance())

    fun startJockeyDetailPage(id: String, isTrainer: Boolean) = startFragment(JockeyDetailFragment.newInstance(id, isTrainer))

    fun startHorseDetailPage(brandNo: String) = startFragment(HorseDetailFragment.newInstance(brandNo))

    fun startHorseListLiveFragment(meetingNo: String, raceNo: String, seasonCode: String?) =
        startFragment(HorseListLiveFragment.newInstance(meetingNo, raceNo, seasonCode))

    /**
     * Added to fl_top_container, above the page container, with a back-stack entry so back closes
     * it.
     */
    fun startHorseListLivePopupFragment() = addFragment(R.id.fl_top_container, HorseListLivePopupFragment.newInstance())

    /**
     * The empty page is added over the race card; it fills the horse detail overlay itself.
     */
    fun startHorseDetailTodayEmptyFragment(pos: Int, meetingNo: String, raceNo: String, runnerNos: List<Int>, seasonCode: String?) =
        addFragment(R.id.fl_container, HorseDetailTodayEmptyFragment.newInstance(pos, meetingNo, raceNo, runnerNos, seasonCode))

    fun startHorseDetailTodayResultFragment(meetingNo: String, raceNo: String, runnerNo: Int, seasonCode: String?, horseName: String) =
        startFragment(HorseDetailTodayResultFragment.newInstance(meetingNo, raceNo, runnerNo, seasonCode, horseName))

    fun startHorseDetailTrialsResultFragment(runnerId: String, horseName: String, imgUrl: String?) =
        startFragment(HorseDetailTrailsResultFragment.newInstance(runnerId, horseName, imgUrl))

    fun startGameLandingPage(campaignId: String) = startFragment(GameFragment.newInstance(campaignId))

    fun startGameBoardFragment(id: String) = startFragment(GameBoardFragment.newInstance(id))

    fun startGameresultFragment(id: String, meetingNo: Int?) = startFragment(GameResultFragment.newInstance(id, meetingNo))

    fun startGameTandCgPage(id: String) = startFragment(GameTAndCFragment.newInstance(id))

    fun startForumPage() = startFragment(ForumFragment.newInstance())

    fun startPostDetailPage(postId: Int) = startFragment(PostDetailFragment.newInstance(postId))

    fun startPostDetailRefPage(postId: Int, replyId: Int) = startFragment(PostDetailRefFragment.newInstance(postId, replyId))

    fun startQuoteReplyPostPage(postId: Int, reply: PostReplyLisdtResponse.Data.Reply?, title: String) =
        startFragment(QuoteReplyPostFragment.newInstance(postId, reply, title))

    fun startMyMemberFragment() = startFragment(MyMemberFragment.newInstance())

    fun startMemberPage(the_userId: Int) = startFragment(MemberFragment.newInstance(the_userId))

    fun startMemberHorsePage() = startFragment(MemberHorseFragment.newInstance())

    fun startMemberFansPage() = startFragment(MemberFansFragment.newInstance())

    fun startMemberFollowingPage() = startFragment(MemberFollowingFragment.newInstance())

    fun startArticleListFragment() = startFragment(ArticleListFragment.newInstance())

    fun startArticletitleListFragment(title: String, column: LandingDetailResponseObject.Data.ArticleColumn) =
        startFragment(ArticletitleListFragment.newInstance(title, column))

    fun startArticleTitleDetailFragment(id: Int) = startFragment(ArticleTitleDetailFragment.newInstance(id))

    fun startVideoFragment() = startFragment(VideoFragment.newInstance())

    fun startVideoListFragment(videoProgram: LandingDetailResponseObject.Data.VideoProgram) =
        startFragment(VideoListFragment.newInstance(videoProgram))

    fun startWinPlayFunFragment() = startFragment(WinPlayFunFragment.newInstance())

    fun startWinPayFunTitleListPage(title: String, adHocId: Int) = startFragment(WinPayFunTitleListFragment.newInstance(title, adHocId))

    fun startWinPlayFGunDetailFragment(adHocId: Int) = startFragment(WinPlayFunDetailFragment.newInstance(adHocId))

    // ======================= top bar =======================

    private fun setVisibility(id: Int, visibility: Int) {
        // Every visibility setter below goes through this; visibility is View.VISIBLE,
        // View.INVISIBLE or View.GONE.
        findViewById<View>(id).visibility = visibility
    }

    /**
     * These only change visibility; since startFragment resets nothing in the top bar, each page
     * must set every button it needs, or it keeps the state the previous page left.
     */
    fun setToolBarVisibility(visibility: Int) = setVisibility(R.id.rl_toolbar, visibility)
    fun setBackVisibility(visibility: Int) = setVisibility(R.id.iv_back, visibility)
    fun setJumpVisibility(visibility: Int) = setVisibility(R.id.iv_jump, visibility)
    fun sethorseButtonVisibility(visibility: Int) = setVisibility(R.id.iv_horse, visibility)
    fun setTrainButtonVisibility(visibility: Int) = setVisibility(R.id.iv_train, visibility)
    fun setCalendarButtonVisibility(visibility: Int) = setVisibility(R.id.iv_calendar, visibility)
    fun setFilterButtonVisibility(visibility: Int) = setVisibility(R.id.iv_filter, visibility)
    fun setIndexButtonVisibility(visibility: Int) = setVisibility(R.id.iv_index, visibility)
    fun setReplayButtonVisibility(visibility: Int) = setVisibility(R.id.iv_replay, visibility)
    fun setConfirmButtonVisibility(visibility: Int) = setVisibility(R.id.tv_confirm, visibility)
    fun setSearchButtonVisibility(visibility: Int) = setVisibility(R.id.iv_search, visibility)
    fun setChnageButtonVisibility(visibility: Int) = setVisibility(R.id.tv_change, visibility)
    fun setTopBarCancelButtonVisibility(visibility: Int) = setVisibility(R.id.tv_cancel, visibility)
    fun setTopBarPOstButtonVisibility(visibility: Int) = setVisibility(R.id.tv_post, visibility)
    fun setBgWhiteBackgroundVisibility(visibility: Int) = setVisibility(R.id.v_bg_white, visibility)
    fun setTopBarTelevision(visibility: Int) = setVisibility(R.id.iv_television, visibility)
    fun setTopBarUserButton(visibility: Int) = setVisibility(R.id.iv_user, visibility)
    fun setTopBarForumEditButton(visibility: Int) = setVisibility(R.id.iv_forum_edit, visibility)
    fun setTopBarReplyButtonVisibility(visibility: Int) = setVisibility(R.id.tv_reply, visibility)
    fun setBetButtonVisibility(visibility: Int) = setVisibility(R.id.iv_bet, visibility)
    fun setLiveButtonVisibility(visibility: Int) = setVisibility(R.id.iv_live, visibility)
    fun setSettingButtonVisibility(visibility: Int) = setVisibility(R.id.iv_setting, visibility)
    fun setWebRefreshButton(visibility: Int) = setVisibility(R.id.iv_web_refresh, visibility)

    fun setBottomBarVisibility(visibility: Int) = setVisibility(R.id.ll_bottom_bar, visibility)

    /**
     * A null colour leaves the bar transparent.
     */
    fun setToolBarColor(colorId: Int?) {
        // colorId is a colour resource id resolved through ContextCompat, not a colour value.
        // Example: null gives Color.TRANSPARENT, R.color.x gives that resource's colour.
        findViewById<View>(R.id.rl_toolbar).setBackgroundColor(
            colorId?.let { ContextCompat.getColor(this, it) } ?: Color.TRANSPARENT)
    }

    /**
     * A null colour gives the default title colour.
     */
    fun setToolBarTitleColor(colorId: Int?) {
        // colorId is also a resource id here, so a null falls back to another resource rather than
        // to a raw colour.
        findViewById<TextView>(R.id.tv_title).setTextColor(
            ContextCompat.getColor(this, colorId ?: R.color.main_title_default))
    }

    fun setBackButtonColor(color: BackButtonColor) {
        // Used as an expression, the when has a branch for each BackButtonColor case, mapping each
        // to its own drawable.
        findViewById<ImageView>(R.id.iv_back).setImageResource(
            when (color) {
                BackButtonColor.WHITE -> R.drawable.main_back_white
                BackButtonColor.BLACK -> R.drawable.main_back_black
            })
    }

    fun setConfirmButtonColor(colorId: Int?) {
        // Unlike setToolBarColor, a null leaves the current colour as it is.
        colorId?.let { findViewById<TextView>(R.id.tv_confirm).setTextColor(ContextCompat.getColor(this, it)) }
    }

    fun setToolBarTitle(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    fun setConfirButtonListener(listener: () -> Unit) {
        confirmButtonListener = listener
    }

    fun setCalendarButtonClickFunction(listener: View.OnClickListener) {
        calendarButtonClickFunction = listener
    }

    fun setTopBarReplayButtonClickFunction(function: () -> Unit) {
        topBarReplayButtonClickFunction = function
    }

    fun setWebRefreshButtoClickFinish(function: () -> Unit) {
        // The listener is set straight on the view, replacing the previous one on each call, and
        // does not go through onClick.
        findViewById<View>(R.id.iv_web_refresh).setOnClickListener(WebRefreshClickListener(function))
    }

    fun setInfChangeClickListener(listener: () -> Unit) {
        infChangeClickListener = listener
    }

    /**
     * The reply and post buttons are handed to pages to wire up themselves, since onClick has no
     * branch for them.
     */
    fun getReplyButton(): View = findViewById(R.id.tv_reply)

    fun getPostButton(): View = findViewById(R.id.tv_post)

    // ======================= bottom bar =======================

    private val bottomTabs by lazy {
        // Built once on first use; the six ids are the bottom tabs that onClick also handles.
        listOf(R.id.ll_index, R.id.ll_horse, R.id.ll_inf, R.id.ll_fun, R.id.ll_forum, R.id.ll_18)
    }

    /**
     * Highlights one tab (and only it) without opening its page.
     */
    private fun bottomButtonOn(tabId: Int) {
        // Each tab and each of its direct children get isSelected = (id == tabId), so a selector
        // drawable or colour can follow it. Example: bottomButtonOn(R.id.ll_forum) selects
        // ll_forum and its children and clears the other five tabs. Views nested deeper than one
        // level are not touched.
        bottomTabs.forEach { id ->
            val tab = findViewById<View>(id)
            tab.isSelected = id == tabId
            (tab as? android.view.ViewGroup)?.let { group ->
                for (i in 0 until group.childCount) group.getChildAt(i).isSelected = id == tabId
            }
        }
    }

    /**
     * None of these open a page; they only move the highlight, for pages reached by other routes.
     */
    fun indexButtonOnWithNoClickEvent() = bottomButtonOn(R.id.ll_index)
    fun horseButtonOnWithNoClickEvent() = bottomButtonOn(R.id.ll_horse)
    fun infButtonOnWithNoClickEvent() = bottomButtonOn(R.id.ll_inf)
    fun funButtonOnWithNoClickEvent() = bottomButtonOn(R.id.ll_fun)
    fun forumButtonOnWithNoClickEvent() = bottomButtonOn(R.id.ll_forum)
    fun _18ButtonOnWithNoClickEvent() = bottomButtonOn(R.id.ll_18)

    /**
     * A bottom tab opens its page as the new root.
     */
    private fun startRootPage(fragment: Fragment) {
        // After the clear and the push-free start, the tab's page is the only page in the
        // container and the back stack is empty.
        clearBackStack()
        startFragment(fragment, false)
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            // iv_back goes through onBackPressed, so any back handling the activity or its
            // fragments add applies, while iv_jump and tv_cancel pop the stack directly.
            R.id.iv_back -> onBackPressed()
            // popBackStack is asynchronous, unlike the immediate pop in clearBackStack.
            R.id.iv_jump, R.id.tv_cancel -> supportFragmentManager.popBackStack()
            R.id.iv_horse -> startFragment(JockeyListFragment.newInstance())
            R.id.iv_train -> startFragment(TrainerListFragment.newInstance())
            R.id.iv_calendar -> calendarButtonClickFunction?.onClick(v)
            R.id.iv_filter -> startFragment(JockeyListFilterFragment.newInstance())
            R.id.iv_index -> startRootPage(HomeKolLiveFragment.newInstance())
            R.id.iv_replay -> topBarReplayButtonClickFunction.invoke()
            R.id.tv_confirm -> confirmButtonListener.invoke()
            R.id.iv_search -> startFragment(SearchFragment.newInstance())
            R.id.tv_change -> infChangeClickListener.invoke()
            R.id.iv_television -> startFragment(EPGFragment.newInstance())
            R.id.iv_user -> {
                // findFragmentById returns the fragment most recently added to fl_container, so
                // the user button opens the own member page only when the forum is on top, and the
                // info page otherwise.
                if (supportFragmentManager.findFragmentById(R.id.fl_container) is ForumFragment)
                    startMyMemberFragment()
                else
                    startFragment(InfoFragment.newInstance())
            }
            R.id.iv_forum_edit -> {
                // The action is registered before the check runs, so the helper already holds it
                // when checkHasUserName is called.
                checkUserNameHelper.registerHaveUserNameAction { startFragment(CreatePostFragment.newInstance()) }
                checkUserNameHelper.checkHasUserName(this)
            }
            R.id.iv_bet -> startRaceFragment(true, true, "0", null)
            // The link comes back through displayVideo, or a failure through onError.
            R.id.iv_live -> presenter.requestLiveLink(this)
            R.id.iv_setting -> startFragment(SettingFragment.newInstance())
            R.id.ll_index -> startRootPage(HomeKolLiveFragment.newInstance())
            R.id.ll_horse -> startRootPage(ArticleListFragment.newInstance())
            // Same effect as startRootPage, but routed through startRaceFragment so the live race
            // card is the new root.
            R.id.ll_inf -> {
                clearBackStack()
                startRaceFragment(true, false, "0", null)
            }
            R.id.ll_fun -> startRootPage(WinPlayFunFragment.newInstance())
            R.id.ll_forum -> startRootPage(ForumFragment.newInstance())
            R.id.ll_18 -> startRootPage(VideoFragment.newInstance())
            R.id.iv_youtube_close -> closeYoutubePlayer(VideoPlayerStaste.CLOSE_BY_USER)
            // A tap anywhere on the tutorial overlay hides it.
            R.id.fl_tutorial -> hideTutorial()
            // Hidden with GONE; showAlertPopUp is the only method that shows it again.
            R.id.iv_alert_close -> setVisibility(R.id.rl_alert_popup, View.GONE)
        }
    }

    // ======================= progress and keyboard =======================

    fun showActivityProgressBar() = setVisibility(R.id.pb_activity, View.VISIBLE)

    fun hideActivityProgressBar() = setVisibility(R.id.pb_activity, View.GONE)

    fun showKeyBoard(editText: EditText) {
        // Focus is requested first because showSoftInput acts on the focused view.
        editText.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyBoard() {
        // Falls back to the decor view when nothing has focus, so there is always a window token
        // to hide the keyboard from.
        val view = currentFocus ?: window.decorView
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    // ======================= VIP dialog =======================

    fun setVipDialogCancelFunction(function: (() -> Unit)?) {
        // A null clears the hook, and later dialogs get no cancel function.
        vipDialogCancelFunction = function
    }

    fun setVipDialogbeforeKnowMorefunction(function: (() -> Unit)?) {
        vipDialogbeforeKnowMorefunction = function
    }

    // ======================= horse detail overlay =======================

    fun setHorseDetailTodaySlide(seasonCode: String?, meetingNo: String, raceNo: String, runnerNos: List<Int>, pos: Int) {
        // The previous slides are removed first so their fragments do not linger in the fragment
        // manager.
        removeHorseDetailSlides()
        // One slide per runner number, in order. Example: runnerNos [3, 5, 8] with pos 1 builds
        // three slides and opens on runner 5.
        horseDetailSlideFragments = runnerNos.map { HorseDetailTodaySlideFragment.newInstance(seasonCode, meetingNo, raceNo, it) }
        // A local copy is captured by the adapter, so a later reassignment of
        // horseDetailSlideFragments does not change what an existing adapter serves.
        val slides = horseDetailSlideFragments
        findViewById<ViewPager>(R.id.vp_horse_detail).apply {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible slide is resumed and the
            // others stay started. getItem returns the prebuilt fragments instead of creating new
            // ones.
            adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = slides.size
                override fun getItem(position: Int) = slides[position]
            }
            currentItem = pos
        }
    }

    fun showHorseDetailContainer() = setVisibility(R.id.fl_horse_detail_container, View.VISIBLE)

    /**
     * Called while a page is being torn down, so the slides are removed once that transaction is
     * over.
     */
    fun hideHorseDetailContainer() {
        // The container is hidden at once, but the slides are removed on a later pass of the main
        // loop.
        val container = findViewById<View>(R.id.fl_horse_detail_container)
        container.visibility = View.GONE
        // The check runs when the posted task executes: if showHorseDetailContainer made the
        // container visible in the meantime, the slides are kept.
        container.post { if (container.visibility == View.GONE) removeHorseDetailSlides() }
    }

    private fun removeHorseDetailSlides() {
        // The adapter is detached first so the pager stops asking for slides that are about to be
        // removed.
        findViewById<ViewPager>(R.id.vp_horse_detail).adapter = null
        // Only slides still attached are removed; slides the pager never created are skipped, and
        // if none are attached no transaction is committed.
        val added = horseDetailSlideFragments.filter { it.isAdded }
        if (added.isNotEmpty()) {
            val transaction = supportFragmentManager.beginTransaction()
            added.forEach { transaction.remove(it) }
            transaction.commitAllowingStateLoss()
        }
        // Emptied so a second removal finds nothing to remove.
        horseDetailSlideFragments = listOf()
    }

    // ======================= horse notes popup =======================

    /**
     * The popup is laid over the race card; its top on screen is the offset the popup places its
     * colour selector by.
     */
    fun showTheHorseNotesPopup(runner: RaceDetailResponse.Data.Runner, pos: Int) {
        // Made visible before the location is measured, and measured before the new popup is
        // added; location[1] is the container's top in screen pixels.
        val container = findViewById<FrameLayout>(R.id.fl_horse_notes_popup)
        container.visibility = View.VISIBLE
        val location = IntArray(2).also { container.getLocationOnScreen(it) }
        // The previous holder is closed and its views removed, so a second call replaces the popup
        // instead of stacking another.
        horseNotesPopup?.close()
        container.removeAllViews()
        // Inflated with attachToRoot false and then added, so the popup view gets layout params
        // from the container.
        val popupView = layoutInflater.inflate(R.layout.horse_edit_popup, container, false)
        container.addView(popupView)
        // The holder receives the activity only through a WeakReference, along with the runner
        // position and the notes database.
        horseNotesPopup = ViewHolderForHorseEditPopup(popupView, WeakReference(this), pos, horseNotesDB).also {
            // The close button goes through hideTheHorseNotesPopup, the same path
            // HideTheHorseNotesMessage takes.
            it.ivClose.setOnClickListener { hideTheHorseNotesPopup() }
            it.setTheDisplay(runner, location[1])
        }
    }

    private fun hideTheHorseNotesPopup() {
        // The keyboard is hidden while the popup is still in place, then the holder is closed,
        // dropped and the container hidden.
        hideKeyBoard()
        horseNotesPopup?.close()
        horseNotesPopup = null
        setVisibility(R.id.fl_horse_notes_popup, View.GONE)
    }

    // ======================= tutorials and alert =======================

    private fun screenSize(): Point = Point().also { windowManager.defaultDisplay.getSize(it) }

    private fun showTutorial(textId: Int) {
        // Both pointers are made invisible each time, so every tutorial starts without pointers
        // and callers that need them place them afterwards.
        findViewById<TextView>(R.id.tv_tutorial).setText(textId)
        setVisibility(R.id.iv_tutorial_left, View.INVISIBLE)
        setVisibility(R.id.iv_tutorial_right, View.INVISIBLE)
        setVisibility(R.id.fl_tutorial, View.VISIBLE)
    }

    private fun hideTutorial() = setVisibility(R.id.fl_tutorial, View.GONE)

    private fun pointAt(id: Int, x: Int, y: Int) {
        findViewById<View>(id).apply {
            // View.x and View.y are positions within the parent in pixels, so callers must pass
            // coordinates in the tutorial overlay's frame.
            this.x = x.toFloat()
            this.y = y.toFloat()
            visibility = View.VISIBLE
        }
    }

    fun showRunTutorial() = showTutorial(R.string.main_tutorial_run)

    fun showRunTutorialMatchCountItem(x: Int, y: Int) {
        showTutorial(R.string.main_tutorial_run_match_count)
        // Only the left pointer is placed; the right one stays invisible from showTutorial.
        pointAt(R.id.iv_tutorial_left, x, y)
    }

    fun showHorseListLivetutorial() = showTutorial(R.string.main_tutorial_horse_list_live)

    fun showHorseListLivetutorialBookMarkAndCircleItem(bookMarkX: Int, bookMarkY: Int, circleX: Int, circleY: Int) {
        showTutorial(R.string.main_tutorial_horse_list_live_bookmark_circle)
        // The left pointer marks the bookmark and the right pointer the circle.
        pointAt(R.id.iv_tutorial_left, bookMarkX, bookMarkY)
        pointAt(R.id.iv_tutorial_right, circleX, circleY)
    }

    /**
     * The left and right pictures sit at the screen's middle height, marking the swipe to the
     * neighbouring horses.
     */
    fun showHorseDetailTodayTutorial() {
        showTutorial(R.string.main_tutorial_horse_detail_today)
        val size = screenSize()
        val left = findViewById<View>(R.id.iv_tutorial_left)
        val right = findViewById<View>(R.id.iv_tutorial_right)
        // Posted so the tasks run after the views are laid out and have their sizes; the
        // right-hand task also receives the left view and the screen width.
        left.post(HorseDetailLeftItemTutorialTask(size.y, left))
        right.post(HorseDetailRightItemTutorialTask(size.y, left, size.x, right))
    }

    fun showAlertPopUp() {
        setVisibility(R.id.rl_alert_popup, View.VISIBLE)
    }

    // ======================= game flag =======================

    fun setTheGameFlagDisplay(tripleTrioGame: LandingDetailResponseObject.Data.TripleTrioGame) {
        val flag = findViewById<ImageView>(R.id.iv_game_flag)
        // The flag is shown at once with the placeholder drawable, and Glide swaps in the game's
        // logo once it loads.
        flag.visibility = View.VISIBLE
        GlideApp.with(this).load(tripleTrioGame.logoImgUrl).placeholder(R.drawable.main_game_flag).into(flag)
        // The touch listener gets this activity, whose game-flag fields and hide handler it works
        // with.
        flag.setOnTouchListener(GameFlagTouchListener(this, tripleTrioGame))
    }

    fun gameFlagGone() {
        // A pending hide is dropped before the flag goes away, so it cannot run against a hidden
        // flag.
        gameFlagHideRunnable?.let { gameFlagHideHandler.removeCallbacks(it) }
        setVisibility(R.id.iv_game_flag, View.GONE)
    }

    /**
     * Slides the flag to the right edge, leaving flag_move of it on screen.
     */
    fun hideGameFlagWidAnimation() {
        val flag = findViewById<View>(R.id.iv_game_flag)
        // getDimension gives pixels. Example: screen width 1080, flag width 200 and flag_move 60
        // px give x = 1080 − 140 = 940, so 140 px of the flag stay on screen and 60 px go past the
        // right edge.
        val rightEdge = screenSize().x - (flag.width - resources.getDimension(R.dimen.flag_move))
        // animate().x moves the view through its translation over 300 ms without changing its
        // layout position.
        flag.animate().x(rightEdge).setDuration(300L).start()
    }

    // ======================= video =======================

    fun setWeakYoutubePlayer(player: WeakReference<YouTubePlayer>) {
        weakYoutubePlayer = player
    }

    private fun closeYoutubePlayer(state: VideoPlayerStaste) {
        // Release and drop the reference; nothing happens to a player that is already gone, so it
        // is fine to call with none open.
        weakYoutubePlayer?.get()?.release()
        weakYoutubePlayer = null
        // The reason for closing is recorded in the shared state holder before the container is
        // hidden.
        youtubePlayerStateHolder.videoState = state
        setVisibility(R.id.fl_youtube_container, View.GONE)
    }

    private fun castTheVideo(link: String, isLive: Boolean) {
        // Without a current Cast session or its media client the method returns without doing
        // anything.
        val session = CastContext.getSharedInstance(this).sessionManager.currentCastSession ?: return
        val client = session.remoteMediaClient ?: return
        val mediaInfo = MediaInfo.Builder(link)
            .setStreamType(if (isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(if (link.contains("m3u8")) "application/x-mpegurl" else "video/mp4")
            .build()
        // The callback moves from the old client to the new one, so it never stays registered
        // twice.
        castClient?.unregisterCallback(remoteMediaCallback)
        client.registerCallback(remoteMediaCallback)
        castClient = client
        // Loading with autoplay replaces whatever the Cast device was playing.
        client.load(MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(true).build())
    }

    // ======================= EventBus =======================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun horseClick(event: HorseClickMessage) {
        startHorseDetailPage(event.horseBrandNo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun jockeyClick(event: JockeyClickMessage) {
        startJockeyDetailPage(event.jockeyId, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun trainerClick(event: TrainnerClickMessage) {
        startJockeyDetailPage(event.trainerID, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun trackClick(event: TrackClickMessage) {
        // A null courseCode or course becomes an empty string; trackCode and venueCode pass
        // through unchanged.
        startFragment(TrackFragment.newInstance(event.courseCode ?: "", event.trackCode, event.venueCode, event.course ?: ""))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun distanceClick(event: DistanceClick) {
        startFragment(DrawStaticsFragment.newInstance(event.venueCode, event.trackCode, event.courseCode, event.distance, event.trackCourse))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startHorseListLiveClick(event: ShowHoresListLiveMessage) {
        startHorseListLiveFragment(event.meetingNo, event.raceNo, event.seasonCode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startHoeseDetailResult(event: GoHorseDetailResultMessage) {
        startHorseDetailTodayResultFragment(event.meetingNo, event.raceNo, event.runnerNo, event.seasonCode, event.horseName)
    }

    /**
     * The latest meeting's header opens the live race card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goHorseCard(event: GoHorseCardMessage) {
        // The message's fields are not read; every such message opens the same live race card.
        startRaceFragment(true, true, "0", null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun forumImageClick(event: ForumImageClickMessage) {
        startFragment(ImageFragmentFragment.newInstance(event.imageLink))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openWebView(event: OpenWebViewMessage) {
        startFragment(WebFragment.newInstance(event.webLink))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openVideoPlayer(event: PlayVideoMessage) {
        // Reset so liveLinkUpdate stops recasting until the new player's result says otherwise,
        // and the mini-player is closed so only one video plays.
        castingLive = false
        closeYoutubePlayer(VideoPlayerStaste.CLOSE_BECAUSE_NEWLINK_OPEN)
        // Extras use the BUNDLE_KEY_ names; what comes back is handled by videoPlayerResult.
        videoPlayerResult.launch(Intent(this, FullScreenVideoPlayerActivity::class.java).apply {
            putExtra("BUNDLE_KEY_LINK", event.videoLink)
            putExtra("BUNDLE_KEY_IS_LIVE", event.live)
            putExtra("BUNDLE_KEY_IMAGE_LINK", event.imageLink)
        })
    }

    /**
     * Opens the mini-player, or loads the new video into the one already open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openYoutubeVideo(event: PlayYouTubeMessage) {
        // The container is shown before loading or initializing the player.
        setVisibility(R.id.fl_youtube_container, View.VISIBLE)
        // A live player just loads the new id and is marked OPENED; otherwise the view is
        // initialized with the API key and a listener that gets the id.
        weakYoutubePlayer?.get()?.let {
            it.loadVideo(event.youtubeId)
            youtubePlayerStateHolder.videoState = VideoPlayerStaste.OPENED
        } ?: findViewById<YouTubePlayerView>(R.id.ypv_youtube)
            .initialize(getString(R.string.youtube_api_key), YoutubeInitializedListener(this, event.youtubeId))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shwoVIPNeedDialog(event: ShowVIPDialogMessage) {
        // A new dialog is built for each message, carrying whatever VIP hooks are set at that
        // moment.
        VIPDialogFragment.newInstance(event.message).apply {
            cancelAddfunction = vipDialogCancelFunction
            beforeKnowMorefunction = vipDialogbeforeKnowMorefunction
        }.show(supportFragmentManager, "VIPDialogFragment")
    }

    /**
     * Confirming goes to the login page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPleaseLoginDialog(event: PleaseLoginMessage) {
        // Confirming clears the back stack and pushes the login page in phone mode
        // (initModeIsEmail false); the other button has no action.
        StaticMethodObject.getInstance().showTwonButtonDialog(this, "", event.message,
            { _, _ ->
                clearBackStack()
                startLoginFragmentv2(false)
            }, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showNickNamePopup(event: ShowNickNamePageMessage) {
        // Added over the page in fl_top_container, with a back-stack entry so back closes it.
        addFragment(R.id.fl_top_container, ForumNickNameFragment.newInstance())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showBlockedUserDialog(event: ShowBlockedUsedialogMessage) {
        StaticMethodObject.getInstance().showDialog(this, "", event.message, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showForceUpdateDialog(event: ForceUpdateMessage) {
        // The activity is passed both as the context and as the last argument.
        StaticMethodObject.getInstance().showUpdateDialog(this, event.needForceUpdate, event.appUrl, event.message, this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HideAndShowBottomBarMessage) {
        val bottomBar = findViewById<View>(R.id.ll_bottom_bar)
        // Only a bar the current page shows is slid in or out.
        if (bottomBar.visibility == View.VISIBLE) {
            // Showing slides the bar back to translationY 0; hiding moves it down by its own
            // height. Example: a 150 px bar gets translationY 150 and ends just below its laid-out
            // place. Its visibility and layout space stay the same.
            bottomBar.animate().translationY(if (event.isShow) 0f else bottomBar.height.toFloat()).setDuration(200L).start()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hideHorseNotePopup(event: HideTheHorseNotesMessage) {
        hideTheHorseNotesPopup()
    }

    /**
     * Relabels the bars in the new language.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun languageChanged(event: ChangeLanguageMessage) {
        // The locale is changed first so the setText calls below resolve in the new language.
        LocaleHelper.setLocale(this, event.lang)
        // Only these tab and top-bar labels are relabelled; the title and page content are left
        // for the pages to set.
        mapOf(
            R.id.tv_tab_index to R.string.main_tab_index, R.id.tv_tab_horse to R.string.main_tab_horse,
            R.id.tv_tab_inf to R.string.main_tab_inf, R.id.tv_tab_fun to R.string.main_tab_fun,
            R.id.tv_tab_forum to R.string.main_tab_forum, R.id.tv_tab_18 to R.string.main_tab_18,
            R.id.tv_confirm to R.string.main_confirm, R.id.tv_change to R.string.main_change,
            R.id.tv_cancel to R.string.main_cancel, R.id.tv_post to R.string.main_post,
            R.id.tv_reply to R.string.main_reply
        ).forEach { (viewId, textId) -> findViewById<TextView>(viewId).setText(textId) }
    }
}
