/*
 * Lists the videos of one video program and starts playback of the one the user picks. On view
 * creation the fragment binds itself to the injected presenter, puts the Epoxy controller on the
 * RecyclerView, shows a spinner and requests the program's list. When a VideoPlayClickMessage
 * event arrives, it shows the spinner again and asks for that video's detail. The detail result is
 * posted as playback through EventBus. Every result path hides the spinner, and so do errors and
 * the activity's VIP dialog cancel.
 */
package com.oblania.oblania18.Page.VideoListPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.Customview.DispatchBottomBarShowEpocyRecyclerView
import com.oblania.oblania18.DataClass.EventBusMessage.VideoPlayClickMessage
import com.oblania.oblania18.DataClass.GsonObject.GetVideoListResponse
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.Epoxy.Controler.VideoLiostController
import com.oblania.oblania18.ExtensionFunction.playVideo
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance

class VideoListFragment :MVPFragment<VideoListContract.Presenter>(),VideoListContract.View {
    /**
     * Resolved through Kodein on first access, which happens in onViewCreated.
     */
    override val presenter: VideoListContract.Presenter  by instance()
    override var bottomBarVisibility: Int = 0
    private var controller : VideoLiostController? = null
    /**
     * Marked for the fragment-args builder used by newInstance; when it is null, no list is
     * requested.
     */
    @Arg var videoProgram : LandingDetailResponseObject.Data.VideoProgram?=null

    companion object {
        @VideoListFragmentBuilder.Injector
        fun newInstance(videoProgram: LandingDetailResponseObject.Data.VideoProgram): VideoListFragment = VideoListFragmentBuilder(videoProgram).build()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_video_list_page, container, false)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity)._18ButtonOnWithNoClickEvent()

        // This must come before the request below, otherwise the presenter has no view to deliver
        // the result to.
        presenter.view = this

        controller = VideoLiostController(context)
        controller?.let {
            requireView().findViewById<DispatchBottomBarShowEpocyRecyclerView>(R.id.ev_video)
                    .setControllerAndBuildModels(it)
        }
        setHideAndShowBottomBarListener(
                requireView().findViewById<DispatchBottomBarShowEpocyRecyclerView>(R.id.ev_video))

        // The spinner stays visible until displayVideoList, onError or the VIP dialog cancel hides
        // it.
        requireView().findViewById<ProgressBar>(R.id.pb)
                .visibility = View.VISIBLE
        context?.let {
            videoProgram?.apply {
                // Nothing is requested when the program or its id is null; the id is sent as its
                // toString() form.
                programId?.let {
                    presenter.requestVideoList(context!!,programId.toString())
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            fragmentManager?.popBackStack()
        }


        (activity as MainActivity).setVipDialogCancelFunction {
            // Cancelling the activity's VIP dialog hides this screen's spinner; the callback is
            // cleared again in onDestroyView.
            requireView().findViewById<ProgressBar>(R.id.pb)
                    .visibility = View.GONE
        }
    }

    override fun displayVideoList(it: GetVideoListResponse) {

        requireView().findViewById<ProgressBar>(R.id.pb)
                .visibility = View.GONE
        // The whole response goes to the controller; a null controller drops it.
        controller?.videolistResponse = it
    }

    override fun displayTheVideo(videlUrl: String, videoImage: String?) {

        requireView().findViewById<ProgressBar>(R.id.pb)
                .visibility = View.GONE
        EventBus.getDefault().playVideo(videlUrl, false, videoImage)

    }

    /**
     * The activity callback is cleared first, so a later dialog cancel cannot call requireView,
     * which throws once the view is gone.
     */
    override fun onDestroyView() {
        (activity as MainActivity).setVipDialogCancelFunction(null)
        super.onDestroyView()
    }

    /**
     * The error text is not shown; only the spinner is hidden.
     */
    override fun onError(error: String) {
        requireView().findViewById<ProgressBar>(R.id.pb)
                .visibility = View.GONE

    }

    /**
     * Handled on the main thread, so view access is allowed, but requireView throws if the event
     * arrives while no view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun plauyVideoClick(event : VideoPlayClickMessage){

        requireView().findViewById<ProgressBar>(R.id.pb)
                .visibility = View.VISIBLE

        // Without a context the spinner is shown but no request is made.
        context?.let {
            presenter.requestVideDetail(it,event.videoID,event.videoImage)
        }
    }

}
