/*
 * Shows one month as a seven-column grid. newInstance supplies the first weekday, month, year and
 * meetings as fragment arguments. onViewCreated builds the adapter and asks the presenter for the
 * day list, and the presenter calls displayCalenderDayList to fill that adapter. The presenter and
 * the resource holder come from Kodein injection, and errors appear as a short toast.
 */
package com.oblania.oblania18.Page.CalcenderSlidePage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Adapter.CalcendeRecyclerrAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.Calcender.CalcenderDay
import com.oblania.oblania18.Calcender.CalenderResourceHolder
import com.oblania.oblania18.DataClass.MeetingInfHolder
import com.oblania.oblania18.Decoration.CalenderDecoration
import com.oblania.oblania18.R

import kotlinx.android.synthetic.main.fragment_calender_slide.view.*

import org.kodein.di.generic.instance

@FragmentWithArgs
class CalenderSlideFragment : MVPFragment<CalenderSlideContract.Presenter>(),
    CalenderSlideContract.View {

    override val presenter : CalenderSlideContract.Presenter by instance()
    private val calCenderResourceHolder : CalenderResourceHolder by instance()
    private lateinit var adapter:CalcendeRecyclerrAdapter
    override var effectTopBar: Boolean = false

    @Arg
    var fristWeeKDay :Int = 0
    @Arg
    var month :Int = 0
    @Arg
    var  year :Int = 0
    @Arg
    var meetingInf :MeetingInfHolder? = null



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_calender_slide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built before setView and the request. This keeps displayCalenderDayList
        // from reaching an uninitialised lateinit field.
        adapter = CalcendeRecyclerrAdapter(this.calCenderResourceHolder,month)
        requireView().rv_calcender.apply {
            // one column per day of the week
            layoutManager = GridLayoutManager(this@CalenderSlideFragment.context,7)
            requireView().rv_calcender.setHasFixedSize(true)
            adapter = this@CalenderSlideFragment.adapter
            // If the context or resources are missing, both the color and the divider height fall
            // back to 0, and the decoration is still added.
            val decorationColor = this@CalenderSlideFragment.context?.resources?.getColor(R.color.divider_color)?:0
            this.addItemDecoration(
                CalenderDecoration(
                    this@CalenderSlideFragment.context?.resources?.getDimension(
                        R.dimen.calender_cell_decoration_height)?.toInt()?:0,
                    decorationColor)
            )
        }

        // This must come before requestCalenderDayList. Otherwise the presenter's safe call on
        // view drops the result.
        presenter.setView(this)
        // A null holder gives an empty list, so the grid is still built, only without meetings.
        val meetingList = this.meetingInf?.meetingList ?: emptyList()
        presenter.requestCalenderDayList(
            this.fristWeeKDay,
            this.month,
            this.year,
            meetingList
        )
    }

    override fun displayCalenderDayList(calenderDayList: ArrayList<CalcenderDay>){
        this.adapter.setDayList(calenderDayList)

    }

    companion object {
        fun newInstance(
            firstWeekDay :Int,
            month: Int,
            year: Int,
            meetingList: MeetingInfHolder):CalenderSlideFragment{
            // The builder takes meetingList second, which differs from this method's parameter
            // order.
            val fragment = CalenderSlideFragmentBuilder(firstWeekDay,meetingList,month,year).build()
            return fragment

        }
    }

    override fun onDestroyView() {
        // Empties the adapter's day list when the view is torn down. onViewCreated creates a new
        // adapter the next time the view is built.
        this.adapter.clearList()
        super.onDestroyView()
    }

    override fun onError(error: String) {
        val toast = Toast.makeText(this.activity,error,Toast.LENGTH_SHORT)
        toast.show()
    }


}
