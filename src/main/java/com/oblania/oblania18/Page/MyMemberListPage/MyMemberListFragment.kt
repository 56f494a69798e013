package com.oblania.oblania18.Page.MyMemberListPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.APIServices.OblaNia18Service
import com.oblania.oblania18.Adapter.ForumPostAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.GsonObject.PostListresponse
import com.oblania.oblania18.ExtensionFunction.addReachBottomListener
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import kotlinx.android.synthetic.main.fragment_my_member_list.view.*
import org.kodein.di.erased.instance

@FragmentWithArgs
class MyMemberListFragment : MVPFragment<MyMemberListContract.Presenter>(),MyMemberListContract.View {
    override var enableToSetTheTopBarAndBottomBar = false

    override val presenter by instance<MyMemberListContract.Presenter>()

    private var adapter: ForumPostAdapter? = null
    /**
     * With no list type, nothing is ever requested and the list stays empty.
     */
    @Arg
     var listTYpe: OblaNia18Service.ListType?=null
    @Arg(optional = true)
    var listSubType: String?= null
    /**
     * Set only once a response is displayed, so a view recreated from the back stack reuses the
     * kept adapter instead of refetching. If the first call failed, it retries.
     */
    private var alreadyFirstApiCall = false

    /**
     * Posts with no type are not clickable. The host activity must be MainActivity or the cast
     * throws.
     */
    val postClickListener: (Int, PostListresponse.PostType?) -> Unit = { postID, postType ->
        postType?.let{
            (activity as MainActivity).startPostDetailPage(postID)
        }
    }

    companion object {
        fun newInstance(listTYpe: OblaNia18Service.ListType,listSubType: String?) =
            MyMemberListFragmentBuilder(listTYpe).listSubType(listSubType).build()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_member_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.view = this
        context?.let { context ->
            if(adapter==null){
                adapter = ForumPostAdapter(context)
            }
            adapter?.postClickListener = postClickListener
            requireView().rv_forum.adapter= adapter
            requireView().rv_forum.layoutManager = LinearLayoutManager(context)
            requireView().rv_forum
                .addReachBottomListener {
                    listTYpe?.let{ listType ->
                        requireView().pb.visibility = View.VISIBLE
                        // Passes false so the presenter either fetches the next page or, with no
                        // cursor left, just redisplays what it has.
                        presenter.requestThePostList(context,listType,false,listSubType)
                    }
                }
            if(!alreadyFirstApiCall){
                listTYpe?.let{ listType->
                    requireView().pb.visibility = View.VISIBLE
                    presenter.requestThePostList(context,listType, true,listSubType)
                }
            }
            listTYpe?.let {
                when(it){
                    OblaNia18Service.ListType.myFollow,OblaNia18Service.ListType.myReply,OblaNia18Service.ListType.myPost ->{
                        requireView().tv_empty.text=context.resources.getString(R.string.profile_empty)
                    }
                    // For horse lists this text is set but hidden when empty;
                    // tv_empty_for_horse_related is shown instead.
                    OblaNia18Service.ListType.horse ->{
                        requireView().tv_empty.text=context.resources.getString(R.string.horse_related_post_empty)
                    }
                    else ->{
                    }
                }
            }
        }

    }

    override fun displayThePostList(postList: List<PostListresponse.Data.Post>) {
        requireView().pb.visibility = View.GONE
        alreadyFirstApiCall=true

        adapter?.postList = postList
        if(postList.isEmpty()){
            when(listTYpe){
                OblaNia18Service.ListType.horse ->{
                    requireView().tv_empty_for_horse_related.visibility = View.VISIBLE
                    requireView().tv_empty.visibility = View.GONE
                }
                else->{
                    requireView().tv_empty_for_horse_related.visibility = View.GONE
                    requireView().tv_empty.visibility = View.VISIBLE
                }
            }

        }else{
            requireView().tv_empty_for_horse_related.visibility = View.GONE
            requireView().tv_empty.visibility = View.GONE
        }
    }

    /**
     * Hides the spinner so a failed request doesn't leave it spinning forever.
     */
    override fun onError(error: String) {
        requireView().pb.visibility = View.GONE
        context?.let {
            StaticMethodObject.instance.showDialog(it,"",error,null)
        }
    }

}
