/*
 * A base fragment that sets up the hosting MainActivity's toolbar and bottom bar each time its
 * view is created, and ties the fragment to the default EventBus for the life of that view.
 * Subclasses override the open properties to choose which bars and buttons appear and in which
 * colors, and initTheTopbar copies all of them to the activity in one pass. onCreate injects
 * fragment arguments, applies the stored locale and clears the shared disposables. Two overloads
 * turn the vertical scroll direction of a RecyclerView or NestedScrollView into
 * HideAndShowBottomBarMessage posts: false when scrolling down, true when scrolling up.
 */
package com.oblania.oblania18.Base

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.fragmentargs.FragmentArgs
import com.oblania.oblania18.DI.KodeinAwareFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.EventBusMessage.DonthingMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HideAndShowBottomBarMessage
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance

/**
 * A subclass must be hosted by MainActivity whenever effectTopBar and
 * enableToSetTheTopBarAndBottomBar are both true, because initTheTopbar casts the activity without
 * a check.
 */
abstract class MyBaseFragment : KodeinAwareFragment() {

    /**
     * When true, the soft input mode is set to adjust-pan in onViewCreated and set to
     * adjust-resize in onDestroyView, whatever mode the window had before.
     */
    protected open var isWindowAdjustPan: Boolean = false

    //設為false時不會影響bottombar和topbar
    protected open var enableToSetTheTopBarAndBottomBar = true

    //是否要預制的帶入topbar與底部的bar
    protected open var effectTopBar = true
    /**
     * Each visibility field holds a View visibility constant and defaults to GONE, so a subclass
     * shows only the items it overrides.
     */
    protected open var topBarVisibility = View.GONE
    protected open var topBarBackButtonColor = BackButtonColor.BLACK

    /**
     * Forwarded as is to setConfirmButtonColor, so an override of null is passed on as null.
     */
    protected open var confirmButtonColor: Int? = R.color.whiteThree

    protected open var topBarBackButtonVisibility = View.GONE
    protected open var topBarRefreshButtonVisibility = View.GONE
    protected open var topBarJumpButtonVisibility = View.GONE
    protected open var topBarConfirmButtonVisibility = View.GONE
    protected open var topBarHorseButtonVisibility = View.GONE
    protected open var topBarUserButtonVisibility = View.GONE
    protected open var topBarFormEditButtonVisibility = View.GONE
    protected open var topReplayButtonVisibility = View.GONE
    protected open var topBarTrainButtonVisibility = View.GONE
    protected open var topBarCalenderButtonVisibility = View.GONE
    protected open var bottomBarVisibility = View.GONE
    protected open var topBarFilterButtonVisibility = View.GONE
    protected open var topBarIndexButtonVisibility = View.GONE
    protected open var topBarSearchButtonVisibility = View.GONE
    protected open var topBarChangeButtonVisibility = View.GONE
    protected open var topBarbetButtonVisibility = View.GONE
    protected open var topBarLiveButtonVisibility = View.GONE
    protected open var topBarSettingButtonVisibility = View.GONE
    protected open var bgWhiteBackgroundVisibility = View.GONE
    protected open var topBarTelevisionVisibility = View.GONE
    protected open var topBarPostButtonVisibility = View.GONE
    protected open var topBarCancelButtonVisibility = View.GONE
    protected open var topBarReplyButtonVisibility = View.GONE

    /**
     * Both colors default to null and are forwarded unchanged to setToolBarColor and
     * setToolBarTitleColor.
     */
    protected open var topBarColor: Int? = null
    protected open var topBarTitleTextColor: Int? = null


