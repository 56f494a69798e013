package com.oblania.oblania18.Page.ForumPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.oblania.oblania18.Adapter.ForumPostAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.GsonObject.PostListresponse
import com.oblania.oblania18.ExtensionFunction.addReachBottomListener
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import kotlinx.android.synthetic.main.fragment_forum.*

import org.kodein.di.erased.instance

class ForumFragment : MVPFragment<ForumContract.Presenter>(), ForumContract.View {

    // region KODIN INSTALLATION
    private var forumApiCalledFirstTime: Boolean = false
    private var adapter: ForumPostAdapter? = null
    var rvPosition: Int? = null
    override val presenter: ForumContract.Presenter by instance()
    // endregion

    companion object {
        fun newInstance() = ForumFragment()
    }

    private var clickedPostId: Int? = null
    /**
     * clickedPostId is recorded even when postType is null and no detail page opens.
     */
    val postClickListener: (Int, PostListresponse.PostType?) -> Unit = { postId:Int, postType:PostListresponse.PostType? ->
        clickedPostId = postId
        when(postType) {
            null -> {}
            else -> (activity as MainActivity).startPostDetailPage(postId)
        }
    }

    // FragmentVisibility
    override var topBarVisibility: Int = 0
    override var bottomBarVisibility: Int = 0
    override var topBarUserButtonVisibility: Int = 0
    override var topBarFormEditButtonVisibility: Int = 0

    override var topBarColor: Int? = R.color.deepRed
    override var topBarTitleTextColor: Int? = R.color.whiteThree

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_forum, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).setToolBarTitle(getString(R.string.forum))
        rv_forum.setHideAndShowBottomBarListener()


        // Without a context, no adapter, listeners or requests are set up.
        context?.let { c ->
            adapter = ForumPostAdapter(c).also { adapter ->
                rv_forum.adapter = adapter
                adapter.postClickListener = postClickListener
            }

            rv_forum.layoutManager = LinearLayoutManager(c)

            // Assigned before any request below, so results can reach this fragment.
            presenter.view = this

            // 第一次進入時載入列表，之後返回時恢復列表
            if (forumApiCalledFirstTime.not()) {

                pb.visibility = View.VISIBLE

                // Set before the request so a later onViewCreated on this instance takes the
                // return path below instead.
                forumApiCalledFirstTime = true

                presenter.requestPostList(c, true)
            } else {

                pb.visibility = View.VISIBLE

                // region **************從另外一個頁面返回時要更新List的資料*******************

                if(clickedPostId!=null){
                    // After a post was clicked, reload through recover with that post's id;
                    // otherwise do a full forced reload.
                    presenter.recover(c, clickedPostId.toString())

                }else{
                    presenter.requestPostList(c, true)
                }

                // endregion
            }

            // region **************** 將pull up的request加上listener *****************

            rv_forum.addReachBottomListener {
                pb.visibility = View.VISIBLE
                // Reaching the bottom requests with forceUpdate false; the first load and
                // pull-to-refresh pass true.
                presenter.requestPostList(c, false)
            }

            // endregion

            // region **************** 將下滑刷新 加上listener ***************

            sw.setOnRefreshListener {
                presenter.requestPostList(c, true)

            }

            // endregion


        }
    }

    override fun onDestroyView() {
        // Saved before the view is torn down; the fragment's fields outlive its view, so
        // displayPosts can scroll back here later.
        rvPosition = (rv_forum.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        super.onDestroyView()

    }

    override fun displayPosts(posts: List<PostListresponse.Data.Post>, needrecoverPosition:Boolean) {
        // Clear both the spinner and the swipe indicator, since either may have been started for
        // this request.
        pb.visibility = View.GONE
        sw.isRefreshing = false

        // 更新資料
        adapter?.postList = posts

        // 之前有選取要移動的rv postion時,移動到該位置
        if(needrecoverPosition){
            rvPosition?.let{
                (rv_forum.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(it, 0)
            }
        }
    }

    override fun onError(error: String) {
        sw.isRefreshing = false
        pb.visibility = View.GONE
        context?.let { c ->
            StaticMethodObject.instance.showDialog(c, "", error, null)
        }
    }

}
