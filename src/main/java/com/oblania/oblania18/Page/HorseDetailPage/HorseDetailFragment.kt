/*
 * Shows one horse's detail screen. When the view is created it asks the presenter for the horse
 * named by horseBrandNo and shows a progress bar and default images until the presenter answers
 * through the View contract. displayHorseDetailInf then fills in the name and images, gives the
 * ViewPager six child pages and rebuilds six tabs in the same order. The tab listener restyles
 * each tab as it is selected or unselected. The bookmark button flips its icon at once and then
 * sends the request, and both error callbacks hide the progress bar and show a dialog.
 */
package com.oblania.oblania18.Page.HorseDetailPage

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.oblania.oblania18.APIServices.OblaNia18Service
import com.oblania.oblania18.Adapter.ScreenSlidePagerAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.HorseDetailInfHolder
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.Page.HorseDetailFormPage.HorseDetailFormFragment
import com.oblania.oblania18.Page.HorseDetailMorningPage.HorseDetailMorningFragment
import com.oblania.oblania18.Page.HorseDetailOverVIewPage.HorseDetailOverviewFragment
import com.oblania.oblania18.Page.HorseDetailStaticPage.HorseDetailStaticFragment
import com.oblania.oblania18.Page.HorseDetailTrailsPage.HorseDetailTrailsFragment
import com.oblania.oblania18.Page.MyMemberListPage.MyMemberListFragment
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import kotlinx.android.synthetic.main.fragment_horse_detail_v2.*

import org.kodein.di.generic.instance

