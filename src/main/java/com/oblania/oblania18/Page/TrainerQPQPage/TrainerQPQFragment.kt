/*
 * Shows a list of trainers from a TrainerQPQResponse.Data in a vertical RecyclerView that reuses
 * the jockey QPQ layout. qpqData is read only once, in onViewCreated. There the fragment builds
 * the adapter, attaches it with a LinearLayoutManager and hands it the trainers, so the data must
 * be set before the view is created.
 */
package com.oblania.oblania18.Page.TrainerQPQPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblania.oblania18.Adapter.TrainerQPQAdapter
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.GsonObject.TrainerQPQResponse
import com.oblania.oblania18.R

class TrainerQPQFragment :MyBaseFragment() {
    /**
     * Changes made to this after onViewCreated never reach the adapter.
     */
    var qpqData :TrainerQPQResponse.Data? =null

    companion object {
        @TrainerQPQFragmentBuilder.Injector
        fun newInstance(qpqData: TrainerQPQResponse.Data): TrainerQPQFragment = TrainerQPQFragmentBuilder(qpqData).build()

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_jockey_qpq, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = TrainerQPQAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_jockey_qpq)
                .adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_jockey_qpq)
                .layoutManager = LinearLayoutManager(context)


        // Null entries are dropped, and a missing data object or list becomes an empty list, so
        // the adapter never receives nulls.
        val result = qpqData?.trainerList?.filterNotNull() ?: listOf()
        adapter.trainerList = result
    }
}
