/*
 * Walks the member pages reached from the forum's user icon. These are the user's own page, the
 * lists behind its fan, following and bookmarked-horse counts, a fan's page with its follow star,
 * and a bookmarked horse's profile. myPage sets the replies for the own page and waits for its
 * horse count, so each test starts on a loaded own page. openList taps a count and returns the
 * first row of the list that opens. The profile path is answered twice in a test, first for the
 * own page and then for the member opened, so its reply is replaced between the two.
 */
package com.oblania.oblania18.Page.MemberPage

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.JobBackend
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.HorseDetailPage.HorseDetailFragment
import com.oblania.oblania18.Page.MyMemberPage.MyMemberFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.oblania.oblania18.idleUntil
import com.oblania.oblania18.page
import com.oblania.oblania18.startMainActivity
import com.oblania.oblania18.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Members: my fans, the members I follow and my bookmarked horses, from my page in the forum; a fan's page, where I follow them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MemberJobTest {
    @get:Rule val process = AppProcess()
    @get:Rule val backend = JobBackend()

    /** My page, opened from the forum's top bar, once it shows the counts the backend sent. */
    private fun myPage(): MainActivity {
        backend.answers["user/register/detail"] = """{"errorCode":0,"data":{"userId":1,"name":"Bob"}}"""
        // Each count is 1; the wait below looks for the horse count's text "1".
        backend.answers["user/profile"] = """{"errorCode":0,"data":{"name":"Bob","followerCount":1,"followedUsersCount":1,"bookmarkedHorsesCount":1}}"""
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        val activity = startMainActivity(backend)
        // Opens the forum tab first, since the user icon is in the forum's top bar.
        tap(activity.findViewById(R.id.ll_forum))
        tap(activity.findViewById(R.id.iv_user))
        // Waiting on the horse count alone relies on the same profile reply filling all three
        // counts.
        idleUntil { (activity.page() as? MyMemberFragment)?.view?.findViewById<TextView>(R.id.tv_horse)?.text?.toString() == "1" }
        return activity
    }

    /**
     * count and list are view ids: the count to tap and the list on the page it opens; returns the
     * first row once it is bound, and the wait never ends if the list shows none.
     */
    private fun MainActivity.openList(count: Int, list: Int): View {
        tap(page()!!.requireView().findViewById(count))
        idleUntil { page()?.view?.findViewById<RecyclerView>(list)?.getChildAt(0) != null }
        return page()!!.requireView().findViewById<RecyclerView>(list).getChildAt(0)
    }

    @Test
    fun aFanShowsAndOnTheirPageIsFollowed() {
        backend.answers["user/follower/list"] = """{"errorCode":0,"data":{"followerList":[{"userId":5,"name":"Cleo"}]}}"""
        val activity = myPage()

        val fan = activity.openList(R.id.tv_fans, R.id.rv_fans)
        assertEquals("Cleo", fan.findViewById<TextView>(R.id.tv_name).text.toString())
        // Replaced after the own page has loaded, so only the fan's page gets this reply: 8 fans,
        // not yet followed.
        backend.answers["user/profile"] = """{"errorCode":0,"data":{"name":"Cleo","followerCount":8,"isFollowed":false}}"""
        tap(fan.findViewById(R.id.rl_top_container))
        // The count 8 comes only from the new reply, so this shows that the page used it and not
        // the own profile.
        idleUntil { (activity.page() as? MemberFragment)?.view?.findViewById<TextView>(R.id.tv_fans_no)?.text?.toString() == "8" }
        val member = activity.page()!!.requireView()
        assertEquals("Cleo", member.findViewById<TextView>(R.id.tv_title).text.toString())
        // last() is the fan's profile request; the earlier ones were for the own page.
        assertEquals("5", backend.requested("user/profile").last()["userId"])

        // Tapping the star sends a follow request for the member shown.
        tap(member.findViewById(R.id.iv_start))
        idleUntil { backend.requested("user/follow").isNotEmpty() }
        assertEquals("5", backend.requested("user/follow").single()["userId"])
    }

    @Test
    fun theMembersIFollowAndMyHorsesShowAndAHorseOpens() {
        backend.answers["user/followedUser/list"] = """{"errorCode":0,"data":{"followedUserList":[{"userId":6,"name":"Dora"}]}}"""
        backend.answers["user/bookmarkedHorse/list"] = """{"errorCode":0,"data":{"bookmarkedHorseList":[{"horseBrandNo":"A123","horseName":"Quick Star"}]}}"""
        val activity = myPage()

        assertEquals("Dora", activity.openList(R.id.tv_following, R.id.rv_follower).findViewById<TextView>(R.id.tv_name).text.toString())
        // Back returns to the own page, whose counts open the next list.
        activity.onBackPressed()
        idleUntil { activity.page() is MyMemberFragment }

        val horse = activity.openList(R.id.tv_horse, R.id.rv_bookmarked_horse)
        assertEquals("Quick Star", horse.findViewById<TextView>(R.id.tv_name).text.toString())
        tap(horse.findViewById(R.id.ll_top_container))
        idleUntil { activity.page() is HorseDetailFragment }
        // The profile receives the tapped horse's brand number.
        assertEquals("A123", (activity.page() as HorseDetailFragment).horseBrandNo)
    }

    @Test
    fun aFansPageThatFailedToLoadFollowsAndARefusedFollowTurnsTheStarBack() {
        backend.answers["user/follower/list"] = """{"errorCode":0,"data":{"followerList":[{"userId":5,"name":"Cleo"}]}}"""
        val activity = myPage()
        val fan = activity.openList(R.id.tv_fans, R.id.rv_fans)
        // Both replies fail: the fan's page must still open and let the star be tapped.
        backend.answers["user/profile"] = """{"errorCode":1,"errorMsg":"busy"}"""
        backend.answers["user/follow"] = """{"errorCode":1,"errorMsg":"busy"}"""
        tap(fan.findViewById(R.id.rl_top_container))
        // Also waits for the profile request for user 5, so its failure has been handled before
        // the star is tapped.
        idleUntil { activity.page() is MemberFragment && backend.requested("user/profile").any { it["userId"] == "5" } }

        val star = activity.page()!!.requireView().findViewById<View>(R.id.iv_start)
        tap(star)
        // The star keeps its followed state in its tag; after the refused follow the tag must be
        // false again.
        idleUntil { backend.requested("user/follow").isNotEmpty() && star.tag == false }
        assertEquals("5", backend.requested("user/follow").single()["userId"])
        assertEquals(false, star.tag)
    }
}
