/*
 * Shows the Win Play Fun list. When the view is created, it attaches itself to the presenter,
 * builds a WinPlayFunController and requests the list, showing a progress bar until displayResult
 * or onError hides it. The apiCalled flag is set only when a result arrives, and it lets a
 * recreated view reuse the existing controller instead of requesting again. Item clicks go to
 * MainActivity, which opens a title list for groups and a detail page otherwise.
 */
package com.oblania.oblania18.Page.WinPlayFunPagePage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.oblania.oblania18.R
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.Customview.DispatchBottomBarShowEpocyRecyclerView
import com.oblania.oblania18.DataClass.AdhocAndKolHolder
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.Epoxy.Controler.WinPlayFunController
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Util.FlurryHelper
import com.oblania.oblania18.Util.StaticMethodObject

import org.kodein.di.generic.instance

class WinPlayFunFragment : MVPFragment<WinPlayFunContract.Presenter>(),
        WinPlayFunContract.View {


    override val presenter: WinPlayFunContract.Presenter by instance()

    private var controller: WinPlayFunController? = null
    /**
     * Stays false until displayResult runs, so a failed request is made again the next time the
     * view is created.
     */
    private var apiCalled = false
    /**
     * Kept until the result arrives, so the controller can restore its state after setInf has
     * given it data.
     */
    private var mSavedInstanceState: Bundle?= null

    override var topBarBackButtonVisibility = View.VISIBLE
    override var topBarBackButtonColor:BackButtonColor = BackButtonColor.WHITE
    override var topBarColor: Int? = R.color.deepRed
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    override var topBarVisibility: Int = View.VISIBLE


    override var bottomBarVisibility: Int = View.VISIBLE

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_win_play_fun, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).funButtonOnWithNoClickEvent()
        val recyclerView = requireView().findViewById<DispatchBottomBarShowEpocyRecyclerView>(R.id.ev_fun)
        setHideAndShowBottomBarListener(recyclerView)
        (activity as MainActivity).setToolBarTitle("Win Play Fun")
        presenter.view = this
        // Runs on the first load or after an error, and builds a new controller each time,
        // replacing any earlier one.
        if(!apiCalled){
            context?.let { controller = WinPlayFunController(it) }
            controller?.setPayItemClickListener ( ::funItemClick )
            val progressBar = requireView().findViewById<ProgressBar>(R.id.pb)
            progressBar.visibility = View.VISIBLE
            context?.let { presenter.requestAdHocList(it) }
            mSavedInstanceState = savedInstanceState
        } else {
            // Reattaches the kept controller to the new RecyclerView without fetching again.
            controller?.let {
                requireView().findViewById<DispatchBottomBarShowEpocyRecyclerView>(R.id.ev_fun)
                        .setControllerAndBuildModels(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        controller?.onSaveInstanceState(outState)
    }

    override fun displayResult(adHocList: AdhocAndKolHolder) {
        apiCalled = true
        val progressBar = requireView().findViewById<ProgressBar>(R.id.pb)
        progressBar.visibility = View.GONE
        controller?.setInf(adHocList)
        // Restoring after setInf applies the saved state to models that already exist; on a fresh
        // creation the stored bundle is null.
        controller?.onRestoreInstanceState(mSavedInstanceState)
        controller?.let {
            requireView().findViewById<DispatchBottomBarShowEpocyRecyclerView>(R.id.ev_fun)
                    .setControllerAndBuildModels(it)
        }
    }

    override fun onError(error: String) {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.pb)
        progressBar.visibility = View.GONE
        context?.let { StaticMethodObject.instance.showDialog(it,"",error,null) }

    }
    private fun funItemClick(adHoc: LandingDetailResponseObject.Data.AdHoc) {

        val isGroup = adHoc.isGroup
        // isGroup is nullable, so only an explicit true opens the title list; null or false goes
        // to the detail branch.
        if (isGroup == true) {
            (activity as MainActivity)
                    .startWinPayFunTitleListPage(adHoc.title?:"",adHoc.adHocId ?: 0)
        } else {
            FlurryHelper.winPayFunArticleClick(adHoc.trackingTitle ?: "")
            // Without an adHocId, the article click is still logged but no page opens.
            adHoc.adHocId?.let {
                (activity as MainActivity).startWinPlayFGunDetailFragment(it)
            }
        }
    }

    companion object {
        fun newInstance() = WinPlayFunFragment()
    }
}
