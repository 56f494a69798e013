/*
 * Holds an optional view reference and, on request, sends it fixed terms text in Chinese;
 * onDestory drops the reference.
 */
package com.oblania.oblania18.Page.TandCPage

import io.reactivex.disposables.CompositeDisposable

class TandCPresenter(override val disposables: CompositeDisposable) : TandCContract.Presenter {

    /**
     * Null before setView and after onDestory; a requestTanC call made then does nothing.
     */
    private var view: TandCContract.View? = null

    override fun setView(view: TandCContract.View) {
        this.view = view
    }

    override fun requestTanC() {
        // The terms are one constant string of seven numbered clauses joined by line breaks.
        view?.displayTandC("1. 本競賽活動將於2016年5月31日結束，而且開放給所有依據Facebook使用條款符合資格的Facebook使用者參加。Take-Two Interactive Software Inc、其子公司的職員及家屬無參加資格。\n   \n" +
                "2. 本競賽活動非由Facebook主導，且與Facebook沒有贊助關係、背書關係或合作關係。  \n \n" +
                "3. 參加本競賽活動，您同意讓Facebook與2K Asia免負因您參加活動而產生的所有責任。  \n \n" +
                "4. 2K Asia保留潤飾張貼在2K Asia Facebook專頁上的任何留言的權利，並且保留移除被合理認為含有令人不悅內容的留言的權利。   \n\n" +
                "5. 所列獎品不得以現金替代。   \n\n" +
                "6. 2K Asia保留在不事先通知參加者的情況下，基於任何理由隨時取消活動、更替及/或修改這些條款與細則的權利。  \n \n" +
                " 7. 這些條款與細則應遵照新加坡法律來做解釋。若有因這些條款與細則而起的任何爭議，包括有效性與強制性，新加坡法院有專屬管轄權。  ")
    }

    override fun onDestory() {
        // Releasing the view keeps the presenter from holding or calling a destroyed fragment.
        this.view = null
    }
}