    //有關於在app內重啟語系剩的功能
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Fills argument-annotated fields from the fragment's arguments bundle, so subclasses can
        // read them after super.onCreate returns.
        FragmentArgs.inject(this)
        //把語系帶入進去
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))

        // clear() disposes whatever the injected container still holds but leaves it usable,
        // unlike dispose(), so later subscriptions can still be added.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (isWindowAdjustPan) {
            //設定adjustpan
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }

        // Registration here depends on the flag, but onDestroyView unregisters in every case.
        if (enableToSetTheTopBarAndBottomBar)
            // EventBus requires a registered class to have at least one @Subscribe method, which
            // onMessageEvent provides.
            EventBus.getDefault().register(this)
        super.onViewCreated(view, savedInstanceState)
        // initTheTopbar checks enableToSetTheTopBarAndBottomBar again, so both flags must be true
        // before the activity is touched.
        if (effectTopBar)
            initTheTopbar()
    }

    override fun onDestroyView() {

        if (isWindowAdjustPan) {
            //還原adjustresize
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        EventBus.getDefault().unregister(this)
        // Clears subscriptions made for this view so they do not outlive it. The container stays
        // reusable if the view is created again.
        disposables.clear()
        super.onDestroyView()

    }


    //kodein
    protected val disposables: CompositeDisposable by instance()

    //設定topbar
    private fun initTheTopbar() {
        // If the fragment has no activity, or a different one, the cast throws instead of skipping
        // the setup.
        if (enableToSetTheTopBarAndBottomBar) {
            (activity as MainActivity).apply {
                setToolBarVisibility(topBarVisibility)
                setBackVisibility(topBarBackButtonVisibility)
                setJumpVisibility(topBarJumpButtonVisibility)
                setToolBarColor(topBarColor)
                setToolBarTitleColor(topBarTitleTextColor)
                setBackButtonColor(topBarBackButtonColor)
                sethorseButtonVisibility(topBarHorseButtonVisibility)
                setTrainButtonVisibility(topBarTrainButtonVisibility)
                setCalendarButtonVisibility(topBarCalenderButtonVisibility)
                setBottomBarVisibility(bottomBarVisibility)
                setFilterButtonVisibility(topBarFilterButtonVisibility)
                setIndexButtonVisibility(topBarIndexButtonVisibility)
                setReplayButtonVisibility(topReplayButtonVisibility)
                setConfirmButtonVisibility(topBarConfirmButtonVisibility)
                setSearchButtonVisibility(topBarSearchButtonVisibility)
                setChnageButtonVisibility(topBarChangeButtonVisibility)
                setTopBarCancelButtonVisibility(topBarCancelButtonVisibility)
                setTopBarPOstButtonVisibility(topBarPostButtonVisibility)
                setBgWhiteBackgroundVisibility(bgWhiteBackgroundVisibility)
                setTopBarTelevision(topBarTelevisionVisibility)
                setTopBarUserButton(topBarUserButtonVisibility)
                setTopBarForumEditButton(topBarFormEditButtonVisibility)
                setTopBarReplyButtonVisibility(topBarReplyButtonVisibility)
                setBetButtonVisibility(topBarbetButtonVisibility)
                setLiveButtonVisibility(topBarLiveButtonVisibility)
                setSettingButtonVisibility(topBarSettingButtonVisibility)
                setWebRefreshButton(topBarRefreshButtonVisibility)
                setConfirmButtonColor(confirmButtonColor)

            }
        }
    }

    /**
     * ThreadMode.MAIN delivers events on the Android main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DonthingMessage) {
        //沒有這個的話，eventbus會因為找不到訂閱方法所以出錯
    }

    /**
     * Each call adds one more listener, so calling it twice on the same list posts twice per
     * scroll. For example, dy = 12 while scrolling toward the end posts false, and dy = 0 posts
     * nothing.
     */
    fun setHideAndShowBottomBarListener(rv: RecyclerView) {
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    EventBus.getDefault().post(HideAndShowBottomBarMessage(false))
                } else if (dy < 0) {
                    EventBus.getDefault().post(HideAndShowBottomBarMessage(true))
                }
            }
        })
    }

    /**
     * setOnTouchListener replaces any touch listener already set on this view.
     */
    fun setHideAndShowBottomBarListener(sv: NestedScrollView) {
        val simpleGesture =
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    when {
                        // distanceY is the previous Y minus the current Y, so it is positive when
                        // the finger moves up and the content scrolls down, the same direction as
                        // dy > 0 above.
                        distanceY > 0 -> EventBus.getDefault().post(HideAndShowBottomBarMessage(false))
                        distanceY < 0 -> EventBus.getDefault().post(HideAndShowBottomBarMessage(true))
                    }
                    return true
                }
            }
        // The detector only receives the events that the touch listener below passes to it.
        val mDetector = GestureDetector(context, simpleGesture)
        val l = object  : View.OnTouchListener {
            override fun onTouch(v: View?, me: MotionEvent): Boolean {
                mDetector.onTouchEvent(me)
                // Returning false leaves the event unconsumed, so the NestedScrollView still
                // scrolls normally while the detector only observes.
                return false
            }
        }
        sv.setOnTouchListener(l)
    }
}
