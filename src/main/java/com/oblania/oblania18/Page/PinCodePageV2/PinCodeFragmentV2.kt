/*
 * Runs a pin-code verification screen for email, mobile and bind-mobile-to-email sign-ups, with an
 * injected presenter doing the checking and the resend requests. onViewCreated first attaches
 * itself with presenter.setView, then sets up the fields for the register type, sizes and focuses
 * the PinView, and passes it to presenter.listenToPinCode together with the identifiers for that
 * type. The presenter reports back through the View callbacks: a resend countdown, a resend
 * result, a correct code, a move to the mobile step, or an error. The progress bar is shown before
 * requests and hidden by the result, mobile-step and error callbacks.
 */
package com.oblania.oblania18.Page.PinCodePageV2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.chaos.view.PinView
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.BuildConfig
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.DataClass.RegisterType
import com.oblania.oblania18.ExtensionFunction.autoShowKeyBoard
import com.oblania.oblania18.Font.LightEditView
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import org.kodein.di.generic.instance

@FragmentWithArgs
class PinCodeFragmentV2 : MVPFragment<PinCodeContractV2.Presenter>(), PinCodeContractV2.View, View.OnClickListener {
    /**
     * Kodein resolves the presenter through this delegate when the property is first read, so each
     * use here shares one instance.
     */
    override val presenter: PinCodeContractV2.Presenter by instance()
    override var isWindowAdjustPan: Boolean = true
    override var topBarVisibility: Int = View.VISIBLE
    override var topBarBackButtonVisibility: Int = View.VISIBLE

    @Arg var email: String? = null
    @Arg var registerType: RegisterType? = null
    @Arg var areaCode: RegisterDeviceRespoinseObject.Data.AreaCode? = null
    @Arg var phone: String? = null
    @Arg var phoneForDisplay: String? = null
    @Arg var requestCount: Int? = null
    /**
     * Number of minutes handed to presenter.startResendSecondCount; when it is null, no countdown
     * is started.
     */
    @Arg var nextWaitMins: Int? = null

    companion object {
        /**
         * Only registerType is required here; every other value may be null and reaches the
         * builder through its optional setters.
         */
        fun newInstance(
            email: String?, registerType: RegisterType, areaCode: RegisterDeviceRespoinseObject.Data.AreaCode?,
            phone: String?, phoneForDisplay: String?, requestCount: Int?, nextWaitMins: Int?,
        ): PinCodeFragmentV2 {
            return PinCodeFragmentV2Builder(
                registerType
            )
                .phone(phone)
                .email(email)
                .areaCode(areaCode)
                .phoneForDisplay(phoneForDisplay)
                .requestCount(requestCount)
                .nextWaitMins(nextWaitMins)
                .build()
        }
    }

    /**
     * Called by the presenter on each countdown tick; context?.let skips the update once the
     * fragment is detached. At zero the overlay is hidden and the label shows just the resend
     * string; at 42 the overlay is visible and the label reads the resend string followed by
     * "(42)".
     */
    override fun displayResendSecodnCount(second: Int) {
        context?.let {
            if (second == 0) {
                requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.GONE
                val resendStr = it.resources.getText(R.string.resend)
                requireView().findViewById<TextView>(R.id.tv_resend).text = resendStr
            }
            else {
                requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.VISIBLE
                val resendStr = it.resources.getText(R.string.resend)
                requireView().findViewById<TextView>(R.id.tv_resend).text = "${resendStr}($second)"
            }
        }
    }

