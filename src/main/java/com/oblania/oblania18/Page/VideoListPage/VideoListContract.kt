/*
 * Declares the view and presenter pair for the video list page. The presenter loads a program's
 * videos or a single video's detail and reports back through the View callbacks.
 */
package com.oblania.oblania18.Page.VideoListPage

import android.content.Context
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GetVideoListResponse

class VideoListContract {

    interface View:BaseView {
        fun displayVideoList(it: GetVideoListResponse)

        fun displayTheVideo(videlUrl: String, videoImage: String?)
    }

    interface Presenter:BasePresenter {
        /**
         * A null view means results are dropped.
         */
        var view: VideoListContract.View?
        fun requestVideoList(context: Context, programId: String)

        fun requestVideDetail(context: Context, videoId: String, videoImage: String?)

    }
}
