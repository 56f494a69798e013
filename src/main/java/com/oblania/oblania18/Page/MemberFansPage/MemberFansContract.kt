/*
 * Pairs the follower-list screen with its presenter: the presenter is given a view, asked to load
 * followers with requestFans, and answers by calling displayFansList on that view.
 */
package com.oblania.oblania18.Page.MemberFansPage

import android.content.Context
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GetUserFollowerListResponse

class MemberFansContract {
    interface View : BaseView {
        fun displayFansList(followedUserList:List<GetUserFollowerListResponse.Data.Follower>)
    }
    interface Presenter : BasePresenter {
        var view: View?

        fun requestFans(context: Context)

    }
}
