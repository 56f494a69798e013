package com.oblania.oblania18.Page.MemberFansPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.Adapter.MemberfollowingAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.GsonObject.GetUserFollowerListResponse
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import org.kodein.di.erased.instance

class MemberFansFragment : MVPFragment<MemberFansContract.Presenter>(), MemberFansContract.View{
    override var bottomBarVisibility: Int = View.VISIBLE
    override var topBarVisibility: Int = View.VISIBLE
    override var topBarBackButtonVisibility: Int = View.VISIBLE
    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    override var topBarColor: Int?  = R.color.deepRed

    override val presenter: MemberFansContract.Presenter by instance()
    private var adapter:MemberfollowingAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_member_fans, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_fans)
        setHideAndShowBottomBarListener(rv)
        // Must be set before requestFans below, because the presenter delivers results through
        // view?. and discards them while it is null.
        presenter.view = this
        // With no context, no adapter is made and nothing is requested, so the list stays empty.
        context?.let { context->
            adapter = MemberfollowingAdapter(context).apply {
                userClickListener = userClick
            }
            requireView().findViewById<RecyclerView>(R.id.rv_fans).apply {
                layoutManager = LinearLayoutManager(context)
                // The this@ qualifier is needed because inside apply, adapter would mean the
                // RecyclerView's own property.
                adapter = this@MemberFansFragment.adapter
            }

            (activity as MainActivity).setToolBarTitle(context.resources.getString(R.string.follower))
            // Stays visible until displayFansList or onError hides it.
            requireView().findViewById<ProgressBar>(R.id.pb).apply {
                visibility = View.VISIBLE
            }
            presenter.requestFans(context)
        }
    }

    override fun displayFansList(fanList: List<GetUserFollowerListResponse.Data.Follower>) {
        requireView().findViewById<ProgressBar>(R.id.pb).apply {
            visibility = View.GONE
        }
        adapter?.followedUserList = fanList
    }

    override fun onError(error: String) {
        context?.let { context ->
            requireView().findViewById<ProgressBar>(R.id.pb).apply {
                visibility = View.GONE
            }
            // The whole block is skipped when there is no context, which leaves the progress bar
            // showing. The dialog title is empty.
            StaticMethodObject.getInstance().showDialog(context, "", error, null)
        }
    }

    /**
     * Clicking a follower whose userId is null does nothing.
     */
    val userClick: (GetUserFollowerListResponse.Data.Follower) -> Unit = {
        val userId = it.userId
        userId?.let {userId ->
            (activity as MainActivity).startMemberPage(userId.toInt())
        }
    }

    companion object {
        fun newInstance() =
            MemberFansFragment()
    }
}
