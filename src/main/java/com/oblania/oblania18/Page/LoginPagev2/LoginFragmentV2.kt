/*
 * Drives a login screen that checks whether a user exists, by email or by phone number with area
 * code, then hands off to registration or PIN entry. On creation it shows a progress bar, disables
 * the phone field and asks the presenter for area codes; displayAreaCode re-enables input and may
 * set selectedAreaCode. Tapping Next registers the device first, and only registerDeviceSuccess
 * starts the user lookup, whose answer arrives in userIsNew or userAlreadHave. useEmailToLogin is
 * the shared mode flag that picks which fields are read and which lookup is sent, and each result
 * or onError hides the progress bar again.
 */
package com.oblania.oblania18.Page.LoginPagev2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import com.google.android.material.textfield.TextInputLayout
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.BuildConfig
import com.oblania.oblania18.DataClass.AreaCodeListHolder
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.DataClass.RegisterType
import com.oblania.oblania18.DialogFragment.AreaCodeChossingDoalogFragment
import com.oblania.oblania18.Font.LightEditView
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import org.kodein.di.generic.instance

class LoginFragmentV2 : MVPFragment<LoginContractV2.Presenter> (), View.OnClickListener, LoginContractV2.View {

    /**
     * Stays null until area codes arrive; while it is null, registerDeviceSuccess skips a phone
     * user lookup.
     */
    private var selectedAreaCode: RegisterDeviceRespoinseObject.Data.AreaCode? = null

    override var topBarVisibility: Int = View.INVISIBLE
    override var isWindowAdjustPan: Boolean =  true

    /**
     * Resolved lazily through Kodein on first access, which happens in displayEmailOrPhoneLogin
     * before setView is called.
     */
    override val presenter: LoginContractV2.Presenter by instance()

    /**
     * Current mode, flipped by the toggle; it decides which input is shown, which lookup is sent
     * and which RegisterType is passed on.
     */
    private var useEmailToLogin: Boolean = true

    /**
     * Read only in onViewCreated, so it chooses the starting mode and later toggles do not change
     * it.
     */
    var initModeIsEmail : Boolean = true

