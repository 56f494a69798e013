/*
 * Defines how the nickname screen and its presenter talk: the view forwards typed text and confirm
 * taps, and the presenter calls back through its nullable view with a count label, a local length
 * verdict or update success.
 */
package com.oblania.oblania18.Page.ForumNickNamePage

import android.content.Context
import android.widget.TextView

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView

class ForumNickNameContract{
    interface View:BaseView
    {
        fun updaetUserNameSuccess()
        fun displayTextCountForName(s:String,isTooLong:Boolean)
        fun nickNameLocalCheckResult(r:LocalCheckResult)
    }
    interface Presenter:BasePresenter
    {
        fun registerNameCount(textView: TextView,max:Int)
        fun nickNameLocalCheck(name:String)
        var view:View?
        fun requestUpdateUsername(context: Context,name:String)
    }
    enum class LocalCheckResult
    {
        success,no_content,content_too_much
    }
}
