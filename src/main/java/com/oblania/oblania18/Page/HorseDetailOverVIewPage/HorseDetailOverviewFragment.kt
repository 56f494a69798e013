/*
 * Shows a horse's overview through an Epoxy list. onViewCreated creates a
 * HorseDetailOverviewController from the context and horseInf, then attaches it to the
 * ev_horse_inf EpoxyRecyclerView and builds its models. newInstance builds the fragment through
 * HorseDetailOverviewFragmentBuilder.
 */
package com.oblania.oblania18.Page.HorseDetailOverVIewPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyRecyclerView
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.GsonObject.HorseInfresponse
import com.oblania.oblania18.Epoxy.Controler.HorseDetailOverviewController
import com.oblania.oblania18.R

class HorseDetailOverviewFragment : MyBaseFragment() {

    /**
     * Passed to the controller unchanged, even when it is null, so the controller gets whatever
     * was set before the view was created.
     */
    var horseInf: HorseInfresponse? = null

    override var enableToSetTheTopBarAndBottomBar = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_horse_detail_overview, container, false)
    }


    private var controller: HorseDetailOverviewController?= null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If context is null, no controller is created and the EpoxyRecyclerView gets no
        // controller or models.
        context?.let { context ->
            controller = HorseDetailOverviewController(context, horseInf)
        }
        controller?.let {
            requireView().findViewById<EpoxyRecyclerView>(R.id.ev_horse_inf).setControllerAndBuildModels(it)

        }
    }

    companion object {
         fun newInstance(horseInf: HorseInfresponse): HorseDetailOverviewFragment {
            return HorseDetailOverviewFragmentBuilder(horseInf).build()
        }
    }
}
