/*
 * Declares the view and presenter contract for the video page's channel list.
 */
package com.oblania.oblania18.Page.VideoPage

import android.content.Context
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.TwoChannelObject
import java.util.ArrayList

class VideoContract {
    interface View : BaseView{
        fun displayChannelList(it:ArrayList<TwoChannelObject>)

    }
    interface Presenter: BasePresenter {
        /**
         * The presenter calls back through this view, so it must be set before requestChannelList.
         */
        var view: View?
        fun requestChannelList(context:Context)

    }
}
