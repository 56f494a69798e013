/*
 * Pairs a presenter that holds a nullable view and requests terms for a campaign id with a view
 * that receives the fetched response.
 */
package com.oblania.oblania18.Page.GameTAndCPage

import android.content.Context

import com.oblania.oblania18.Base.BasePresenter
import com.oblania.oblania18.Base.BaseView
import com.oblania.oblania18.DataClass.GsonObject.GameTCResponse

class GameTAndCContract {

    interface Presenter: BasePresenter{

        var view: View?

        fun requestGameTandC(context: Context, campaignId:String)
    }

    interface View: BaseView{

        fun displayGameTandCInf(gameTCInf: GameTCResponse)
    }

}
