/*
 * Shows a member's profile stats above a three-page tabbed list of posts. On view creation the
 * fragment attaches itself as the presenter's view, shows the progress bar and requests the stats.
 * The presenter later calls displayUserStat or onError on the main thread, and both hide the bar.
 * The three counts are kept in fields so that the EventBus subscribers can decide whether a tap on
 * a count opens the matching page. Tab callbacks only restyle the tabs, while switching pages
 * comes from linking the TabLayout to the ViewPager.
 */
package com.oblania.oblania18.Page.MyMemberPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.oblania.oblania18.APIServices.OblaNia18Service
import com.oblania.oblania18.Adapter.ScreenSlidePagerAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.EventBusMessage.MemberFansClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.MemberFollowingClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.MemberHorseClickMessage
import com.oblania.oblania18.DataClass.GsonObject.GetUserProfileStatResponse
import com.oblania.oblania18.Font.MediumTextView
import com.oblania.oblania18.Font.SemiboldTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.MyMemberListPage.MyMemberListFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance

class MyMemberFragment : MVPFragment<MyMemberContract.Presenter>(), MyMemberContract.View, TabLayout.OnTabSelectedListener {

    /**
     * These stay 0 until displayUserStat runs, and the subscribers below read them, so a tap
     * before the stats arrive opens nothing.
     */
    private var followedUsersCount = 0
    private var followerCount = 0
    private var bookmarkedHorsesCount = 0

    private var fragmentAdapter: ScreenSlidePagerAdapter? = null

    /**
     * Resolved lazily from the Kodein container on first access.
     */
    override val presenter: MyMemberContract.Presenter by instance()

    companion object {
        fun newInstance(): MyMemberFragment {
            var fragment = MyMemberFragment()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_my_member, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before getUserStat, because the presenter delivers results only through a
        // non-null view.
        presenter.view = this
        // With no context, no stats are requested, so every count stays 0 and no count tap opens a
        // page.
        context?.let {
            requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
            presenter.getUserStat(it)
        }

        fragmentAdapter = ScreenSlidePagerAdapter(childFragmentManager)
        // The page order here must match the order of the tabs added below: follow, reply, post.
        fragmentAdapter?.setFragmenteList(
            listOf(
                MyMemberListFragment.newInstance(OblaNia18Service.ListType.myFollow, null),
                MyMemberListFragment.newInstance(OblaNia18Service.ListType.myReply, null),
                MyMemberListFragment.newInstance(OblaNia18Service.ListType.myPost, null)
            )
        )
        requireView().findViewById<ViewPager>(R.id.vp_fragment).run {
            adapter = fragmentAdapter
            // A limit of 3 with only three pages keeps every page alive while switching.
            offscreenPageLimit = 3
        }

        // Lets the scroll view stretch its content to full height when the list is short.
        requireView().findViewById<NestedScrollView>(R.id.nv_posts).isFillViewport = true

        requireView().findViewById<TabLayout>(R.id.tl_post_type).run {
            setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp_fragment))

            // setupWithViewPager fills the tabs from the adapter's page titles. They are cleared
            // and replaced by string-resource labels in the same order as the pages.
            removeAllTabs()
            addTab(
                requireView().findViewById<TabLayout>(R.id.tl_post_type).newTab()
                    .setText(getString(R.string.follow_post))
            )
            addTab(
                requireView().findViewById<TabLayout>(R.id.tl_post_type).newTab()
                    .setText(getString(R.string.my_reply))
            )
            addTab(
                requireView().findViewById<TabLayout>(R.id.tl_post_type).newTab()
                    .setText(getString(R.string.my_post))
            )

            // The listener is added after the tabs, so it does not receive the automatic selection
            // of the first added tab, only later changes.
            addOnTabSelectedListener(this@MyMemberFragment)
            context?.let { StaticMethodObject.instance.addBoldFunctionToTabLayout(it, this) }
        }

        // The counts post the click messages that the subscribers below turn into pages.
        requireView().findViewById<SemiboldTextView>(R.id.tv_following).setOnClickListener { EventBus.getDefault().post(MemberFollowingClickMessage()) }
        requireView().findViewById<SemiboldTextView>(R.id.tv_fans).setOnClickListener { EventBus.getDefault().post(MemberFansClickMessage()) }
        requireView().findViewById<SemiboldTextView>(R.id.tv_horse).setOnClickListener { EventBus.getDefault().post(MemberHorseClickMessage()) }
    }

    override fun displayUserStat(userStatInf: GetUserProfileStatResponse.Data) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        // A null count becomes 0, and 0 also disables the matching tap handler. For example, a
        // null followerCount gives 0, so memberFansClick does nothing.
        followedUsersCount = userStatInf.followedUsersCount ?: 0
        followerCount = userStatInf.followerCount ?: 0
        bookmarkedHorsesCount = userStatInf.bookmarkedHorsesCount ?: 0

        // A null name shows as an empty title and an empty name.
        val name = userStatInf.name ?: ""
        requireView().findViewById<TextView>(R.id.tv_title).text = name
        requireView().findViewById<MediumTextView>(R.id.tv_name).text = name

        // isCrown == true treats null as false, so missing data gets the plain style. The whole
        // crown styling is skipped when there is no context.
        context?.let { context ->
            if (userStatInf.isCrown == true) {
                requireView().findViewById<ImageView>(R.id.iv_crown).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_crown_title).visibility = View.VISIBLE
                requireView().findViewById<MediumTextView>(R.id.tv_name).setTextColor(context.resources.getColor(R.color.adobe))
            } else {
                requireView().findViewById<ImageView>(R.id.iv_crown).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_crown_title).visibility = View.GONE
                requireView().findViewById<MediumTextView>(R.id.tv_name).setTextColor(context.resources.getColor(R.color.brownishGrey))
            }
        }

        requireView().findViewById<SemiboldTextView>(R.id.tv_following).text = "$followedUsersCount"
        requireView().findViewById<SemiboldTextView>(R.id.tv_fans).text = "$followerCount"
        requireView().findViewById<SemiboldTextView>(R.id.tv_horse).text = "$bookmarkedHorsesCount"
    }

    override fun onError(error: String) {
        // Counts keep their previous values, which are 0 if never loaded. The error text is shown
        // in a dialog with an empty title.
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let { context ->
            StaticMethodObject.instance.showDialog(context, "", error, null)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * Tabs are restyled through the shared helper on unselect and select, and reselecting does
     * nothing.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        StaticMethodObject.instance.setTabStyle(tab, false)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        StaticMethodObject.instance.setTabStyle(tab, true)
    }

    /**
     * Delivered on the main thread. It opens the horse page only when at least one bookmarked
     * horse was reported, and it requires the host activity to be MainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun memberHorseClick(event: MemberHorseClickMessage) {
        if (bookmarkedHorsesCount > 0)
            (activity as MainActivity).startMemberHorsePage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun memberFansClick(event: MemberFansClickMessage) {
        // Opens the fans page only when the last loaded follower count is above 0.
        if (followerCount > 0)
            (activity as MainActivity).startMemberFansPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun memberFollowingClick(event: MemberFollowingClickMessage) {
        // Opens the following page only when the last loaded followed-users count is above 0.
        if (followedUsersCount > 0)
            (activity as MainActivity).startMemberFollowingPage()
    }
}
