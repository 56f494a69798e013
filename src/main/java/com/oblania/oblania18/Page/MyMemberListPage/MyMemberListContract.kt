/*
 * Pairs a screen that shows a list of posts with a presenter that loads them. The presenter keeps
 * the view in a nullable field and hands the gathered posts back through displayThePostList.
 */
package com.oblania.oblania18.Page.MyMemberListPage

import android.content.Context
import com.oblania.oblania18.APIServices.OblaNia18Service
import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.PostListresponse

class MyMemberListContract {
    interface View: BaseView{
        fun displayThePostList(postList: List<PostListresponse.Data.Post>)
    }
    interface Presenter: BasePresenter {
        var view: View?

        fun requestThePostList(context: Context, listType: OblaNia18Service.ListType,forceRefresh: Boolean, listSubType: kotlin.String?)

    }
}
