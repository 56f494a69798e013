/*
 * Declares the view and presenter pair for the member page: the presenter fetches profile stats
 * and passes the data back through the view.
 */
package com.oblania.oblania18.Page.MyMemberPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GetUserProfileStatResponse

class MyMemberContract {
    interface View : BaseView {
        fun displayUserStat(userStatInf: GetUserProfileStatResponse.Data)
    }

    interface Presenter : BasePresenter {
        var view: View?
        fun getUserStat(context: Context)
    }
}
