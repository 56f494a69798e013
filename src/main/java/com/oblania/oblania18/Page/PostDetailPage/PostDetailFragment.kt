/*
 * Shows one forum post's replies page by page and lets the user follow the post, like or dislike
 * it, quote replies and report them. onViewCreated wires the click handlers, the page-selector
 * list and the reply list, then asks the presenter for page 1; the presenter answers through the
 * display* and other View callbacks, which hide the spinner and fill in views. Follow and
 * like/dislike taps update the screen before their request returns: the follow state lives in the
 * star button's tag, with followRevertState holding the old value until followAccepted clears it
 * or onError restores it, and like counts are recomputed from the last values shown. Every action
 * that needs a user name is first registered with checkUserNameHelper, and checkHasUserName is
 * called after that.
 */
package com.oblania.oblania18.Page.PostDetailPage

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblania.oblania18.APIServices.OblaNia18Service
import com.oblania.oblania18.Adapter.PageSelectAdapter
import com.oblania.oblania18.Adapter.PostDetailAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.CustomListener.DetectReachTopAndBottomScrollListener
import com.oblania.oblania18.DataClass.GsonObject.LikeDislikeResponse
import com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.PopUp.MyPopupObject
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticIntAndString.REPORT_TYPE_CANCEL_ID
import com.oblania.oblania18.Util.StaticMethodObject
import kotlinx.android.synthetic.main.fragment_post_detail.*
import kotlinx.android.synthetic.main.fragment_post_detail.view.*
import org.kodein.di.generic.instance

