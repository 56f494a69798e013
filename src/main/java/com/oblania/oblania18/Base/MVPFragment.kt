/*
 * Fragment base that releases its presenter in two stages: subscriptions when the view goes, the
 * presenter itself when the fragment goes.
 */
package com.oblania.oblania18.Base

import com.oblania.oblania18.Util.CheckUserNameHelper
import org.kodein.di.generic.instance

abstract class MVPFragment<P : BasePresenter> : MyBaseFragment(){
    abstract val presenter : P
    val checkUserNameHelper : CheckUserNameHelper by instance()
    override fun onDestroyView() {
        checkUserNameHelper.unRegister()
        // clear keeps the container usable, so a recreated view can subscribe again.
        this.presenter.unBind()
        super.onDestroyView()
    }
    override fun onDestroy() {
        this.presenter.onDestory()
        super.onDestroy()
    }
}
