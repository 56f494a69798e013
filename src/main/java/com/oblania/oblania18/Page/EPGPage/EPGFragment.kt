package com.oblania.oblania18.Page.EPGPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.Adapter.TraceCalenderAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.Customview.DispatchBottomBarShowEpocyRecyclerView
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.GsonObject.EPGResponseObject
import com.oblania.oblania18.Epoxy.Controler.EpgController
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import java.util.Calendar
import org.kodein.di.generic.instance

class EPGFragment : MVPFragment<EPGContract.Presenter>(),EPGContract.View{

    companion object {
        fun newInstance() : EPGFragment = EPGFragment()
    }

    override var bottomBarVisibility : Int = View.VISIBLE
    private var epgController : EpgController? = null
    override var topBarBackButtonVisibility : Int = View.VISIBLE
    override var topBarVisibility : Int = View.VISIBLE
    private var traceCalebderAdapter : TraceCalenderAdapter? = null
    override var topBarBackButtonColor : BackButtonColor = BackButtonColor.WHITE
    override var topBarTitleTextColor : Int? = R.color.whiteThree
    override var topBarColor : Int? = R.color.deepRed
    override val presenter : EPGContract.Presenter by instance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_epg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before requestTheInitEPGData below, so the presenter's replies reach this fragment.
        presenter.view = this
        (activity as MainActivity)._18ButtonOnWithNoClickEvent()
        context?.also {
            (activity as MainActivity).setToolBarTitle(it.getString(R.string.tv_program))
        }
        view.findViewById<DispatchBottomBarShowEpocyRecyclerView>(R.id.ev_epg)?.also { recyclerView ->
            setHideAndShowBottomBarListener(recyclerView)
        }
        view.findViewById<RecyclerView>(R.id.rv_day)?.also {
            it.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            traceCalebderAdapter = TraceCalenderAdapter()
            it.adapter = traceCalebderAdapter
            // Picking a day reloads that day's programmes and leaves the day list as it is.
            traceCalebderAdapter?.dayClickListener = ::dayClick
        }

        // The spinner stays until displayEPG, displayTheDayList or onError hides it, whichever
        // comes first.
        view.findViewById<ProgressBar>(R.id.pb)?.also {
            it.visibility = View.VISIBLE
        }

        // No request is made while detached, and the spinner then stays visible.
        context?.also {
            presenter.requestTheInitEPGData(it)
        }
    }

    private fun dayClick(day : Calendar){
        presenter.requestEPG(day)
    }

    override fun successGetTheEPGInf(day: Calendar) {
        presenter.requestTheDayList()
        presenter.requestEPG(day)
    }

    override fun displayEPG(programme: EPGResponseObject.Data.ProgrammeDay.Programme,epgDay : Calendar) {
        view?.findViewById<ProgressBar>(R.id.pb)?.also {
            it.visibility = View.GONE
        }
        // A fresh controller is made on each call; with no context, any earlier controller is
        // reused for the new data.
        context?.also {
            epgController = EpgController(it)
        }
        epgController?.also {controller ->
            view?.findViewById<DispatchBottomBarShowEpocyRecyclerView>(R.id.ev_epg)?.setControllerAndBuildModels(controller)
        }
        // Day and scroll callback are set before setEpgDisplay. The scroll lands one row before
        // today, so position 5 scrolls to 4.
        epgController?.setEpgDay(epgDay)
        // Once the models are built, scroll the list so today's programmes are in view
        epgController?.setOnBuildFinishAndgetTodayPosition {position ->
            view?.findViewById<DispatchBottomBarShowEpocyRecyclerView>(R.id.ev_epg)?.layoutManager?.scrollToPosition(position -1)
        }
        epgController?.setEpgDisplay(programme)
    }

    /**
     * Hides the spinner even if the programmes have not arrived yet.
     */
    override fun displayTheDayList(dayList: List<Calendar>) {
        view?.findViewById<ProgressBar>(R.id.pb)?.also {
            it.visibility = View.GONE
        }
        traceCalebderAdapter?.setDayList(dayList)
    }

    override fun onError(error: String) {
        view?.findViewById<ProgressBar>(R.id.pb)?.also {
            it.visibility = View.GONE
        }
    }

}
