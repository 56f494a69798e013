/*
 * Shows the jockey entries of one JockeyQPQResponse.Data as a vertical list. newInstance hands the
 * data to the FragmentArgs builder generated from the @Arg field, so it travels in the fragment's
 * arguments. Once the view exists, a RecyclerView gets a JockeyQPQAdapter and the non-null
 * entries.
 */
package com.oblania.oblania18.Page.JockeyQPQPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Adapter.JockeyQPQAdapter
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.GsonObject.JockeyQPQResponse
import com.oblania.oblania18.R

@FragmentWithArgs
class JockeyQPQFragment : MyBaseFragment() {

    companion object {

        /**
         * The builder takes qpqData as a required constructor argument, so this factory cannot
         * create the fragment without data.
         */
        fun newInstance(qpqData: JockeyQPQResponse.Data): JockeyQPQFragment =
            JockeyQPQFragmentBuilder(qpqData).build()
    }

    /**
     * Stays nullable because a FragmentArgs field needs a default before its arguments are
     * injected.
     */
    @Arg
    var qpqData: JockeyQPQResponse.Data? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_jockey_qpq, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = JockeyQPQAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_jockey_qpq).adapter = adapter
        // LinearLayoutManager with its default settings lays out rows vertically.
        requireView().findViewById<RecyclerView>(R.id.rv_jockey_qpq).layoutManager =
            LinearLayoutManager(context)

        // A missing data object or list becomes an empty list, and null entries are dropped, so
        // [a, null, b] becomes [a, b].
        val jockeyList = qpqData?.jockeyList?.filterNotNull() ?: emptyList()

        adapter.jockeyList = jockeyList
    }
}
