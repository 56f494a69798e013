package com.oblania.oblania18.Page.HorseDetailFormPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.Adapter.HorseDetailFormAdapter
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.GsonObject.HorseRunHistoryResponse
import com.oblania.oblania18.R

class HorseDetailFormFragment : MyBaseFragment() {

    var horseRunHistory: HorseRunHistoryResponse? = null
    private var adapter: HorseDetailFormAdapter? = null

    override var enableToSetTheTopBarAndBottomBar = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_horse_detail_form, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is attached before the adapter, and both happen on every view
        // creation.
        requireView().findViewById<RecyclerView>(R.id.rv_form).layoutManager = LinearLayoutManager(context)
        // The horse name goes to the adapter before any rows are set. It falls back to an empty
        // string when the response, its data or the name is null.
        adapter = HorseDetailFormAdapter(this.horseRunHistory?.data?.horseName?:"")
        requireView().findViewById<RecyclerView>(R.id.rv_form).adapter = adapter
        // Rows are pushed only when the response, its data and raceHistoryList are all non-null.
        // Otherwise the adapter keeps its initial contents and nothing is set.
        this.horseRunHistory?.let {
            it.data?.let {data ->
                data.raceHistoryList?.let {list ->
                    adapter?.horseDetaForObjectList = list
                }
            }
        }
    }

    companion object {
        fun newInstance(horseRunHistory: HorseRunHistoryResponse): HorseDetailFormFragment {

            return HorseDetailFormFragmentBuilder(horseRunHistory).build()
        }
    }
}