    companion object {
        /**
         * Delegates construction to LoginFragmentV2Builder with the starting mode.
         */
        fun newInstance(
            initModeIsEmail : Boolean
        ): LoginFragmentV2 {
            return LoginFragmentV2Builder(initModeIsEmail)
                .build()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? = inflater.inflate(R.layout.fragment_login_v2, container, false)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the HAS_SMS build flag off, the container with the email/phone switch is hidden.
        if(!BuildConfig.HAS_SMS){ view.findViewById<RelativeLayout>(R.id.rl_email_phone_login_reg_container).visibility= View.GONE }
        // The mode has to be set before displayEmailOrPhoneLogin, which shows the fields for that
        // mode and binds the presenter's Next check to them.
        useEmailToLogin = initModeIsEmail
        displayEmailOrPhoneLogin(useEmailToLogin)
        presenter.setView(this)
        val tv_next = view.findViewById<LightTextView>(R.id.tv_next)
        tv_next.setOnClickListener(this)
        val tv_email_phone_login_reg = view.findViewById<LightTextView>(R.id.tv_email_phone_login_reg)
        tv_email_phone_login_reg.setOnClickListener(this)

        // The bar stays visible and the phone field disabled until displayAreaCode or onError
        // runs; with no context no request is made and both stay that way.
        val pb = view.findViewById<ProgressBar>(R.id.pb)
        pb.visibility = View.VISIBLE
        view.findViewById<LightEditView>(R.id.ed_phone).isEnabled = false
        context?.let { presenter.getAreaCode(it,StaticMethodObject.instance.pushtoken) }
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The toggle only switches mode and rebinds fields; Next shows the progress bar and registers
     * the device, and the user lookup follows in registerDeviceSuccess.
     */
    override fun onClick(v: android.view.View?) {
        when(v?.id){
            R.id.tv_email_phone_login_reg->{
                useEmailToLogin = !useEmailToLogin
                displayEmailOrPhoneLogin(useEmailToLogin)
            }
            R.id.tv_next->{
                val pb = view!!.findViewById<ProgressBar>(R.id.pb)
                pb.visibility = View.VISIBLE
                context?.let {
                    presenter.registerDevice(it,StaticMethodObject.instance.pushtoken)

                }
            }
        }
    }

    override fun registerDeviceSuccess(registerDeviceRespoinseObject: RegisterDeviceRespoinseObject) {
        StaticMethodObject.instance.saveRegisterDeviceRespoinseObject(registerDeviceRespoinseObject)
        // An email lookup sends no area code, so only a phone lookup waits for one.
        if (useEmailToLogin || selectedAreaCode != null) {
            // Empty fields become null, so a blank phone or email reaches the presenter as null
            // rather than "".
            var phone = if (view!!.findViewById<LightEditView>(R.id.ed_phone).text.toString().length == 0) {null} else{
                view!!.findViewById<LightEditView>(R.id.ed_phone).text.toString()}
            var email = if (view!!.findViewById<LightEditView>(R.id.ed_email_no_change).text.toString().length == 0) {null} else{
                view!!.findViewById<LightEditView>(R.id.ed_email_no_change).text.toString()}


            // Email mode sends neither area code nor phone, and phone mode sends no email, so
            // userIsNew can tell the modes apart by whether email is null.
            if(useEmailToLogin){
                context?.let { presenter.checkIsUserExist(it,null,null,email) }
            }else{
                context?.let { presenter.checkIsUserExist(it,selectedAreaCode,phone,null) }
            }
        }
    }
    /**
     * A non-null email means the lookup was by email, and registration starts with the email and
     * the true flag; otherwise it starts with area code and phone.
     */
    override fun userIsNew(areaCode: RegisterDeviceRespoinseObject.Data.AreaCode?,phone: String?, email: String?) {
        val pb = view!!.findViewById<ProgressBar>(R.id.pb)
        pb.visibility = View.GONE
        if(email != null){
            //go to register with email
            (activity as MainActivity).startRegisterFragmentV2(null,null,email,true)
        }else{
            //go to register with phone number
            (activity as MainActivity).startRegisterFragmentV2(areaCode,phone,null,false)
        }
    }

    /**
     * Existing users go to PIN entry, with the wait minutes and request count passed through from
     * the presenter.
     */
    override fun userAlreadHave(
        areaCode: RegisterDeviceRespoinseObject.Data.AreaCode?,
        vCode: String,
        phone: String?,
        email: String?,
        nextWaitMins: Int?,
        requestCount: Int?
    ) {
        val pb = view!!.findViewById<ProgressBar>(R.id.pb)
        pb.visibility = View.GONE
        // When the SHOW_V_CODE_TOAST build flag is set, the received code is shown as a short
        // toast.
        if(BuildConfig.SHOW_V_CODE_TOAST){
            context?.let { Toast.makeText(it,vCode, Toast.LENGTH_SHORT).show() }
        }
        // The email field is read in both modes, so in phone mode this passes whatever that hidden
        // field holds, possibly "".
        var mail = view!!.findViewById<LightEditView>(R.id.ed_email_no_change)?.text?.toString()
        var type = if(useEmailToLogin){
            RegisterType.EmailExistingUser
        }else{
            RegisterType.MobileExistingUser
        }
        (activity as MainActivity).startPinCodeFragmentV2(mail,type,areaCode,phone,null,requestCount,nextWaitMins)
    }

    /**
     * Shows the presenter's message in a dialog with an empty title.
     */
    override fun onError(error: String) {
        val pb = view!!.findViewById<ProgressBar>(R.id.pb)
        pb.visibility = View.GONE
        context?.let { StaticMethodObject.instance.showDialog(it, "", error, null) }
    }

    /**
     * True hides the fl_disable_layer overlay and enables Next, while false shows the overlay and
     * disables Next; nothing changes while the fragment has no context.
     */
    private fun setTheConfirmDisplay(enableClick : Boolean){
        context?.let{
            if (enableClick) {
                view!!.findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.GONE
                view!!.findViewById<LightTextView>(R.id.tv_next).isEnabled = true
            } else {
                view!!.findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.VISIBLE
                view!!.findViewById<LightTextView>(R.id.tv_next).isEnabled = false
            }
        }
    }
    override fun noAllowClickNext() {
        setTheConfirmDisplay(true)
    }

    override fun canClickNext() {
        setTheConfirmDisplay(false)
    }

    override fun displayAreaCode(areaCodeList: List<RegisterDeviceRespoinseObject.Data.AreaCode>) {
        val pb = view!!.findViewById<ProgressBar>(R.id.pb)
        pb.visibility = View.GONE
        view!!.findViewById<LightEditView>(R.id.ed_phone).isEnabled = true
        // Several codes open a chooser on tap, and a single code is picked at once. With none
        // nothing gets selected, so Next never reaches a phone lookup.
        if (areaCodeList.size > 1) {
            // Each tap builds a new dialog and transaction; a chosen code comes back through
            // areaCodeSelect, and if fragmentManager is null no dialog is shown.
            view!!.findViewById<LightEditView>(R.id.ed_area_code).setOnClickListener {
                var ft = fragmentManager?.beginTransaction()
                AreaCodeChossingDoalogFragment.newInstance(AreaCodeListHolder(areaCodeList)).apply {
                    areaClickListener = this@LoginFragmentV2::areaCodeSelect
                }.also {
                    if (ft != null) {
                        it.show(ft, "")
                    }
                }
            }
        } else {
            if(!areaCodeList.isEmpty()){
                areaCodeList[0].let {
                    selectedAreaCode = it
                    view!!.findViewById<LightEditView>(R.id.ed_area_code).setText(it.name ?: "")
                    // The empty listener replaces any earlier chooser listener, so with one code
                    // tapping the field does nothing.
                    view!!.findViewById<LightEditView>(R.id.ed_area_code).setOnClickListener {
                    }
                }
            }
        }
    }

    /**
     * Storing the pick lets a later registerDeviceSuccess run the phone lookup; a null name shows
     * as empty text.
     */
    private fun areaCodeSelect(areaCode: RegisterDeviceRespoinseObject.Data.AreaCode) {
        selectedAreaCode = areaCode
        view!!.findViewById<LightEditView>(R.id.ed_area_code).setText(areaCode.name ?: "")
    }

    /**
     * Shows only the input for the chosen mode, labels the switch with the other mode's string and
     * points the presenter's Next check at the visible fields, calling it again on each toggle.
     */
    private fun displayEmailOrPhoneLogin(isEmail: Boolean) {
        if(isEmail){
            view!!.findViewById<LinearLayout>(R.id.ll_phone).visibility = View.GONE
            view!!.findViewById<TextInputLayout>(R.id.tl_email).visibility = View.VISIBLE
            context?.let {view!!.findViewById<LightTextView>(R.id.tv_email_phone_login_reg).text = it.resources.getText(R.string.phone_login_reg) }
            presenter.checkCanClickNext(view!!.findViewById<LightEditView>(R.id.ed_email_no_change))
        }else{
            view!!.findViewById<LinearLayout>(R.id.ll_phone).visibility = View.VISIBLE
            view!!.findViewById<TextInputLayout>(R.id.tl_email).visibility = View.GONE
            context?.let {view!!.findViewById<LightTextView>(R.id.tv_email_phone_login_reg).text = it.resources.getText(R.string.email_login_reg) }
            presenter.checkCanClickNext(view!!.findViewById<LightEditView>(R.id.ed_phone), view!!.findViewById<LightEditView>(R.id.ed_area_code))
        }
    }
}
