package com.oblania.oblania18.Page.PostDetailRefPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.oblania.oblania18.Adapter.PostDetailAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import org.kodein.di.erased.instance

/**
 * Shows one referenced reply of a post, loaded by postId and replyId.
 */
class PostDetailRefFragment : MVPFragment<PostDetailRefCongtract.Presenter>(), PostDetailRefCongtract.View {
    companion object {
        fun newInstance(postId: Int, replyId: Int) =
                PostDetailRefFragmentBuilder(postId, replyId).build()
    }

    /**
     * Filled by the generated PostDetailRefFragmentBuilder; if either arg stays null, no request
     * is made.
     */
    @Arg
    var postId: Int? = null

    @Arg
    var replyId: Int? = null

    var adapter: PostDetailAdapter? = null

    override val presenter: PostDetailRefCongtract.Presenter by instance()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_post_detail_ref, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before the request so the response has a view to report to.
        presenter.view = this
        requireView().findViewById<RelativeLayout>(R.id.rl_top_container).setOnClickListener {
            fragmentManager?.popBackStack()
        }

        context?.let { context ->
            val postId = postId
            val replyId = replyId
            if (postId != null && replyId != null) {
                // Hidden again in displayRegplyRef or onError.
                requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
                presenter.requestReplfRef(context, postId, replyId)
            }
            requireView().findViewById<RecyclerView>(R.id.rv_reply_ref).layoutManager = LinearLayoutManager(context)
            val adapter = PostDetailAdapter(context,false, false)
            requireView().findViewById<RecyclerView>(R.id.rv_reply_ref).adapter = adapter
            adapter.replyClickListener = replyClickListener
            adapter.replyUserClick = replyUserClick
            this.adapter = adapter
        }
    }

    /**
     * Opens another instance of this page, so references can be followed one after another. The
     * host activity must be MainActivity, or the cast throws.
     */
    val replyClickListener: (postId: Int, replyId: Int) -> Unit = { postId, replyId ->
        (activity as MainActivity).startPostDetailRefPage(postId, replyId)
    }

    val replyUserClick: (Int, Boolean) -> Unit = { userId, isMe ->
        if (isMe) {
            (activity as MainActivity).startMyMemberFragment()
        }else {
            (activity as MainActivity).startMemberPage(userId)
        }
    }

    override fun displayRegplyRef(data: PostReplyLisdtResponse.Data.Reply) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        // A one-item list, since this page only shows the single requested reply.
        adapter?.postReplyList = listOf(data)
    }

    override fun onError(error: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let {
            StaticMethodObject.getInstance().showDialog(it, "",error, null)
        }
    }
}
