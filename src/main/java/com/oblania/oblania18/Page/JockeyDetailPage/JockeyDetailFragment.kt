/*
 * Shows a detail page for either a jockey or a trainer, chosen by isTrainer and the id in
 * jockeyIdOrTrainerID. onViewCreated wires the back button, tab strip and ViewPager, then asks the
 * presenter for the matching details. The presenter answers through displayJockeyDetailInf,
 * displayTrainerDetailInf or onError. Each display method fills the header, builds five child
 * pages, hands them to the shared adapter and rebuilds five matching tabs whose custom TextViews
 * turn bold when selected. fragmentList is set by the display methods and read by onPageSelected,
 * which looks at the selected page's arguments and may post a VIP-only dialog through EventBus.
 */
package com.oblania.oblania18.Page.JockeyDetailPage

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.oblania.oblania18.R
import com.oblania.oblania18.Adapter.ScreenSlidePagerAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.GsonObject.JockeyInfoResponse
import com.oblania.oblania18.DataClass.GsonObject.JockeyLatestRaceResponse
import com.oblania.oblania18.DataClass.GsonObject.JockeyQPQResponse
import com.oblania.oblania18.DataClass.GsonObject.JockeyStaticsReturn
import com.oblania.oblania18.DataClass.GsonObject.JockeyTainerCooperstionResponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerJockeyRidingCooperationReponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerQPQResponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerStaticsResponse
import com.oblania.oblania18.DataClass.JockeyDetailInfHolder
import com.oblania.oblania18.DataClass.TrainerDetailInfHolder
import com.oblania.oblania18.ExtensionFunction.showVipMustDialog
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.JockeyDetailHorseWatchPage.JockeyDetailHorseWatchFragment
import com.oblania.oblania18.Page.JockeyDetailOverViewPage.JockeyDetailOverViewFragment
import com.oblania.oblania18.Page.JockeyDetailRecordPage.JockeyDetailRecordFragment
import com.oblania.oblania18.Page.JockeyDetailRidingCooperationPage.JockeyDetailRidingCooperationFragment
import com.oblania.oblania18.Page.JockeyQPQPage.JockeyQPQFragment
import com.oblania.oblania18.Page.TrainerDetailRecordPage.TrainerDetailRecordFragment
import com.oblania.oblania18.Page.TrainerDetailRidingCooperationPage.TrainerDetailRidingCooperationFragment
import com.oblania.oblania18.Page.TrainerQPQPage.TrainerQPQFragment
import com.oblania.oblania18.Util.StaticMethodObject

import kotlinx.android.synthetic.main.fragment_jockey_detail_v2.*

import org.greenrobot.eventbus.EventBus
import org.kodein.di.generic.instance

/**
 * Acts as its own listener for tab selection, back clicks, presenter callbacks and page changes,
 * so all of that wiring points back at this instance.
 */
