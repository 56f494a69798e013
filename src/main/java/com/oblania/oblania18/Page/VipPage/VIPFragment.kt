/*
 * Shows the VIP page. Once the view exists, the fragment binds itself to the injected presenter,
 * shows the progress bar and asks for VIP details using a force-connect flag read from
 * StaticMethodObject. The presenter answers through displayVIPInf or onError, and both of them
 * hide the progress bar. displayVIPInf rebuilds the container with one clickable image row per VIP
 * link. Two text views open login screens through MainActivity, and a stored flag makes the page
 * pop itself on resume.
 */
package com.oblania.oblania18.Page.VipPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.GsonObject.GetVipDetailResponse
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import kotlinx.android.synthetic.main.fragment_vip.*

import org.kodein.di.generic.instance

class VIPFragment : MVPFragment<VipContract.Presenter>(), VipContract.View,View.OnClickListener {

    override val presenter: VipContract.Presenter by instance()



    override var topBarVisibility: Int = View.VISIBLE
    override var topBarJumpButtonVisibility: Int = View.VISIBLE
    override var bgWhiteBackgroundVisibility: Int = View.VISIBLE
    override var topBarColor: Int? = R.color.transpert_color

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the request below so the presenter's callbacks have a view to reach.
        presenter.view = this
        tv_cable_user.setOnClickListener(this)
        tv_mobile_user.setOnClickListener(this)


        (activity as MainActivity).setToolBarTitle("")




        val currentPB: ProgressBar = pb
        currentPB.visibility = View.VISIBLE
        val isForceconnect = StaticMethodObject.instance.getIsForceconnect()
        // The flag is read and then cleared, so a forced connection applies to this one request
        // only and later visits use false unless the flag is saved again.
        StaticMethodObject.instance.saveIsForceConnect(false)
        // Without a context no request is sent, and the progress bar stays visible.
        context?.let {
            presenter.requestVIPInf(it,isForceconnect)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // The flag is not cleared here, so while it stays set the page pops itself on every
        // resume.
        if(StaticMethodObject.instance.getIsComefromRefreshVIPStatusScheme()){
            fragmentManager?.popBackStack()
        }


    }
    //region displayVIPInf

    override fun displayVIPInf(it: GetVipDetailResponse) {
        pb.visibility = View.GONE

        val dataClass = it.data
        // Null data or a null vipLink gives an empty list, and null entries are dropped; for
        // example, [a, null, b] yields two rows.
        val vipInfs = dataClass?.vipLink?.filterNotNull() ?: emptyList()
        // Clearing first stops a repeated response from stacking duplicate rows.
        ll_inf_container.removeAllViews()
        vipInfs.forEach {
            addADItem(ll_inf_container, it)
        }
    }

    //endregion


    override fun onError(error: String) {
        // Errors appear as a dialog with an empty title; with no context, only the progress bar is
        // hidden.
        pb.visibility = View.GONE
        context?.let {
            StaticMethodObject.instance.showDialog(it,"",error, null)
        }

    }


    companion object {
        fun newInstance() = VIPFragment()

    }



    private fun addADItem(viewGroup: ViewGroup, vipLink: GetVipDetailResponse.Data.VipLink) {
        val adItemLayout = LayoutInflater.from(context).inflate(R.layout.ad_item_layout, viewGroup, false)

        val ivAD = adItemLayout.findViewById<View>(R.id.iv_ad) as ImageView
        // Null URLs are replaced with empty strings before they reach Glide or the click handler.
        val adImageUrl = vipLink.imageUrl?: ""
        val redirectUrl = vipLink.redirectUrl?: ""
        GlideApp.with(this)
            .load(adImageUrl)
            .into(ivAD)
        // The click handler is attached only if a context exists while the row is built, and it
        // keeps that context for later clicks.
        context?.let { ctx ->
            ivAD.setOnClickListener {
                StaticMethodObject.instance.openLinkInExternalBrowser(redirectUrl, ctx)
            }
        }
        viewGroup.addView(adItemLayout)
    }


    //region onClick
    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when(v?.id){
            R.id.tv_cable_user->{
                (activity as MainActivity).startLoginOblaniaFragment()
            }
            R.id.tv_mobile_user->{
                (activity as MainActivity).startLoginMobileFragment()
            }
        }
    }
    //endregion
}
