/*
 * Shows the video page's channel list and opens a program's video list when a channel is tapped.
 * On the first view creation it builds a VideoPageController, shows the progress bar and asks the
 * injected presenter for channels. The presenter answers through displayChannelList or onError,
 * and both hide the bar. After a successful load, apiCalled keeps the controller and its data, so
 * a recreated view rebuilds from them instead of calling the API again.
 */
package com.oblania.oblania18.Page.VideoPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.DataClass.TwoChannelObject
import com.oblania.oblania18.Epoxy.Controler.VideoPageController
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import kotlinx.android.synthetic.main.fragment_video.*
import org.kodein.di.generic.instance
import java.util.ArrayList

class VideoFragment : MVPFragment<VideoContract.Presenter>(), VideoContract.View {
    private var controller: VideoPageController ?= null
    private var mSavedInstanceState: Bundle ?= null
    override val presenter: VideoContract.Presenter by instance()
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the controller write its state into the bundle, which displayChannelList later
        // hands back through onRestoreInstanceState.
        controller?.onSaveInstanceState(outState)
    }
    private var apiCalled: Boolean = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video, container, false)
    }
    override var bottomBarVisibility: Int = View.VISIBLE
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSavedInstanceState = savedInstanceState
        (activity as MainActivity)._18ButtonOnWithNoClickEvent()
        // Bound before the request below, since the presenter delivers results only to a non-null
        // view.
        presenter.view = this
        context?.let {
            (activity as MainActivity).setToolBarTitle(it.getString(R.string.i_18))
        }
        setHideAndShowBottomBarListener(ev_channel)
        // apiCalled is set only on success, so after an error the next view creation builds a
        // fresh controller and requests again.
        if (!apiCalled) {
            context?.let { context -> controller = VideoPageController(context).apply{
                channelClickListener = ::channelClick

            } }
            pb.visibility = View.VISIBLE
            context?.let { context -> presenter.requestChannelList(context) }
        }else {
            controller?.let{controller ->
                ev_channel.setControllerAndBuildModels(controller)
            }
        }
    }
    override var topBarVisibility: Int = View.VISIBLE
    override var topBarColor: Int?  = R.color.deepRed
    override var topBarTelevisionVisibility: Int = View.VISIBLE
    override var topBarLiveButtonVisibility: Int = View.VISIBLE
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    private fun channelClick(videoProgram: LandingDetailResponseObject.Data.VideoProgram) {
        (activity as MainActivity).startVideoListFragment(videoProgram)
    }
    override fun displayChannelList(it: ArrayList<TwoChannelObject>) {
        controller?.apply {
            twoChannelObjectList = it
            // Restores the bundle kept from onViewCreated, which is null when nothing was saved.
            onRestoreInstanceState(mSavedInstanceState)
            ev_channel.setControllerAndBuildModels(this)
        }
        pb.visibility = View.GONE
        apiCalled = true
    }
    override fun onError(error: String) {
        pb.visibility = View.GONE
        // Shows the error in a dialog with an empty title, and is skipped when the fragment has no
        // context.
        context?.let{context ->
            StaticMethodObject.getInstance().showDialog(context,"",error,null)
        }

    }
    companion object {
        fun newInstance(): VideoFragment{
            return VideoFragment()
        }
    }
}
