/*
 * Shows one member's profile and posts. On view creation it attaches itself to the injected
 * presenter, sets up the post list and the two buttons, and asks for the first page of posts and
 * the stats when userId is set. Reaching the bottom of the list asks for more posts. Presenter
 * replies arrive through the display methods, which hide the progress bar and fill the header,
 * list and follow icon. A follow tap flips the icon at once and keeps the old state, which onError
 * restores unless displayFollowRequestResponse arrives first.
 */
package com.oblania.oblania18.Page.MemberPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Adapter.ForumPostAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.GsonObject.GetUserProfileStatResponse
import com.oblania.oblania18.DataClass.GsonObject.PostListresponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.addReachBottomListener
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R

import kotlinx.android.synthetic.main.fragment_member.view.*

import org.kodein.di.generic.instance

@FragmentWithArgs
class MemberFragment : MVPFragment<MemberContract.Presenter>(), MemberContract.View,
    View.OnClickListener {

    private var adapter: ForumPostAdapter? = null
    /**
     * Holds the follow state from before a follow tap. It is non-null only while that request is
     * pending, so onError knows whether to roll the icon back.
     */
    private var followRevertState: Boolean? = null
    override val presenter: MemberContract.Presenter by instance()
    override var bottomBarVisibility: Int = View.VISIBLE
    override var topBarVisibility: Int = View.GONE

    /**
     * Opens the post detail only when the post has a type; a null postType does nothing.
     */
    val postClickListener: (postId: Int, postType: PostListresponse.PostType?) -> Unit = { postId, postType ->
        if (postType != null) {
            (activity as MainActivity).startPostDetailPage(postId)
        }
    }

    companion object {
        fun newInstance(userId: Int): MemberFragment {

            val memberItemFragment = MemberFragmentBuilder(userId).build()
            return memberItemFragment
        }
    }

    /**
     * Set through MemberFragmentBuilder in newInstance; when it is null, onViewCreated sends no
     * initial requests.
     */
    @Arg
    var userId: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_member, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs before any request below, so the presenter has a view to call back into.
        presenter.view = this

        setHideAndShowBottomBarListener(requireView().rv_post)

        requireView().iv_back.setOnClickListener(this)
        requireView().iv_start.setOnClickListener(this)

        context?.let { context ->

            adapter = ForumPostAdapter(context).apply {
                postClickListener = this@MemberFragment.postClickListener
            }

            requireView().rv_post.adapter = adapter
            requireView().rv_post.layoutManager = LinearLayoutManager(context)

            userId?.let { _userId ->

                requireView().pb.visibility = View.VISIBLE
                presenter.requestMemberPosts(context, _userId.toString(), true)
                presenter.requestMemberStat(context, _userId)
            }

            // Each time the list reaches its bottom, the progress bar shows and the next posts are
            // requested with forceUpdate false.
            requireView().rv_post.addReachBottomListener {
                requireView().pb.visibility = View.VISIBLE
                presenter.requestMemberPosts(context, userId.toString(), false)
            }
        }
    }

    override fun displayMemberStat(userProfileStat: GetUserProfileStatResponse.Data) {
        requireView().pb.visibility = View.GONE

        // Null flags count as false and a null follower count as 0, so a partial response still
        // renders.
        val isCrown = userProfileStat.isCrown == true
        val name = userProfileStat.name.CheckNullEmptyTo___()
        val fansCount = userProfileStat.followerCount?.toInt() ?: 0
        val isBookMarked = userProfileStat.isFollowed == true

        requireView().iv_crown.visibility = if (isCrown) View.VISIBLE else View.GONE
        requireView().tv_title.text = name
        requireView().tv_fans_no.text = fansCount.toString()

        setBookMarkedIcon(isBookMarked)
    }

    override fun displayMemberPosts(postList: List<PostListresponse.Data.Post>) {
        requireView().pb.visibility = View.GONE

        // Replaces the adapter's list with what the presenter passes. The empty label shows only
        // when that list is empty.
        adapter?.postList = postList

        if (postList.isEmpty()) {
            requireView().tv_empty.visibility = View.VISIBLE
        } else {
            requireView().tv_empty.visibility = View.GONE
        }
    }

    override fun displayFollowRequestResponse(isFollow: Boolean) {
        // The request succeeded, so the saved state is dropped and the icon takes the presenter's
        // answer.
        followRevertState = null
        setBookMarkedIcon(isFollow)
    }

    override fun onError(error: String) {
        requireView().pb.visibility = View.GONE
        // Rolls back a pending follow. For example, a tap while followed shows the off icon at
        // once, and an error turns it back on.
        followRevertState?.let { setBookMarkedIcon(it) }
        followRevertState = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> fragmentManager?.popBackStack()
            R.id.iv_start -> {
                checkUserNameHelper.registerHaveUserNameAction {
                    // The current state is read from the icon's tag. A missing or non-Boolean tag
                    // counts as not followed.
                    val isBookMarked = requireView().iv_start.tag as? Boolean ?: false

                    // The icon flips before the request is sent. followRevertState is set only
                    // when both context and userId exist, so without them no rollback state is
                    // kept.
                    setBookMarkedIcon(!isBookMarked)

                    context?.let { context ->
                        userId?.let { _userId ->
                            followRevertState = isBookMarked
                            presenter.follow(context, _userId)
                        }
                    }
                }
                // The follow action above is registered with the helper before checkHasUserName is
                // called with the context.
                context?.let { checkUserNameHelper.checkHasUserName(it) }
            }
        }
    }

    private fun setBookMarkedIcon(isFollow: Boolean) {
        context?.let { context ->
            // The icon's tag keeps the current follow state for the click handler
            requireView().iv_start.tag = isFollow
            if (isFollow) requireView().iv_start.setImageDrawable(context.resources.getDrawable(R.drawable.horse_detail_btn_bookmark_on))
            else requireView().iv_start.setImageDrawable(context.resources.getDrawable(R.drawable.horse_detail_btn_bookmark_off))
        }
    }


}
