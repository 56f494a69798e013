/*
 * Shows a jockey's overview information through a controller that builds the list models from the
 * jockeyInfoData passed to newInstance. The generated builder sets the argument, and onViewCreated
 * then wires the controller to the list view.
 */
package com.oblania.oblania18.Page.JockeyDetailOverViewPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.GsonObject.JockeyInfoResponse
import com.oblania.oblania18.Epoxy.Controler.JockeyDetailOverViewController
import com.oblania.oblania18.R
import kotlinx.android.synthetic.main.fragment_jockey_detail_over_view.view.*

class JockeyDetailOverViewFragment : MyBaseFragment() {
    companion object {
        fun newInstance(jockeyInfoData: JockeyInfoResponse.Data): JockeyDetailOverViewFragment =
                JockeyDetailOverViewFragmentBuilder(jockeyInfoData).build()

    }

    override var enableToSetTheTopBarAndBottomBar: Boolean = false

    // This field is lateinit, so reading it before the argument has been injected throws
    // UninitializedPropertyAccessException.
    @Arg
    lateinit var jockeyInfoData: JockeyInfoResponse.Data

    private var jockeyController: JockeyDetailOverViewController? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_jockey_detail_over_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The controller is null when there is no Context, so the next line then builds nothing.
        jockeyController = context?.let { JockeyDetailOverViewController(it, jockeyInfoData) }

        // Attaches the controller to the list view and starts building its models in a single
        // call.
        jockeyController?.let { getView()!!.er_inf.setControllerAndBuildModels(it) }
    }
}
