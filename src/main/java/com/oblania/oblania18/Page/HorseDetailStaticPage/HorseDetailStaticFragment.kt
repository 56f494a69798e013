/*
 * Shows a horse's statistics in an Epoxy recycler list. The statistics response arrives as a
 * fragment argument through the generated builder. Once the view exists, a controller is built
 * from the context and that response, and it is attached to the recycler, which then builds its
 * models.
 */
package com.oblania.oblania18.Page.HorseDetailStaticPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.airbnb.epoxy.EpoxyRecyclerView
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.GsonObject.HorseStatisticsResponse
import com.oblania.oblania18.Epoxy.Controler.HorseDetailStaticController
import com.oblania.oblania18.R

@FragmentWithArgs
class HorseDetailStaticFragment : MyBaseFragment() {

    override var enableToSetTheTopBarAndBottomBar = false

    /**
     * Filled from the fragment arguments. If it stays null, the controller receives null.
     */
    @Arg
    var horseStatics: HorseStatisticsResponse? = null
    

    companion object {
        fun newInstance(horseStatics: HorseStatisticsResponse): HorseDetailStaticFragment {
            return HorseDetailStaticFragmentBuilder(horseStatics).build()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_horse_detail_static, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context (fragment detached), no controller is attached and the list stays empty.
        context?.let {
            // this.view is the view returned by onCreateView, so the !! holds at this point.
            this.view!!.findViewById<EpoxyRecyclerView>(R.id.ev_horse_static)
                    .setControllerAndBuildModels(HorseDetailStaticController(it, horseStatics))
        }
    }
}
