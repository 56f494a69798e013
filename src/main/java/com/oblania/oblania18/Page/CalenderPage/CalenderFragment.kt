/*
 * Shows monthly calendar pages in a swipeable ViewPager, with a panel of meeting counts for the
 * selected page. When the view is created, the fragment registers with the presenter and requests
 * data. The presenter answers through displayCalenderData, which fills the adapter and jumps to
 * the default page. Each later page selection, by swipe or by the arrow buttons, sends that page's
 * slide fragment to the presenter, which fills the date and counts through displayPageInf. Day
 * clicks arrive over EventBus and open the race screen.
 */
package com.oblania.oblania18.Page.CalenderPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.oblania.oblania18.Adapter.ScreenSlideNoStateSavePagerAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.CalendarFragmentInfHolder
import com.oblania.oblania18.DataClass.EventBusMessage.CalenderDayClickMessage
import com.oblania.oblania18.DataClass.FragmentListAndDefaultIndexHolder
import com.oblania.oblania18.ExtensionFunction.pxToDP
import com.oblania.oblania18.ExtensionFunction.toMonth
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.CalcenderSlidePage.CalenderSlideFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import kotlin.Lazy

import kotlinx.android.synthetic.main.fragment_calender.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance

class CalenderFragment : MVPFragment<CalenderContract.Presenter>(),CalenderContract.View,ViewPager.OnPageChangeListener,View.OnClickListener {

    /**
     * Created in onCreateView with the child fragment manager, so the slide fragments are nested
     * in this fragment; being lateinit, it must not be used before then.
     */
    private lateinit  var adapter: ScreenSlideNoStateSavePagerAdapter
    override var topBarVisibility: Int =  View.VISIBLE
    override var bottomBarVisibility: Int  = View.VISIBLE
    override var topBarBackButtonVisibility: Int = View.VISIBLE
    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE
    override var topBarColor: Int? = R.color.deepRed
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    /**
     * Pages from the last displayCalenderData call. It stays null until data arrives, so
     * onPageSelected ignores any selection made before then.
     */
    private var savedFragmentList: ArrayList<Lazy<Fragment>>? = null
    override val presenter: CalenderContract.Presenter by instance()

    companion object {
        fun newInstance(): CalenderFragment {
            return CalenderFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).infButtonOnWithNoClickEvent()

        adapter = ScreenSlideNoStateSavePagerAdapter(childFragmentManager)
        return inflater.inflate(R.layout.fragment_calender, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setView must run before requestCalenderData so the presenter has a view to answer. The
        // progress bar shown here stays visible until displayCalenderData or onError hides it.
        vp_calender.addOnPageChangeListener(this)
        presenter.setView(this)
        pb.visibility = View.VISIBLE
        context?.let {
            presenter.requestCalenderData(it)
        }
        // Keeps up to ten pages on each side of the current one alive, so nearby months are not
        // rebuilt while swiping.
        vp_calender.setOffscreenPageLimit(10)
        vp_calender.adapter = adapter
        iv_before.setOnClickListener(this)
        iv_next.setOnClickListener(this)
        context?.let {
            val lang  = LocaleHelper.getLanguage(it)
            setCalcenderExplainSize(lang)
        }

    }

    override fun onError(error: String) {
        pb.visibility = View.GONE
        context?.let {
            StaticMethodObject.instance.showDialog(it,"",error,null)
        }

    }

    /**
     * Stores the list for later page selections, then selects defaultIndex and requests its
     * summary. defaultIndex must lie inside the list, and each entry must yield a
     * CalenderSlideFragment, because it is cast without a check.
     */
    override fun displayCalenderData(fragmentListAndIndexHolder: FragmentListAndDefaultIndexHolder) {
        val list = fragmentListAndIndexHolder.fragmentList
        this.savedFragmentList = list
        pb.visibility = View.GONE
        adapter.setFragmenteList(list)
        vp_calender.setCurrentItem(fragmentListAndIndexHolder.defaultIndex)
        if(list.isNotEmpty()) {
            val slideFragment  = list[fragmentListAndIndexHolder.defaultIndex].value as CalenderSlideFragment
            presenter.requestDisplayInf(slideFragment)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    /**
     * Fires for swipes and arrow clicks alike: for example, tapping next on page 3 selects page 4
     * and asks the presenter for page 4's summary.
     */
    override fun onPageSelected(position: Int) {

        savedFragmentList?.let {
            val slideFragment  = it[position].value as CalenderSlideFragment
            presenter.requestDisplayInf(slideFragment)
        }
    }

    override fun displayPageInf(info: CalendarFragmentInfHolder?) {

        context?.let {
            val dateText = String.format("%s %s",info?.month?.toMonth(it),info?.year?.toString())
            tv_date.text = dateText
            (activity as MainActivity).setToolBarTitle(getString(R.string.c_title))
            tv_total_number.text = String.format(getString(R.string.total_racing_dfay),info?.totoalMeeting?:0)
            // Each null count shows as 0: for example, an info with stDay 2 and stNight null shows
            // "2" and "0".
            tv_st_day_num.text = info?.stDay?.toString()?:"0"
            tv_st_night_num.text = info?.stNight?.toString()?:"0"
            tv_hv_day_num.text = info?.hvday?.toString()?:"0"
            tv_hv_night_num.text = info?.hvNight?.toString()?:"0"
        }

    }

    /**
     * Runs on the main thread whenever a CalenderDayClickMessage is posted while this fragment is
     * registered, and opens the race screen for that meeting and season.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dayClick(event: CalenderDayClickMessage) {
        (activity as MainActivity).startRaceFragment(false,true,event.meetingNO,event.seasonCode)
    }

    override fun onClick(v: View?) {
        // A null view gives id 0, which matches neither arrow, so nothing happens; each arrow
        // moves one page with smooth scrolling.
        val id = v?.id?:0
        val pageIndex  = vp_calender.currentItem

        when(id) {
            R.id.iv_before -> vp_calender.setCurrentItem(pageIndex - 1,true)
            R.id.iv_next  -> vp_calender.setCurrentItem(pageIndex + 1,true)
        }
    }

    private fun setCalcenderExplainSize(lang:String?) {

        context?.let {

            // English uses its own dimension; any other language, or a null language, uses the
            // 16pt size.
            val textSize = if (lang == "en") it.resources.getDimension(R.dimen.text_size_for_en_calcender)
            else it.resources.getDimension(R.dimen.text_size_16pt)

            // getDimension returns pixels, so the value is converted with pxToDP, because
            // setTextSize(Float) reads its argument as scaled pixels.
            val titleSizeInPx = pxToDP(textSize,it)
            tv_sd.setTextSize(titleSizeInPx)
            tv_sn.setTextSize(titleSizeInPx)
            tv_hvd.setTextSize(titleSizeInPx)
            tv_hvn.setTextSize(titleSizeInPx)
            tv_st_day_num.setTextSize(titleSizeInPx)
            tv_st_night_num.setTextSize(titleSizeInPx)
            tv_hv_day_num.setTextSize(titleSizeInPx)
            tv_hv_night_num.setTextSize(titleSizeInPx)
        }

    }
}