class JockeyDetailFragment : MVPFragment<JockeyDetailContract.Presenter>(),
        TabLayout.OnTabSelectedListener,
        View.OnClickListener,
    JockeyDetailContract.View,
        ViewPager.OnPageChangeListener {
    /**
     * Resolved through Kodein on first access; onViewCreated calls setView before any request so
     * the presenter can call back into this view.
     */
    override val presenter: JockeyDetailContract.Presenter by instance()
    /**
     * Read as a trainer id or a jockey id depending on isTrainer; when it is null no detail
     * request is sent.
     */
    var jockeyIdOrTrainerID: String? = null
    private lateinit var adapter: ScreenSlidePagerAdapter
    /**
     * Stays null until a display callback runs, so onPageSelected does nothing before the data
     * arrives.
     */
    private var fragmentList: ArrayList<Fragment>? = null
   override var topBarVisibility= View.GONE
   override var bottomBarVisibility= View.VISIBLE
    /**
     * When null, no request is made and the jockey default image is shown.
     */
    var isTrainer: Boolean? = null
    companion object {
        /**
         * Note the builder takes the trainer flag first and the id second, the reverse of this
         * method's parameters.
         */
        fun newInstance(jokceyIdOrTrainerId: String,
                        isTrainner:Boolean
        ): JockeyDetailFragment =
                JockeyDetailFragmentBuilder(isTrainner, jokceyIdOrTrainerId).build()

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_jockey_detail_v2, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).infButtonOnWithNoClickEvent()
        (activity as MainActivity).setVipDialogCancelFunction { }
        nv_container.isFillViewport = true

        presenter.setView(this)
        iv_back.setOnClickListener(this)
        tl_hourse.addOnTabSelectedListener(this)
        adapter = ScreenSlidePagerAdapter(childFragmentManager)
        // Ten is more than the five pages, so every page is kept alive once it has been created.
        vp_fragment.offscreenPageLimit = 10
        vp_fragment.addOnPageChangeListener(this)
        // The adapter starts empty; its pages are supplied later by the display callbacks.
        vp_fragment.adapter = adapter
        nv_container.isFillViewport = true
        // The progress bar is shown only when a request actually goes out, and is hidden again by
        // a display method or onError.
        isTrainer?.let { isT ->
            pb.visibility = View.VISIBLE
            // A context is needed for the request; if the fragment is detached, nothing is
            // requested and the spinner stays visible.
            context?.let {
                when (isT) {
                    true -> {
                        jockeyIdOrTrainerID?.let { id ->
                            presenter.requestTrainerDetailInf(id, it)
                        }
                    }
                    false ->
                        jockeyIdOrTrainerID?.let { id ->
                            presenter.requestJockeyDetailInf(id, it)
                        }

                }

            }
        }
        // Shows a default picture at once; a display callback may replace it later. A null
        // isTrainer falls through to the jockey image.
        context?.let { context ->
            when {
                isTrainer == true ->
                    GlideApp.with(this).load(StaticMethodObject.getInstance().getTrainerDefaultImage(context)).into(iv_profile_pic)
                else ->
                    GlideApp.with(this).load(StaticMethodObject.getInstance().getJockeyDefaultImage(context)).into(iv_profile_pic)

            }

        }

    }

    override fun onDestroy() {
        (activity as MainActivity).setVipDialogCancelFunction(null)
        super.onDestroy()
    }

    /**
     * The five pages must stay in this order because the tabs added in displayJockeyDetailInf pair
     * with them by position. Any missing section becomes an empty Data, so every page gets a
     * non-null argument.
     */
    private fun createJockeyFragmentList(jockeyDetail: JockeyDetailInfHolder): ArrayList<Fragment> =
            ArrayList<Fragment>().apply {
                with(jockeyDetail) {
                    this@apply.add(JockeyDetailOverViewFragment.newInstance(jockeyInfoData
                                                                                    ?: JockeyInfoResponse.Data()))
                    this@apply.add(JockeyDetailRecordFragment.newInstance(jsockeyStaticsData
                                                                                  ?: JockeyStaticsReturn.Data()))
                    this@apply.add(JockeyDetailRidingCooperationFragment.newInstance(jockeyCoopData
                                                                                             ?: JockeyTainerCooperstionResponse.Data()))
                    this@apply.add(JockeyQPQFragment.newInstance(jockeyQPQData
                                                                         ?: JockeyQPQResponse.Data()))
                    this@apply.add(JockeyDetailHorseWatchFragment.newInstance(jockeyLatestRaceData
                                                                                      ?: JockeyLatestRaceResponse.Data()))
                }
            }

    /**
     * The overview and horse-watch pages reuse the jockey fragments by converting trainer data to
     * the jockey response types. The other three pages are trainer-specific.
     */
    private fun createTrainerFragmentList(trainerDetail: TrainerDetailInfHolder): ArrayList<Fragment> {
        return ArrayList<Fragment>().apply {
            with(trainerDetail) {
                this@apply.add(JockeyDetailOverViewFragment.newInstance(trainerInfoData?.toJockeyInfoResponseData()
                                                                                ?: JockeyInfoResponse.Data()))
                this@apply.add(TrainerDetailRecordFragment.newInstance(trainerStaticData
                                                                               ?: TrainerStaticsResponse.Data()))
                this@apply.add(TrainerDetailRidingCooperationFragment.newInstance(trainerCoopData
                                                                                          ?: TrainerJockeyRidingCooperationReponse.Data()))
                this@apply.add(TrainerQPQFragment.newInstance(trainerQpqData
                                                                      ?: TrainerQPQResponse.Data()))
                this@apply.add(JockeyDetailHorseWatchFragment.newInstance(trainerLatestRaceData?.toJockeyLatestRaceResponseData()
                                                                                  ?: JockeyLatestRaceResponse.Data()))
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        setTabStyle(tab, false)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        Log.d("", "")
        setTabStyle(tab, true)
    }

    /**
     * Tabs without a custom view are left alone. Until addBoldfunctionToTabLayout runs, this does
     * nothing. The cast assumes the custom view is a TextView.
     */
    private fun setTabStyle(tab: TabLayout.Tab?, selected: Boolean) {
        if (tab?.customView != null) {
            val customViewChild = tab.customView as TextView
            if (selected) {
                customViewChild.setTypeface(null, Typeface.BOLD)
            } else {
                customViewChild.setTypeface(null, Typeface.NORMAL)

            }
        }

    }


    override fun onClick(v: View?) {
        // Only the back button is handled, and it pops the activity's fragment back stack.
        when (v?.id) {
            R.id.iv_back ->
                activity?.supportFragmentManager?.popBackStack()


        }
    }

    /**
     * Called by the presenter when the jockey request succeeds.
     */
    override fun displayJockeyDetailInf(jockeyDetail: JockeyDetailInfHolder) {
        pb.visibility = View.GONE
        // Fall back to the server's default jockey image when the profile has none
        val url = jockeyDetail.profileImageUrl
                ?: StaticMethodObject.getInstance().getRegisterDeviceRespoinseObject()?.data?.defaultImage?.jockey
        // If both the profile URL and the server default are null, the picture set in
        // onViewCreated stays.
        url?.let {
            context?.let { c ->
                GlideApp.with(this@JockeyDetailFragment).load(it).placeholder(
                        StaticMethodObject.getInstance().getJockeyDefaultImage(c)).into(iv_profile_pic)
            }
        }
        with(jockeyDetail) {
            val jockeyname: String = jockeyName ?: ""
            tv_name.text = jockeyname
            tv_name_title.text = jockeyname
        }
        // Kept so onPageSelected can inspect the page at a given position.
        fragmentList = createJockeyFragmentList(jockeyDetail)
        adapter.setFragmenteList(fragmentList ?: arrayListOf())
        // setupWithViewPager links tabs and pages by position. The tabs it creates from the
        // adapter are then removed and replaced with five labelled tabs in the same order as the
        // pages.
        tl_hourse.setupWithViewPager(vp_fragment)
        tl_hourse.removeAllTabs()
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.overivew)))
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.record)))
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.coop_list)))
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.jockey_qpq_list)))
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.horseList_race_day)))
        // Must run after the tabs are added, because it gives each existing tab its TextView.
        addBoldfunctionToTabLayout(tl_hourse)
    }

    /**
     * Called by the presenter when the trainer request succeeds; it mirrors displayJockeyDetailInf
     * except for the trainer QPQ tab label and the trainer pages.
     */
    override fun displayTrainerDetailInf(trainerDetail: TrainerDetailInfHolder) {
        pb.visibility =  View.GONE
        // Fall back to the server's default trainer image when the profile has none
        val url = trainerDetail.profileImageUrl
                ?: StaticMethodObject.getInstance().getRegisterDeviceRespoinseObject()?.data?.defaultImage?.trainer
        // If neither URL is available, the default trainer picture from onViewCreated stays in
        // place.
        url?.let {
            context?.let { c ->
                GlideApp.with(this@JockeyDetailFragment).load(it).placeholder(
                        StaticMethodObject.getInstance().getTrainerDefaultImage(c)).into(iv_profile_pic)
            }
        }
        with(trainerDetail){
            val trainerName = trainerName?:""
            tv_name.text =  trainerName
            tv_name_title.text =   trainerName
        }
        fragmentList = createTrainerFragmentList(trainerDetail)
        adapter.setFragmenteList(fragmentList ?: arrayListOf())
        tl_hourse.setupWithViewPager(vp_fragment)
        tl_hourse.removeAllTabs()
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.overivew)))
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.record)))
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.coop_list)))
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.trainer_qpq_list)))
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.horseList_race_day)))
        addBoldfunctionToTabLayout(tl_hourse)
    }

    /**
     * The progress bar is hidden and the message is shown with an empty title. No tabs or pages
     * are built, so the pager stays empty.
     */
    override fun onError(error: String) {
        pb.visibility = View.GONE
        context?.let {
            StaticMethodObject.getInstance().showDialog(it, "", error,  null)
        }
    }

    /**
     * The first tab added is selected before any custom view exists, so setTabStyle could not bold
     * it. For that reason tab 0 is bolded here directly. With zero tabs the range 0..-1 is empty
     * and nothing happens.
     */
    private fun addBoldfunctionToTabLayout(tabLayout: TabLayout) {
        for (i in 0..(tabLayout.tabCount - 1)) {
            val tab = tabLayout.getTabAt(i)
            tab?.let {
                val tabTextView = TextView(context)
                // Setting the custom view replaces the default tab text, so the label is copied
                // onto the TextView below.
                tab?.customView = tabTextView
                context?.let { c ->
                    tabTextView.setTextColor(c.resources.getColor(R.color.whiteThree))
                }
                tabTextView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                tabTextView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                tabTextView.text = tab?.text
                if (i == 0) {
                    tabTextView.setTypeface(null, Typeface.BOLD)
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Positions past the end of the list are ignored. For example, on a jockey page selecting
     * position 1 finds JockeyDetailRecordFragment and reads its "jockeyStaticsData" argument. If
     * showVipDialog is true, vipMessage is posted. Overview, QPQ and horse-watch pages never match
     * a branch, so show stays false.
     */
    override fun onPageSelected(position: Int) {
        fragmentList?.let {
            // Guards against a selection before the list is filled, or against a list shorter than
            // the tab count.
            if (it.size -1 < position) return
            val fragment = it.get(position)
            var show = false
            var message =""
            // Pages whose data is VIP-only carry a flag and message in their arguments
            when {
                fragment is JockeyDetailRidingCooperationFragment  -> {
                   // The argument keys and Data types must match what each child fragment's
                   // newInstance stores. A mismatch yields null, and then no dialog is shown.
                   val data = (fragment?.arguments?.getParcelable<JockeyTainerCooperstionResponse.Data>("data"))
                    show =   data?.showVipDialog?:false
                    message = data?.vipDialogMessage?:""
                }
                fragment is JockeyDetailRecordFragment  -> {
                    // This branch reads vipMessage, while the other three read vipDialogMessage.
                    val data = (fragment?.arguments?.getParcelable<JockeyStaticsReturn.Data>("jockeyStaticsData"))
                     show =   data?.showVipDialog?:false
                    message = data?.vipMessage?:""

                }
                fragment is TrainerDetailRidingCooperationFragment -> {
                    val data = (fragment?.arguments?.getParcelable<TrainerJockeyRidingCooperationReponse.Data>("data"))
                    show =   data?.showVipDialog?:false
                    message = data?.vipDialogMessage?:""
                }
                fragment is TrainerDetailRecordFragment  -> {
                    val data = (fragment?.arguments?.getParcelable<TrainerStaticsResponse.Data>("trainerStaticsData"))
                    show =   data?.showVipDialog?:false
                    message = data?.vipDialogMessage?:""
                }

            }
            // With an empty message the dialog is still posted whenever the flag is true.
            if(show){
                showVipDialog(message)
            }
        }
    }
    /**
     * Delivery goes through the default EventBus via the showVipMustDialog extension, so whichever
     * subscriber handles that event shows the dialog.
     */
    private fun showVipDialog(message:String):Unit {
        EventBus.getDefault().showVipMustDialog(message)
    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Reselecting a tab needs no change, because its text is already bold from the earlier
     * selection.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }


}