class HorseDetailFragment : MVPFragment<HorseDetailContract.Presenter>(), TabLayout.OnTabSelectedListener, View.OnClickListener
        , HorseDetailContract.View {
    // Kodein resolves this by type through the instance() delegate, so the presenter must be bound
    // in the container before it is first used.
    override val presenter : HorseDetailContract.Presenter by instance()
    // The base fragment's bar settings are overridden here: the bottom bar is shown and the top
    // bar is hidden.
    override var bottomBarVisibility: Int = View.VISIBLE
    override var topBarVisibility: Int = View.GONE
    private lateinit var adapter : ScreenSlidePagerAdapter
    // Starts false, whatever the server holds, and only displayBookMarkResult changes it, so the
    // first tap always shows the "on" icon.
    private var isBookMarked: Boolean = false

    // fragmentargs generates HorseDetailFragmentBuilder from this annotation. The value can still
    // be null, and then the detail and bookmark requests below are skipped.
    @Arg
    var horseBrandNo: String? = null


    companion object {
        fun newInstance(horseBrandNo: String): HorseDetailFragment {
            return HorseDetailFragmentBuilder(horseBrandNo).build()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_horse_detail_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nv_container.isFillViewport = true
        presenter.setView(this)
        iv_back.setOnClickListener(this)
        iv_bookmark.setOnClickListener(this)
        tl_hourse.addOnTabSelectedListener(this)
        adapter = ScreenSlidePagerAdapter(childFragmentManager)
        vp_fragment.adapter = adapter
        // A limit of 10 is above the six pages, so every page stays alive when the user switches
        // tabs.
        vp_fragment.offscreenPageLimit = 10
        nv_container.isFillViewport = true

        // Both the request and the default images need a Context. If the fragment is detached,
        // nothing here runs and the progress bar stays hidden.
        context?.let { ctx ->
            horseBrandNo?.let {
                pb.visibility = View.VISIBLE
                presenter.requestHorseDetailInf(ctx, it)
            }

            GlideApp.with(this).load(StaticMethodObject.getInstance().getHorseDefaultImage(ctx)).into(iv_profile_pic)
            GlideApp.with(this).load(R.drawable.horse_detail_cloth_no_circle).into(iv_horse_cloth)
        }

    }

    private fun createFragmentList(horseDetailInfHolder: HorseDetailInfHolder): ArrayList<Fragment>
    {
        val fragmentList = arrayListOf<Fragment>()
        val horseNo = horseDetailInfHolder.profileImgUrl ?:  StaticMethodObject.getInstance().getRegisterDeviceRespoinseObject()?.data?.defaultImage?.horse

        // The order of pages must match the tab labels added in displayHorseDetailInf, because
        // tabs and pages are paired by position.
        fragmentList.add(HorseDetailOverviewFragment.newInstance(horseDetailInfHolder.horseInf))
        fragmentList.add(HorseDetailStaticFragment.newInstance(horseDetailInfHolder.horseStatics))
        fragmentList.add(HorseDetailFormFragment.newInstance(horseDetailInfHolder.horseRunHistory))
        fragmentList.add(HorseDetailMorningFragment.newInstance(horseDetailInfHolder.horseTracework))
        fragmentList.add(HorseDetailTrailsFragment.newInstance(horseDetailInfHolder.horseBarrierTrial))
        // The discussion page is keyed by horseBrandNo from the fragment arguments, not by any
        // field of the holder.
        fragmentList.add(MyMemberListFragment.newInstance(OblaNia18Service.ListType.horse,  horseBrandNo))
        return  fragmentList
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        StaticMethodObject.getInstance().setTabStyle(tab, false)
    }
    override fun onTabSelected(tab: TabLayout.Tab) {
        StaticMethodObject.getInstance().setTabStyle(tab, true)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
             R.id.iv_back -> {
                 activity?.supportFragmentManager?.popBackStack()
             }

            R.id.iv_bookmark -> {
                // The icon is toggled before the request is sent. A later displayBookMarkResult
                // call is what sets the shown state again.
                displayBookMarkResult(!isBookMarked)
                context?.let { ctx ->
                    horseBrandNo?.let {
                        presenter.requestBookmark(ctx, it)
                    }
                }
            }
        }
    }
    override fun displayHorseDetailInf(horseDetailInfHolder: HorseDetailInfHolder) {
        pb.visibility = View.GONE
        val horseName = horseDetailInfHolder.horseName
        // The URL falls back from the holder's URL, to the default horse image in the stored
        // device registration response, to an empty string. For an empty string, Glide leaves the
        // placeholder in place.
        val horseImgUrl = horseDetailInfHolder.profileImgUrl ?:  StaticMethodObject.getInstance().getRegisterDeviceRespoinseObject()?.data?.defaultImage?.horse ?: ""
        val colorUrl = horseDetailInfHolder.racingColorImgUrl ?:  StaticMethodObject.getInstance().getRegisterDeviceRespoinseObject()?.data?.defaultImage?.racingColor ?: ""
        tv_name.text = horseName
        tv_name_title.text = horseName

        context?.let {
            GlideApp.with(this).load(horseImgUrl).placeholder(StaticMethodObject.getInstance().getHorseDefaultImage(it)).into(iv_profile_pic)
        }
        GlideApp.with(this).load(colorUrl).placeholder(R.drawable.horse_detail_cloth_no_circle).into(iv_horse_cloth)
        val fragmentlist = createFragmentList(horseDetailInfHolder)
        adapter.setFragmenteList(fragmentlist)
        // setupWithViewPager ties the tab layout to the pager. The tabs it creates from the
        // adapter are then cleared and replaced by explicitly labelled ones, which follow the
        // pages by index.
        tl_hourse.setupWithViewPager(vp_fragment)
        tl_hourse.removeAllTabs()
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.overivew)))
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.form_statistics)))
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.form_records)))
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.trace_worl_record)))
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.barrier_trial)))
        tl_hourse.addTab(tl_hourse.newTab().setText(getString(R.string.related_discuss)))
        // Applied after all six tabs exist, so the bold styling reaches every tab.
        context?.let {
            StaticMethodObject.getInstance().addBoldFunctionToTabLayout(it, tl_hourse)
        }
    }

    override fun displayBookMarkResult(bookmarked: Boolean) {
        isBookMarked = bookmarked
        if (bookmarked) {
            GlideApp.with(this).load(R.drawable.horse_detail_btn_bookmark_on).into(iv_bookmark)
        }
        else {
            GlideApp.with(this).load(R.drawable.horse_detail_btn_bookmark_off).into(iv_bookmark)
        }
    }

    override fun onError(error: String) {
        pb.visibility = View.GONE
        context?.let {
            // The dialog has an empty title and no click listener, so the user stays on this
            // screen with whatever is already shown.
            StaticMethodObject.getInstance().showDialog(it, "", error, null)
        }
    }

    override fun noHorseInfError(messgae: String) {
        pb.visibility = View.GONE
        context?.let {
            // Dismissing this dialog pops the back stack, so the user leaves a screen that has no
            // horse data to show.
            StaticMethodObject.getInstance().showDialog(it, "", messgae, DialogInterface.OnClickListener { dialog, which ->
                fragmentManager?.popBackStack()
            })
        }
    }
}
