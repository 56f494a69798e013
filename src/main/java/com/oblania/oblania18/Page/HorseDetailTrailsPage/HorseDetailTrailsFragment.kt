package com.oblania.oblania18.Page.HorseDetailTrailsPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.Adapter.HorseDetailTrailsAdapter
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.GsonObject.HorseBarrierTrialResponse
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R

class HorseDetailTrailsFragment : MyBaseFragment() {
    override var enableToSetTheTopBarAndBottomBar: Boolean = false
    private var adapter: HorseDetailTrailsAdapter? = null
    var horseBarrierTrial: HorseBarrierTrialResponse? = null

    companion object{
        fun newInstance(horseBarrierTrial: HorseBarrierTrialResponse): HorseDetailTrailsFragment = HorseDetailTrailsFragmentBuilder(horseBarrierTrial).build()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This reuses the form layout, so rv_form must exist in it.
        return inflater.inflate(R.layout.fragment_horse_detail_form, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_form).layoutManager = LinearLayoutManager(context)
        adapter = HorseDetailTrailsAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_form).adapter = adapter
        adapter?.itemCLickListener = { itemClick(it) }
        // If the response or its data is null, the adapter receives a null list.
        adapter?.barrierTrialList = horseBarrierTrial?.data?.barrierTrialList
    }

    /**
     * The cast throws if the host is not MainActivity. A missing trial runner id or horse name
     * becomes an empty string. The profile image URL may be null.
     */
    private fun itemClick(barrierTrial: HorseBarrierTrialResponse.Data.BarrierTrial){
        (activity as MainActivity).startHorseDetailTrialsResultFragment(barrierTrial.barrierTrialRunnerId?.toString() ?:"",barrierTrial.horseName ?:"",horseBarrierTrial?.data?.profileImgUrl)
    }
}