    /**
     * Switches between the email and phone fields and their hint messages for the given type, then
     * restarts the resend countdown. Only the email branch also hides
     * rl_email_login_reg_container; the requestCount parameter is not read.
     */
    private fun setTheRegisterTypeDisplay(registerType: RegisterType,
                                          requestCount: Int?,
                                          nextWaitMins: Int?) {

        context?.let {
            when (registerType) {
                RegisterType.EmailNewUser,
                RegisterType.EmailExistingUser, 
                RegisterType.BindNewMobileToOldEmailLoginUser_EmailPart -> {
                    requireView().findViewById<TextInputLayout>(R.id.til_email).visibility = View.VISIBLE
                    requireView().findViewById<TextInputLayout>(R.id.til_phone).visibility = View.GONE
                    requireView().findViewById<LightEditView>(R.id.ed_email_no_change).setText(email)
                    requireView().findViewById<TextView>(R.id.tv_message).text = it.resources.getString(R.string.enusre_wifi)

                    requireView().findViewById<RelativeLayout>(R.id.rl_email_login_reg_container).visibility = View.GONE

                    requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.GONE
                }

                RegisterType.MobileNewUser,
                RegisterType.MobileExistingUser, RegisterType.BindNewMobileToOldEmailLoginUser_MobilePart -> {
                    requireView().findViewById<TextInputLayout>(R.id.til_phone).visibility = View.VISIBLE
                    requireView().findViewById<TextInputLayout>(R.id.til_email).visibility = View.GONE

                    // Example: area code name "+1" and no display phone but phone "5551234" give
                    // "+1 5551234". With all three values null, the field holds a single space.
                    val areaCodeStr = areaCode?.name ?: ""
                    val phoneNumberDisplay = phoneForDisplay ?: phone
                    requireView().findViewById<LightEditView>(R.id.ed_phone).setText("$areaCodeStr ${phoneNumberDisplay ?: ""}")

                    requireView().findViewById<TextView>(R.id.tv_message).text = it.resources.getString(R.string.check_sms)

                    requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.GONE
                }
            }
            // Each call restarts the countdown, so a successful resend that passes in a new wait
            // time resets the timer.
            nextWaitMins?.let { mins -> presenter.startResendSecondCount(mins) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pin_code_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.setView(this)

        registerType?.let {
            setTheRegisterTypeDisplay(it, requestCount, nextWaitMins)
        }

        requireView().findViewById<TextView>(R.id.tv_resend).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.bt_temp).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).setOnClickListener(this)
        requireView().findViewById<LightTextView>(R.id.tv_email_phone_login_reg).setOnClickListener(this)

        // post delays the sizing until after layout, because ll_container reports a width of 0
        // before it has been measured.
        requireView().findViewById<PinView>(R.id.pv_code).post {
            // Fit four pin boxes, with their spacing, into the container width
            val layoutWidth = requireView().findViewById<LinearLayout>(R.id.ll_container).width
            // If the context is gone, the spacing falls back to 0 and the four boxes split the
            // full width.
            val dimensionSum = context?.resources?.getDimension(R.dimen.pin_item_space) ?: 0f
            val bewteenMargin = (dimensionSum * 4)
            // Example: width 1000 px and spacing 20 px give 1000 − 80 = 920, so each box is 230 px
            // wide after toInt truncation.
            val pinViewItemWidth = (layoutWidth - bewteenMargin) / 4
            requireView().findViewById<PinView>(R.id.pv_code).setItemWidth(pinViewItemWidth.toInt())
            requireView().findViewById<PinView>(R.id.pv_code).requestFocus()

            // The keyboard opens only after focus has moved to the PinView, so the keystrokes go
            // into it.
            activity?.let {
                it.autoShowKeyBoard()
            }
        }

        // The email types send only the email and the mobile types send only the area code and
        // phone. BindNewMobileToOldEmailLoginUser_EmailPart sends all three so the presenter can
        // carry the phone on to the mobile step.
        registerType?.let { type ->
            when (type) {
                RegisterType.EmailExistingUser -> {
                    context?.let {
                        presenter.listenToPinCode(requireView().findViewById<PinView>(R.id.pv_code), it, email, null, null, type)
                    }
                }
                RegisterType.EmailNewUser -> {
                    context?.let {
                        presenter.listenToPinCode(requireView().findViewById<PinView>(R.id.pv_code), it, email, null, null, type)
                    }
                }
                RegisterType.MobileExistingUser -> {
                    context?.let {
                        presenter.listenToPinCode(requireView().findViewById<PinView>(R.id.pv_code), it, null, areaCode?.areaCode, phone, type)
                    }
                }
                RegisterType.MobileNewUser -> {
                    context?.let {
                        presenter.listenToPinCode(requireView().findViewById<PinView>(R.id.pv_code), it, null, areaCode?.areaCode, phone, type)
                    }

                }
                RegisterType.BindNewMobileToOldEmailLoginUser_EmailPart -> {
                    context?.let {
                        presenter.listenToPinCode(requireView().findViewById<PinView>(R.id.pv_code), it, email, areaCode?.areaCode, phone, type)
                    }
                }
                RegisterType.BindNewMobileToOldEmailLoginUser_MobilePart -> {
                    context?.let {
                        presenter.listenToPinCode(requireView().findViewById<PinView>(R.id.pv_code), it, null, areaCode?.areaCode, phone, type)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * fl_disable_layer and bt_temp have registered listeners with empty branches, so taps on them
     * are consumed without any action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_resend -> {

                // The spinner stays visible until the presenter calls displayResendEmailSuccess or
                // onError.
                requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE

                // Copied into a local val so the null check smart-casts; a mutable property cannot
                // be smart-cast.
                val registerType = this.registerType
                if (registerType != null) {
                    when (registerType) {
                        RegisterType.EmailNewUser -> {
                            context?.let {
                                presenter.requestResendPinCode(it, email, null, null, false)
                            }
                        }
                        RegisterType.EmailExistingUser -> {
                            context?.let {
                                presenter.requestResendPinCode(it, email, null, null, false)
                            }
                        }
                        RegisterType.MobileNewUser -> {
                            context?.let {
                                presenter.requestResendPinCode(it, null, areaCode?.areaCode, phone, false)
                            }
                        }
                        RegisterType.MobileExistingUser -> {
                            context?.let {
                                presenter.requestResendPinCode(it, null, areaCode?.areaCode, phone, false)
                            }
                        }
                        RegisterType.BindNewMobileToOldEmailLoginUser_EmailPart -> {
                            context?.let {
                                // The last argument is true only for the two bind types and false
                                // for plain email or mobile registration.
                                presenter.requestResendPinCode(it, email, null, null, true)
                            }
                        }
                        RegisterType.BindNewMobileToOldEmailLoginUser_MobilePart -> {
                            context?.let {
                                presenter.requestResendPinCode(it, null, areaCode?.areaCode, phone, true)
                            }
                        }
                    }
                }
            }
            R.id.bt_temp -> {

            }
            R.id.fl_disable_layer -> {

            }
            // The cast throws ClassCastException if the host activity is not a MainActivity. The
            // back stack is cleared before the login fragment starts, so Back cannot return to
            // this screen.
            R.id.tv_email_phone_login_reg -> {
                (activity as MainActivity).apply {
                    this.clearBackStack()
                    this.startLoginFragmentv2(true)
                }
            }
        }
    }

    /**
     * The presenter calls this when it begins sending a code; the progress bar is shown again
     * here.
     */
    override fun startSendThePinCode() {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
    }

    /**
     * The pin code is shown in a toast only when the SHOW_V_CODE_TOAST build flag is set.
     * Re-applying the display picks up the new nextWaitMins, which restarts the countdown.
     */
    override fun displayResendEmailSuccess(pinCode: String, nextWaitMins: Int?, requestCount: Int?) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        if (BuildConfig.SHOW_V_CODE_TOAST)
            Toast.makeText(activity, "${pinCode}", Toast.LENGTH_SHORT).show()

        registerType?.let {
            setTheRegisterTypeDisplay(it, requestCount, nextWaitMins)
        }
    }

    /**
     * Both login flags are saved before navigating: the device is marked as logged in and no
     * longer as logged in but logged out. Clearing the back stack keeps the pin screen from being
     * reached again with Back.
     */
    override fun displayPinCoderight() {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        val activity = (activity as MainActivity)

        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        StaticMethodObject.getInstance().saveDeviceHasLoginButLogout(false)

        activity.hideKeyBoard()
        activity.clearBackStack()
        activity.startHomeKOLiveFragmentAndInit()
    }

    /**
     * Opens a new instance of this fragment for BindNewMobileToOldEmailLoginUser_MobilePart. It
     * reuses this instance's areaCode and phone, passes null for email and the display phone, and
     * takes the presenter's counts.
     */
    override fun goToVerfriyByMobile(verificationCode: String?, nextWaitMins: Int?, requestCount: Int?) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        if (BuildConfig.SHOW_V_CODE_TOAST)
            Toast.makeText(activity, "${verificationCode}", Toast.LENGTH_SHORT).show()
        val activity = (activity as MainActivity)

        activity.startPinCodeFragmentV2(null, RegisterType.BindNewMobileToOldEmailLoginUser_MobilePart, areaCode, phone, null, requestCount, nextWaitMins)
    }

    override fun onError(error: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let {
            // The dialog uses an empty title and puts the presenter's error text as its message.
            StaticMethodObject.getInstance().showDialog(it, "", error, null)
        }
    }
}
