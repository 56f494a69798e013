/*
 * Shows a read-only table of the trainers a jockey has worked with, with first, second, third and
 * total counts per row. The data comes in as a fragment argument through newInstance and the
 * FragmentArgs builder. onViewCreated fills the header labels, attaches a TrainerListAdapter with
 * a vertical layout and passes it the trainer rows. No request is made here, so the table only
 * shows what was passed in.
 */
package com.oblania.oblania18.Page.JockeyDetailRidingCooperationPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.oblania.oblania18.Adapter.TrainerListAdapter
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.GsonObject.JockeyTainerCooperstionResponse
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R

class JockeyDetailRidingCooperationFragment : MyBaseFragment() {

    @Arg
    var data : JockeyTainerCooperstionResponse.Data? = null
    private var adapter : TrainerListAdapter? = null

    override var enableToSetTheTopBarAndBottomBar: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_jockey_detail_riding_cooperation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header uses the shared five-column row layout; the first column names trainers here,
        // and the other four hold the placing counts.
        this.view!!.findViewById<LightTextView>(R.id.tv_column_1).text = getString(R.string.trainer)
        this.view!!.findViewById<LightTextView>(R.id.tv_column_2).text = getString(R.string.first)
        this.view!!.findViewById<LightTextView>(R.id.tv_column_3).text = getString(R.string.second)
        this.view!!.findViewById<LightTextView>(R.id.tv_column_4).text = getString(R.string.third)
        this.view!!.findViewById<LightTextView>(R.id.tv_column_5).text = getString(R.string.total)

        // The adapter is attached and given a layout manager before its list is assigned, so the
        // rows have a place to render.
        adapter = TrainerListAdapter(false)
        this.view!!.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        this.view!!.findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        // Null entries are dropped, and a null data or trainerList gives an empty list. For
        // example, [a, null, b] shows two rows.
        adapter?.list = data?.trainerList?.filterNotNull() ?: listOf()
    }

    private fun trainerClick() {
        (activity as MainActivity).startJockeyDetailPage("", true)
    }

    companion object {
        /**
         * This is the only way shown here to build the fragment with its argument; it routes
         * coopData through the generated builder so it ends up in data.
         */
        fun newInstance(coopData : JockeyTainerCooperstionResponse.Data) : JockeyDetailRidingCooperationFragment = JockeyDetailRidingCooperationFragmentBuilder(coopData).build()
    }
}
