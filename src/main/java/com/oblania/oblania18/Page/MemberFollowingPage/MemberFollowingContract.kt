/*
 * Declares the view and presenter interfaces for the followed-members page: the presenter fetches
 * the list and hands it to whichever view it currently holds.
 */
package com.oblania.oblania18.Page.MemberFollowingPage

import android.content.Context
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GetUserFollowerListResponse

class MemberFollowingContract {
    interface View : BaseView {
        fun displayfollowingMemberList(followedUserList: List<GetUserFollowerListResponse.Data.Follower>)
    }

    interface Presenter : BasePresenter {
        var view: View?
        fun requestFollowingMember(context: Context)
    }
}
