/*
 * Shows the jockeys linked to a trainer as a five-column list: it labels the header cells,
 * attaches a JockeyListAdapter to the RecyclerView and hands the adapter the jockey entries held
 * in data. data is read only once, inside onViewCreated, so it has to be set before the view is
 * built. newInstance passes the cooperation data to TrainerDetailRidingCooperationFragmentBuilder
 * and returns what its build() produces.
 */
package com.oblania.oblania18.Page.TrainerDetailRidingCooperationPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.Adapter.JockeyListAdapter
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.GsonObject.GetJockeyListResponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerJockeyRidingCooperationReponse
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.R

class TrainerDetailRidingCooperationFragment : MyBaseFragment(){

    override var enableToSetTheTopBarAndBottomBar: Boolean = false

    private var adapter: JockeyListAdapter? = null

    /**
     * Source of the rows; since it is read only in onViewCreated, assigning it after the view
     * exists does not change what the adapter shows.
     */
    var data: TrainerJockeyRidingCooperationReponse.Data? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(com.oblania.oblania18.R.layout.fragment_jockey_detail_riding_cooperation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Header labels: the first column names the jockey, the next four are first, second, third
        // and total.
        requireView().findViewById<LightTextView>(com.oblania.oblania18.R.id.tv_column_1).text = getString(R.string.jockey)
        requireView().findViewById<LightTextView>(com.oblania.oblania18.R.id.tv_column_2).text = getString(R.string.first)
        requireView().findViewById<LightTextView>(com.oblania.oblania18.R.id.tv_column_3).text = getString(R.string.second)
        requireView().findViewById<LightTextView>(com.oblania.oblania18.R.id.tv_column_4).text = getString(R.string.third)
        requireView().findViewById<LightTextView>(com.oblania.oblania18.R.id.tv_column_5).text = getString(R.string.total)

        // Kept in a field so the list can be handed over after the adapter is attached to the
        // RecyclerView.
        adapter = JockeyListAdapter(false)

        requireView().findViewById<RecyclerView>(com.oblania.oblania18.R.id.rv_list).adapter = adapter

        requireView().findViewById<RecyclerView>(com.oblania.oblania18.R.id.rv_list).layoutManager = LinearLayoutManager(context)

        // Null data, a null jockeyList and null entries are all dropped, so the adapter always
        // gets a non-null list: [A, null, B] becomes [A, B], and missing data gives an empty list.
        val list : List<GetJockeyListResponse.Data.Jockey> = data?.jockeyList?.filterNotNull() ?: emptyList()

        adapter?.list = list
    }

    companion object {

        /**
         * The cooperation data reaches the fragment through the builder rather than through a
         * constructor argument.
         */
        fun newInstance(
            coopData: TrainerJockeyRidingCooperationReponse.Data)
                = TrainerDetailRidingCooperationFragmentBuilder(coopData).build()

    }
}
