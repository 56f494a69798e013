/*
 * Pairs the game landing page's presenter and view: the view registers itself on the presenter,
 * calls requestGameLandingInf with a campaign id, and receives the response through
 * displayGameLandingInf.
 */
package com.oblania.oblania18.Page.GamePage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GetGameLandingResponse

class GameContract {
    interface Presenter : BasePresenter {
        var view: View?

        fun requestGameLandingInf(context: Context, campaignId: String)
    }

    interface View : BaseView {
        fun displayGameLandingInf(gameLandingResponse: GetGameLandingResponse)

    }
}