//貼文內文
class PostDetailFragment:
    MVPFragment<PostDetailContract.Presenter>(),
    PostDetailContract.View,
    View.OnClickListener {

    /**
     * onViewCreated sets presenter.view to this fragment before making any request, so the
     * presenter's callbacks reach this fragment.
     */
    override val presenter: PostDetailContract.Presenter by instance()

    private var adapter: PostDetailAdapter? = null

    private var pageAdapter:PageSelectAdapter? = null

    /**
     * If this is null when onViewCreated runs, no adapters, page request or scroll listener are
     * set up, and every later action that checks postId does nothing.
     */
    var postId:Int? = null

    private var postTitle:String? = null
    /**
     * Holds the follow state from before an optimistic toggle; it is non-null only while a follow
     * request is pending, and is then either cleared by followAccepted or written back to the star
     * by onError.
     */
    private var followRevertState: Boolean? = null

    companion object {
        fun newInstance(postId:Int): PostDetailFragment =
            PostDetailFragmentBuilder(postId).build()
    }

    //滾動到上方、下方的listener
    private var topBottomDetectListener: DetectReachTopAndBottomScrollListener? = null

    override var topBarVisibility: Int = View.GONE


    override var bottomBarVisibility: Int = View.VISIBLE


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_post_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.view = this
        setHideAndShowBottomBarListener(view.rv_post_detail)

        view.ll_page_select_container.setOnClickListener(this)
        view.rv_page.setOnClickListener(this)
        view.iv_back.setOnClickListener(this)
        view.iv_flow.setOnClickListener (this)
        view.iv_like.setOnClickListener (this)
        view.iv_dislike.setOnClickListener (this)

        if (postId != null && context != null) {
            view.rv_page.layoutManager = LinearLayoutManager(context)
            // The adapter is kept in pageAdapter so that displayPostDetailInf and
            // displayThePageNumber can later set its totalPage and currentPage.
            val pageSelectAdapter = PageSelectAdapter(context!!,1,1)
            view.rv_page.adapter = pageSelectAdapter
            pageSelectAdapter.pageClickListener = pageClickListener
            pageAdapter = pageSelectAdapter

            //貼文回覆列表區
            view.rv_post_detail.layoutManager = LinearLayoutManager(context!!)
            val postDetailAdapter = PostDetailAdapter(context!!, true, true)
            view.rv_post_detail.adapter = postDetailAdapter
            // These listeners are property initializers below, so they are already assigned when
            // onViewCreated runs.
            postDetailAdapter.replyClickListener = replyClickListener
            postDetailAdapter.subMenuClickListener = subMenuClickListener
            postDetailAdapter.replyUserClick = replyUserClick
            adapter = postDetailAdapter

            // The spinner is hidden again by whichever callback answers: displayReplys,
            // displayPostDetailInf, displayLikeAndDislike, cancelTheProgressBar or onError.
            view.pb.visibility = View.VISIBLE
            presenter.requestPostReplyList(context!!, postId!!,1,true, false)
        }

        //註冊滾動到上方和下方的listenr
        if (postId != null) {
            // Reaching the bottom of the reply list asks for the next page and reaching the top
            // asks for the previous one, each through a listener field declared below.
            val detectReachTopAndBottomScrollListener = DetectReachTopAndBottomScrollListener()
            detectReachTopAndBottomScrollListener.setAtBottomListner (responseReachBottomListener)
            detectReachTopAndBottomScrollListener.setAtTopListner(responseReachTopListener)
            view.rv_post_detail.addOnScrollListener(detectReachTopAndBottomScrollListener)
            topBottomDetectListener = detectReachTopAndBottomScrollListener
        }
        // Called even when postId is null, unlike the setup above.
        presenter.listerToRvScrollPageChange(view.rv_post_detail)
    }

    override fun onClick(v: View?) {

        when(v?.id) {
            //分頁彈跳遮蓋
            R.id.ll_page_select_container-> {
                // The same container toggles the selector: if the page list is showing it closes,
                // otherwise it opens.
                if (requireView().rv_page.visibility == View.VISIBLE) {
                    hideThePageSelector()
                } else {
                    showThePageSelector()
                }
            }

            // A tap on the page list itself only closes it; choosing a page goes through
            // pageClickListener.
            R.id.rv_page-> hideThePageSelector()

            //返回鍵
            R.id.iv_back -> fragmentManager?.popBackStack()

            //貼文追蹤鈕
            R.id.iv_flow -> {
                // The action is registered before checkHasUserName is called, so it is in place
                // when the check is made; a missing context skips the check.
                checkUserNameHelper.registerHaveUserNameAction {
                    // Flips the star before the request returns so the tap shows at once; a failed
                    // request flips it back.
                    val wasFollowing = isFollowing()
                    setfollowView(!wasFollowing)
                    if (context != null && postId != null) {
                        // The pre-tap value is saved only when the request is actually sent, so
                        // that onError can turn the star back.
                        followRevertState = wasFollowing
                        presenter.follow(context!!, postId!!)
                    }
                }
                context?.let { checkUserNameHelper.checkHasUserName(it) }
            }

            //開心鈕
            R.id.iv_like -> {
                checkUserNameHelper.registerHaveUserNameAction {
                    // The instant update needs all three cached values, which exist only after
                    // displayLikeAndDislike or likeDislikeDisplay has run; before that, only the
                    // request is sent.
                    if (orgDisLikeCount != null && orgLikeCount != null && orgMyLikeType != null) {
                        immDiateDisplayTheLikeStatus(orgMyLikeType!!, orgLikeCount!!, orgDisLikeCount!!, PostReplyLisdtResponse.MyLikeType.like)
                    }
                    if (context != null && postId != null) {
                        presenter.likeOrDislike(context!!, postId!! , OblaNia18Service.LikeType.like)
                    }
                }
                context?.let { checkUserNameHelper.checkHasUserName(it) }
            }

            //傷心鈕
            R.id.iv_dislike -> {
                checkUserNameHelper.registerHaveUserNameAction {
                    if (orgDisLikeCount != null && orgLikeCount != null && orgMyLikeType != null) {
                        immDiateDisplayTheLikeStatus(orgMyLikeType!!, orgLikeCount!!, orgDisLikeCount!!, PostReplyLisdtResponse.MyLikeType.dislike)
                    }
                    if (context != null && postId != null) {
                        presenter.likeOrDislike(context!!, postId!! , OblaNia18Service.LikeType.dislike)
                    }
                }
                context?.let { checkUserNameHelper.checkHasUserName(it) }
            }
        }
    }

    private fun hideThePageSelector () {
        requireView().rv_page.visibility = View.GONE
        context?.let {
            requireView().iv_arrow.setImageDrawable(it.resources.getDrawable(R.drawable.post_detail_btn_pages_down))
        }
    }

    private fun showThePageSelector () {
        requireView().rv_page.visibility = View.VISIBLE
        context?.let {
            requireView().iv_arrow.setImageDrawable(it.resources.getDrawable(R.drawable.post_detail_btn_pages_up))
        }
    }

    //顯示回覆的資料列表
    override fun displayReplys(replies: List<PostReplyLisdtResponse.Data.Reply>, targetPosition : Int) {
        requireView().pb.visibility = View.GONE

        // The adapter's list is replaced as a whole, then the list scrolls to the position the
        // presenter chose.
        adapter?.postReplyList = replies

        //滾動到指定的位置
        requireView().rv_post_detail.scrollToPosition(targetPosition)
    }

    override fun displayPostDetailInf(postDetailInf: PostReplyLisdtResponse.Data) {
        requireView().pb.visibility = View.GONE
        // A null title shows as empty text and is cached as empty, so subMenuClickListener can
        // work once this has run.
        requireView().tv_title.text = postDetailInf.title?:""
        postTitle = postDetailInf.title?:""

        // Opens the quote page with no reply to quote, but only when both postId and the title are
        // non-null; the host activity must be MainActivity or the cast throws.
        requireView().iv_live_top_button.setOnClickListener ({
            checkUserNameHelper.registerHaveUserNameAction {
                postId?.let { nnPostId ->
                    postDetailInf.title?.let { nnTitle->
                        (activity as MainActivity).startQuoteReplyPostPage(nnPostId, null, nnTitle)
                    }
                }
            }
            context?.let { checkUserNameHelper.checkHasUserName(it) }
        })

        context?.let {
            setfollowView(postDetailInf.isFollowed == true)
            // A missing total page count falls back to 1.
            pageAdapter?.totalPage = postDetailInf.totalPage?:1
            displayThePageNumber(postDetailInf.currentPage)
        }
    }

    override fun displayThePageNumber(newPageNumber: Int?) {
        context?.let { nnContext->
            val pageNumberString = newPageNumber?.toString()?:""
            requireView().tv_page.text = String.format(nnContext.resources.getString(R.string.page_x),pageNumberString)

            pageAdapter?.currentPage = newPageNumber?:1
        }
    }

    //取得追蹤狀態
    private fun isFollowing():Boolean{
        // The follow state is kept in the button's tag, which only setfollowView writes. Until
        // displayPostDetailInf has set it, the post counts as not followed.
        val tag = requireView().iv_flow.tag
        // Any tag that is not a Boolean, including null, reads as false.
        return tag as? Boolean ?: false
    }

    //設定追蹤按鈕的圖片
    private fun setfollowView(isFollow: Boolean) {
        // The tag is written together with the drawable, so isFollowing always reads the state the
        // star shows.
        requireView().iv_flow.tag = isFollow
        requireView().iv_flow.setImageDrawable(context?.resources?.getDrawable(
            if (isFollow) R.drawable.post_detail_btn_star_on else R.drawable.post_detail_btn_star_off))
    }

    /**
     * Any type other than like or dislike, including null, shows both buttons off with normal
     * text.
     */
    private fun displayThelikDislikeBUtton (type: String?) {
        context?.let { nnContext ->
            if (type == PostReplyLisdtResponse.MyLikeType.dislike) {
                requireView().iv_like.setImageDrawable(nnContext.resources.getDrawable(R.drawable.post_detail_btn_smile_off))
                requireView().iv_dislike.setImageDrawable(nnContext.resources.getDrawable(R.drawable.post_detail_btn_sad_on))
                requireView().tv_like.setTypeface(null, Typeface.NORMAL)
                requireView().tv_dislike.setTypeface(null, Typeface.BOLD)
            } else if (type == PostReplyLisdtResponse.MyLikeType.like) {
                requireView().iv_like.setImageDrawable(nnContext.resources.getDrawable(R.drawable.post_detail_btn_smile_on))
                requireView().iv_dislike.setImageDrawable(nnContext.resources.getDrawable(R.drawable.post_detail_btn_sad_off))
                requireView().tv_like.setTypeface(null, Typeface.BOLD)
                requireView().tv_dislike.setTypeface(null, Typeface.NORMAL)
            } else {
                requireView().iv_like.setImageDrawable(nnContext.resources.getDrawable(R.drawable.post_detail_btn_smile_off))
                requireView().iv_dislike.setImageDrawable(nnContext.resources.getDrawable(R.drawable.post_detail_btn_sad_off))
                requireView().tv_like.setTypeface(null, Typeface.NORMAL)
                requireView().tv_dislike.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    //原始的按讚
    private var orgLikeCount: Int? = null
    /**
     * Null until the first like/dislike display; after that they always hold the counts and choice
     * currently on screen, which the next tap builds on.
     */
    private var orgDisLikeCount: Int? = null
    private var orgMyLikeType: String? = null

    //立即顯示原本在按讚的狀態（提升反映速度），等到api回來時才通知正常的狀態
    private fun immDiateDisplayTheLikeStatus (orgLike:String, orgLikeCount:Int ,orgDisLikeCount:Int ,newLikestatus:String) {
        // Example: with 5 likes, 2 dislikes and choice like, tapping dislike shows 4 and 3; with
        // choice no, tapping like shows 6 and 2. Tapping the choice already held leaves both
        // counts unchanged.
        var likeCount = orgLikeCount
        var disLikeCount = orgDisLikeCount
        if (orgLike == PostReplyLisdtResponse.MyLikeType.no) {
            if (newLikestatus == PostReplyLisdtResponse.MyLikeType.like) {
                likeCount++
            } else if (newLikestatus == PostReplyLisdtResponse.MyLikeType.dislike) {
                disLikeCount++
            }
        } else if (orgLike == PostReplyLisdtResponse.MyLikeType.like) {
            if (newLikestatus == PostReplyLisdtResponse.MyLikeType.dislike) {
                likeCount--
                disLikeCount++
            }
        } else if (orgLike == PostReplyLisdtResponse.MyLikeType.dislike) {
            if (newLikestatus == PostReplyLisdtResponse.MyLikeType.like) {
                likeCount++
                disLikeCount--
            }
        }
        // This also overwrites the cached values, so a second tap before the server answers builds
        // on the optimistic numbers.
        displayLikeAndDislike(likeCount ,disLikeCount, newLikestatus)
    }

    /**
     * Every like/dislike display goes through here, so the cached values always match what is
     * drawn.
     */
    override fun displayLikeAndDislike (likeCount:Int, disLikeCount:Int, myLikeType:String) {
        orgLikeCount = likeCount
        orgDisLikeCount = disLikeCount
        orgMyLikeType = myLikeType
        requireView().pb.visibility = View.GONE
        requireView().tv_like.text = likeCount.toString()
        requireView().tv_dislike.text = disLikeCount.toString()
        displayThelikDislikeBUtton(myLikeType)
    }

    override fun likeDislikeDisplay(likeInf: LikeDislikeResponse.Data) {
        // The server reply is applied only when all three fields are present; otherwise the
        // optimistic display stays as it is.
        if (likeInf.currentLike != null && likeInf.dislikeCount != null && likeInf.likeCount != null) {
            orgLikeCount = likeInf.likeCount
            orgDisLikeCount = likeInf.dislikeCount
            orgMyLikeType = likeInf.currentLike
            displayLikeAndDislike(likeInf.likeCount!! ,likeInf.dislikeCount!!,likeInf.currentLike!!)
        }
    }

    override fun displayReportTypeList(reportTyleList: List<RegisterDeviceRespoinseObject.Data.ForumPostReplyReportType>, replyId: Int) {

        requireView().pb.visibility = View.GONE

        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        // The dialog lists each report type's reason, with a null reason shown as empty text; the
        // tapped index selects the same entry in reportTyleList.
        builder.setItems(reportTyleList.map { it.reason?:"" }.toTypedArray()) { dialog, which ->
            reportTyleList[which].let {  reportType->
                if (reportType.reportTypeId == REPORT_TYPE_CANCEL_ID) {
                    return@let
                }
                requireView().pb.visibility = View.VISIBLE
                context?.let { nnContext->
                    reportType.reportTypeId?.let { nnReportTypeId->
                        requireView().pb.visibility = View.VISIBLE
                        // The spinner stays up until replyReportSuccess or onError hides it.
                        presenter.replyReport(nnContext, replyId ,nnReportTypeId)
                    }
                }
            }
        }
        builder.show()
    }

    override fun replyReportSuccess() {
        requireView().pb.visibility = View.GONE
    }

    override fun cancelTheProgressBar() {
        requireView().pb.visibility = View.GONE
    }

    override fun followAccepted() {
        // Once the server has accepted the follow, a later onError no longer turns the star back.
        followRevertState = null
    }

    override fun onError(error: String) {
        requireView().pb.visibility = View.GONE
        // A pending follow toggle is undone before the error dialog, which has an empty title, is
        // shown.
        followRevertState?.let { setfollowView(it) }
        followRevertState = null
        context?.let {
            StaticMethodObject.getInstance().showDialog(it, "", error, null)
        }
    }

    /**
     * Loads the chosen page number and closes the selector; it does nothing until both context and
     * postId are set.
     */
    val pageClickListener: (Int)->Unit = {
        context?.let { nnContext->
            postId?.let { nnPostId ->
                pb.visibility = View.VISIBLE
                presenter.requestPostReplyList(nnContext, nnPostId,it, true, false)
                hideThePageSelector()
            }
        }
    }

    //滾動到底部時發出的listener
    val responseReachBottomListener: ()->Unit = {
        context?.let {
            postId?.let { nnPostId ->
                requireView().pb.visibility = View.VISIBLE
                // The spinner is shown before the presenter fetches the following page.
                presenter.requestNextPage(it,nnPostId)
            }
        }
    }

    //滾動到頂部時發出的listener
    val responseReachTopListener: ()->Unit = {
        context?.let {
            postId?.let { nnPostId ->
                requireView().pb.visibility = View.VISIBLE
                // Same as the bottom listener, but fetches the page before the current one.
                presenter.requestPreviousPage(it,nnPostId)
            }
        }
    }

    /**
     * The postId parameter here shadows the field; the popup opens only after displayPostDetailInf
     * has cached postTitle.
     */
    val subMenuClickListener: ((View, Int ,Int, PostReplyLisdtResponse.Data.Reply)->Unit) = { view, postId, replyId , reply ->
        context?.let { nnContext->
            postTitle?.let { nnPostTitle->
                val popupView = (nnContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).
                        inflate(R.layout.forum_submenu_layout, null)
                val popUp = MyPopupObject(popupView, null)
                val tvQuote = popupView.findViewById<View>(R.id.tv_quote) as TextView
                val tvReport = popupView.findViewById<View>(R.id.tv_report) as TextView
                // Quoting dismisses the popup before the user-name check, while reporting below
                // checks first and then dismisses.
                tvQuote.setOnClickListener {
                    checkUserNameHelper.registerHaveUserNameAction {
                        (activity as MainActivity).startQuoteReplyPostPage(postId, reply, nnPostTitle)
                    }
                    popUp.dismiss()
                    checkUserNameHelper.checkHasUserName(nnContext)
                }

                tvReport.setOnClickListener {
                    checkUserNameHelper.registerHaveUserNameAction {
                        requireView().pb.visibility = View.VISIBLE
                        // The chosen reply's id is passed on, and the presenter's answer comes
                        // back through displayReportTypeList with the same id.
                        presenter.requestReportTypeList(nnContext, replyId)
                    }
                    checkUserNameHelper.checkHasUserName(nnContext)
                    popUp.dismiss()
                }

                popUp.showPopUpView(view)
            }
        }
    }

    /**
     * A tap on the user's own name opens their member page; any other user opens that user's page.
     * Both need MainActivity as the host.
     */
    val replyUserClick: ((Int, isMySelf: Boolean) -> Unit) = {userId, isMySelf->
        if(isMySelf) {
            (activity as MainActivity).startMyMemberFragment()
        } else {
            (activity as MainActivity).startMemberPage(userId)
        }
    }

    //套用被引用的回覆時的事件
    val replyClickListener : ((Int, Int)->Unit) = { postId, pageNo->
        (activity as MainActivity).startPostDetailRefPage(postId, pageNo)
    }
}
