package com.oblania.oblania18.Page.HorseDetailMorningPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.Adapter.HorseDetailMorningAdapter
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.GsonObject.HorseTraceworkResponse
import com.oblania.oblania18.R

class HorseDetailMorningFragment : MyBaseFragment() {

    var horseTracework: HorseTraceworkResponse? = null
    private var adapter: HorseDetailMorningAdapter? = null

    override var enableToSetTheTopBarAndBottomBar = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_horse_detail_morning, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh adapter is built on each onViewCreated, so the list is re-applied whenever the
        // view is recreated.
        requireView().findViewById<RecyclerView>(R.id.rv_horse_morning).layoutManager = LinearLayoutManager(context)
        adapter = HorseDetailMorningAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_horse_morning).adapter = adapter

        // Trackwork rows are set only when the response, its data and trackworkList are all
        // non-null. If any of them is null, the adapter stays as constructed.
        this.horseTracework?.let {
            it.data?.let {data ->
                data.trackworkList?.let {list ->
                    adapter?.trackworkList = list
                }
            }
        }
    }

    companion object {
        fun newInstance(horseTracework: HorseTraceworkResponse): HorseDetailMorningFragment {

            return HorseDetailMorningFragmentBuilder(horseTracework).build()
        }
    }
}
