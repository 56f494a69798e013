/*
 * Shows the ad-hoc titles for one ad-hoc ID in an Epoxy list and opens the detail page when an
 * item is tapped. On first view creation it binds itself to the injected presenter, starts the
 * request and attaches a new controller. The presenter then calls back with `displayWinPayFunList`
 * or `onError` on the main thread. The `apiCalled` flag and the retained controller let a
 * recreated view reuse the loaded list instead of fetching it again. Item taps arrive as EventBus
 * messages, not through the adapter.
 */
package com.oblania.oblania18.Page.WinPayFunTitleListPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.Customview.DispatchBottomBarShowEpocyRecyclerView
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.EventBusMessage.AdHocTitleListItemClickMessage
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.Epoxy.Controler.WinPayFunTitleListController
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.FlurryHelper
import com.oblania.oblania18.Util.StaticMethodObject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance

@FragmentWithArgs
class WinPayFunTitleListFragment : MVPFragment<WinPayFunTitleListContract.Presenter>(), WinPayFunTitleListContract.View {
    @Arg(key = "title")
    lateinit var title:String

    @Arg(key = "adHocId")
    var adHocId:Int = 0

    /**
     * Becomes true only after a successful load, so a failed request is retried the next time the
     * view is created.
     */
    private var apiCalled = false

    override var topBarVisibility: Int = View.VISIBLE

    override var topBarTitleTextColor: Int? = R.color.whiteThree

    override var topBarColor: Int? = R.color.deepRed

    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE

    override var topBarBackButtonVisibility: Int = View.VISIBLE

    override var bottomBarVisibility: Int = View.VISIBLE

    private var controller: WinPayFunTitleListController? = null

    override val presenter: WinPayFunTitleListContract.Presenter by instance()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_win_pay_fun_title_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must happen before the request starts, because the presenter delivers results
        // through `view?` and drops them while it is null.
        presenter.view = this

        (activity as MainActivity).setToolBarTitle(title)
        (activity as MainActivity).funButtonOnWithNoClickEvent()

        // On first creation it fetches and builds a new controller. When the view is rebuilt
        // later, it only reattaches the existing controller, which still holds the list.
        if (!apiCalled) {
            requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
            context?.let {
                presenter.requestWinPayFunList(it, adHocId)
            }
            // The controller can be created after the request starts, because
            // `observeOn(mainThread)` posts the result and it runs only after this method returns.
            controller = WinPayFunTitleListController(context)
            controller?.let {
                requireView()
                        .findViewById<DispatchBottomBarShowEpocyRecyclerView>(R.id.ev_adHoc_title_list)
                        .setControllerAndBuildModels(it)
            }
        } else {
            controller?.let {
                requireView()
                    .findViewById<DispatchBottomBarShowEpocyRecyclerView>(R.id.ev_adHoc_title_list)
                    .setControllerAndBuildModels(it)
            }
        }
    }

    override fun displayWinPayFunList(list: List<LandingDetailResponseObject.Data.AdHoc>) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        // If the controller is null, the list is discarded, but `apiCalled` still becomes true.
        controller?.setAdHocList(list)
        apiCalled = true
    }

    /**
     * It hides the spinner and shows the error text in a dialog with an empty title, and leaves
     * `apiCalled` false.
     */
    override fun onError(error: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let {
            StaticMethodObject
                    .getInstance()
                    .showDialog(it, "", error, null)
        }
    }

    /**
     * It runs on the main thread, and only while this fragment is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adHocItemClick(event: AdHocTitleListItemClickMessage) {
        val adHoc = event.adHoc
        // A null tracking title is logged as an empty string.
        FlurryHelper.winPayFunArticleClick(adHoc.trackingTitle ?: "")
        // A tap on an item with no ID is logged but does not navigate.
        adHoc.adHocId?.let {
            (activity as MainActivity).startWinPlayFGunDetailFragment(it)
        }
    }

    companion object {
        fun newInstance(title: String, adHocId: Int): WinPayFunTitleListFragment {
            // Building through the generated builder stores both values as arguments, and they are
            // injected back into the `@Arg` fields.
            return WinPayFunTitleListFragmentBuilder(adHocId, title)
                    .build()
        }
    }
}
