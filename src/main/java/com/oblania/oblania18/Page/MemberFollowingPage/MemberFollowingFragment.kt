package com.oblania.oblania18.Page.MemberFollowingPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblania.oblania18.Adapter.MemberfollowingAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.GsonObject.GetUserFollowerListResponse
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import kotlinx.android.synthetic.main.fragment_member_following.*
import org.kodein.di.erased.instance

class MemberFollowingFragment : MVPFragment<MemberFollowingContract.Presenter>(), MemberFollowingContract.View {
    override val presenter: MemberFollowingContract.Presenter by instance()
    override var topBarVisibility: Int = View.VISIBLE
    override var bottomBarVisibility: Int = View.VISIBLE
    override var topBarBackButtonVisibility: Int = View.VISIBLE
    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    override var topBarColor: Int? = R.color.deepRed

    /**
     * Followers with no userId are ignored. The cast requires the host activity to be
     * MainActivity.
     */
    val userClick: (GetUserFollowerListResponse.Data.Follower) -> Unit = {
        if (it.userId != null) {
            (activity as MainActivity).startMemberPage(the_userId = it.userId!!)
        }
    }
    private var adapter: MemberfollowingAdapter? = null

    companion object {
        fun newInstance(): MemberFollowingFragment {
            return MemberFollowingFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_member_following, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach before the request below so results and errors have a view to reach.
        presenter.view = this
        setHideAndShowBottomBarListener(rv_follower)
        // Without a context, no adapter is built and no request is sent, so the list stays empty.
        context?.let {
            adapter = MemberfollowingAdapter(it).apply {
                this.userClickListener = userClick
            }
            rv_follower.layoutManager = LinearLayoutManager(it)
            rv_follower.adapter = adapter
            (activity as MainActivity).setToolBarTitle(it.resources.getString(R.string.following))
            // Both the success and error callbacks hide this spinner again.
            pb.visibility = View.VISIBLE
            presenter.requestFollowingMember(context = it)
        }
    }

    override fun displayfollowingMemberList(followedUserList: List<GetUserFollowerListResponse.Data.Follower>) {

        pb.visibility = View.GONE
        // If no context existed at view creation the adapter is null and the list is dropped.
        adapter?.followedUserList = followedUserList
    }

    /**
     * The error dialog appears only while attached, with an empty title and no action on confirm.
     */
    override fun onError(error: String) {
        context?.let {
            pb.visibility = View.GONE
            StaticMethodObject.instance.showDialog(context = it, title = "", msg = error, eventAfterComfirm = null)
        }
    }
}
