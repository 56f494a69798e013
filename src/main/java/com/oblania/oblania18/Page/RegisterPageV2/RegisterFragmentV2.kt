/*
 * Runs the account-registration screen: it collects last name, first name and nickname plus either
 * a fixed email or a fixed area code and phone with a typed email, and hands them to the injected
 * presenter. Control runs one way: the build button asks the presenter for a local nickname check,
 * the presenter answers through nickNameLocalCheckResult, and only a success there calls
 * callCreateAccount. The presenter then reports back through tryBuildAccountSuccess,
 * emailAlreadyRegister or onError, and each of these hides the shared progress bar. The areaCode,
 * phone, email and useEmailLogin fields must be set before the view is created, because
 * onViewCreated reads them to pick the layout and fill the fields.
 */
package com.oblania.oblania18.Page.RegisterPageV2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import com.google.android.material.textfield.TextInputLayout
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.BuildConfig
import com.oblania.oblania18.DataClass.CreateAccountData
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.DataClass.RegisterType
import com.oblania.oblania18.DialogFragment.AlertEmailRegisteredDialogFragment
import com.oblania.oblania18.Font.LightEditView
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.ForumNickNamePage.ForumNickNameContract
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticIntAndString.USER_NAME_LIMIT
import com.oblania.oblania18.Util.StaticMethodObject

import org.kodein.di.generic.instance

class RegisterFragmentV2():
    MVPFragment<RegisterContractV2.Presenter>(),
    RegisterContractV2.View,
    View.OnClickListener {
    /**
     * Resolved through Kodein's generic instance() delegate on first access, so no presenter
     * lookup happens before the fragment touches it.
     */
    override val presenter: RegisterContractV2.Presenter by instance()


    /**
     * Its name is shown in the phone field, and its areaCode value is sent with mobile
     * registrations, with an empty string when null.
     */
    private var areaCode: RegisterDeviceRespoinseObject.Data.AreaCode? = null
    private var email: String? = null
    private var phone: String? = null
    override var topBarBackButtonVisibility: Int = 0
    override var topBarVisibility: Int = 0
    /**
     * Chooses between the email layout and the mobile layout, the data shape sent in
     * callCreateAccount, and the RegisterType passed on success.
     */
    private var useEmailLogin: Boolean = false

    override var isWindowAdjustPan: Boolean = true

    companion object {

        /**
         * useEmailLogin goes to the builder's constructor, while the three nullable values are
         * chained on, so any of them may be null here.
         */
        fun newInstance(areaCode: RegisterDeviceRespoinseObject.Data.AreaCode?, phone: String?, email: String?, useEmailLogin: Boolean): RegisterFragmentV2{
            val registerFragment = RegisterFragmentV2Builder(useEmailLogin)
                .areaCode(areaCode)
                .email(email)
                .phone(phone)
                .build()
            return registerFragment
        }
    }

    /**
     * The accessors only swap the stored values: changes after onViewCreated do not refresh the
     * shown fields, though callCreateAccount and the success callbacks read the stored values when
     * they run.
     */
    fun getPhone(): String? {
        return phone
    }

    fun setPhone(phone: String?) {
        this.phone = phone
    }

    fun getAreaCode(): RegisterDeviceRespoinseObject.Data.AreaCode? {
        return areaCode
    }

    fun setAreaCode(areaCode: RegisterDeviceRespoinseObject.Data.AreaCode?) {
        this.areaCode = areaCode
    }

    fun getEmail(): String? {
        return email
    }

    fun setEmail(email: String?) {
        this.email = email
    }

    fun getUseEmailLogin(): Boolean {
        return useEmailLogin
    }

    fun setUseEmailLogin(useEmailLogin: Boolean) {
        this.useEmailLogin = useEmailLogin
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_register_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before presenter.setView, so the presenter's fill watchers are registered on the
        // fields before it holds this view.
        displayforEmailOrMobileregister(useEmailLogin)
        // A null email leaves the read-only email field as the layout defines it.
        email?.let {
            view.findViewById<LightEditView>(R.id.ed_email_no_change).setText(it)
        }
        presenter.setView(this)
        presenter.registerNameCount(
            view.findViewById<LightEditView>(R.id.ed_nickname),
            USER_NAME_LIMIT
        )
        view.findViewById<LightTextView>(R.id.tv_build).setOnClickListener(this)
        // Joins the area-code name and the phone with one space, e.g. name "TW" and phone "0912"
        // give "TW 0912"; if both are null the field holds a single space.
        view.findViewById<LightEditView>(R.id.ed_phone).setText(
            "${areaCode?.name ?: ""}${" "}${phone ?: ""}"
        )
    }

    override fun onClick(v: View?) {
        // check the nickname locally before creating the account
        when (v?.id ?: 0) {
            R.id.tv_build -> {
                // The account is not created here; the presenter replies through
                // nickNameLocalCheckResult.
                presenter.nickNameLocalCheck(
                    requireView().findViewById<LightEditView>(
                        R.id.ed_nickname
                    ).text.toString()
                )
            }
        }
    }

    /**
     * Shows the progress bar, then builds the request from the current field text; a later
     * presenter callback is expected to hide the bar again.
     */
    private fun callCreateAccount() {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
        // Email mode sends the stored email and null phone and area code; mobile mode sends the
        // stored phone and area code, with "" when null, plus the email typed into ed_email.
        val data = if (useEmailLogin) {
            CreateAccountData(
                lastName = requireView().findViewById<LightEditView>(R.id.ed_last_name).text.toString(),
                firstName = requireView().findViewById<LightEditView>(R.id.ed_first_name).text.toString(),
                phone = null,
                email = email ?: "",
                areaCode = null,
                nickname = requireView().findViewById<LightEditView>(
                    R.id.ed_nickname
                ).text.toString()
            )
        } else {
            CreateAccountData(
                lastName = requireView().findViewById<LightEditView>(R.id.ed_last_name).text.toString(),
                firstName = requireView().findViewById<LightEditView>(R.id.ed_first_name).text.toString(),
                phone = phone ?: "",
                email = requireView().findViewById<LightEditView>(R.id.ed_email).text.toString(),
                areaCode = areaCode?.areaCode ?: "",
                nickname = requireView().findViewById<LightEditView>(
                    R.id.ed_nickname
                ).text.toString()
            )
        }

        // When the fragment has no context, no request is sent and the progress bar stays visible.
        context?.let {
            presenter.requestBuildAccount(data, it)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The dialog's callback shows the progress bar again and asks the presenter to bind the stored
     * phone to the email typed in ed_email.
     */
    override fun emailAlreadyRegister(useToRegisterEmail: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        AlertEmailRegisteredDialogFragment.newInstance(useToRegisterEmail)
            .apply {
                bindMobileToEmailCallBack = {
                    this@RegisterFragmentV2.context?.let {
                        this@RegisterFragmentV2.requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
                        this@RegisterFragmentV2.presenter.bindThePhoneToTheEmail(
                            context = it,
                            email = this@RegisterFragmentV2.requireView().findViewById<LightEditView>(
                                R.id.ed_email
                            ).text.toString(),
                            areaCode = this@RegisterFragmentV2.areaCode ?: return@let,
                            phone = this@RegisterFragmentV2.phone ?: return@let
                        )
                    }
                }
            }
            .let {
                // The dialog is shown with an empty tag; with no fragmentManager it is never
                // shown.
                fragmentManager?.beginTransaction()?.let { transaction ->
                    it.show(transaction, "")
                }
            }
    }

    /**
     * Assumes the host activity is MainActivity, since the cast throws otherwise; the pin-code
     * screen receives the stored areaCode and phone, not the presenter's values.
     */
    override fun tryBuildAccountSuccess(
        email: String,
        vCode: String,
        nextWaitMins: Int?,
        requestCount: Int?
    ) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        val type = if (useEmailLogin) RegisterType.EmailNewUser else RegisterType.MobileNewUser
        (activity as MainActivity).startPinCodeFragmentV2(
            mEmail = email,
            registerType = type,
            mAreaCode = this.areaCode,
            mPhone = this.phone,
            mDebug = null,
            requestCount = requestCount,
            nextWaitMins = nextWaitMins
        )
        // The verification code is toasted only in builds where SHOW_V_CODE_TOAST is true.
        if (BuildConfig.SHOW_V_CODE_TOAST) {
            context?.let {

                Toast.makeText(
                    it,
                    vCode,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Shows the presenter's error text in a dialog with an empty title, once the fragment still
     * has a context.
     */
    override fun onError(error: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let {context ->
            StaticMethodObject
                .getInstance()
                .showDialog(
                    context,
                    "",
                    error,
                    null
                )

        }
    }

    /**
     * Called by the presenter's fill watchers set up in displayforEmailOrMobileregister.
     */
    override fun notAllInformationFilled() {
        setTheConfirmDisplay(false)
    }

    override fun allInformationFilled() {
        setTheConfirmDisplay(true)
    }

    /**
     * Keeps the overlay and the button state in step: the overlay is shown exactly when tv_build
     * is disabled. Nothing changes if the fragment has no context.
     */
    private fun setTheConfirmDisplay(enableClick: Boolean) {
        context?.let {
            if (enableClick) {
                requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility =
                    View.GONE
                requireView().findViewById<LightTextView>(R.id.tv_build).isEnabled = true
            } else {
                requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility =
                    View.VISIBLE
                requireView().findViewById<LightTextView>(R.id.tv_build).isEnabled = false
            }
        }
    }

    /**
     * Unlike tryBuildAccountSuccess, the area code and phone come from the presenter's arguments,
     * and the register type marks binding a new mobile to an existing email account.
     */
    override fun loginWithEmailSuccess(
        vCode: String?,
        email: String,
        areaCode: RegisterDeviceRespoinseObject.Data.AreaCode,
        phone: String,
        requestCount: Int?,
        nextWaitMins: Int?
    ) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE

        // vCode may be null here and is passed to the toast as is.
        if (BuildConfig.SHOW_V_CODE_TOAST) {
            context?.let {
                Toast.makeText(
                    it,
                    vCode,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        (activity as MainActivity).startPinCodeFragmentV2(
            mEmail = email,
            registerType = RegisterType.BindNewMobileToOldEmailLoginUser_EmailPart,
            mAreaCode = areaCode,
            mPhone = phone,
            mDebug = null,
            requestCount = requestCount,
            nextWaitMins = nextWaitMins
        )
    }

    /**
     * Email mode hides the phone blocker and the email input and shows the fixed email, watching
     * three fields; mobile mode reverses the visibility and watches four fields, including
     * ed_phone and ed_email.
     */
    private fun displayforEmailOrMobileregister(forEmail: Boolean) {
        if (forEmail) {
            requireView().findViewById<RelativeLayout>(R.id.rl_prevent_phone_edit).visibility =
                View.GONE

            requireView().findViewById<TextInputLayout>(R.id.tl_email).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_prevent_email_edit).visibility =
                View.VISIBLE
            presenter.lietneTpInforrmationFilled(
                requireView().findViewById<LightEditView>(
                    R.id.ed_last_name
                ),
                requireView().findViewById<LightEditView>(
                    R.id.ed_first_name
                ),
                requireView().findViewById<LightEditView>(
                    R.id.ed_email_no_change
                )
            )
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_prevent_phone_edit).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(R.id.tl_email).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_prevent_email_edit).visibility =
                View.GONE
            presenter.lietneTpInforrmationFilled(
                requireView().findViewById<LightEditView>(R.id.ed_last_name),
                requireView().findViewById<LightEditView>(R.id.ed_first_name),
                requireView().findViewById<LightEditView>(R.id.ed_phone),
                requireView().findViewById<LightEditView>(R.id.ed_email)
            )
        }
    }

    /**
     * s is shown as given; the colour turns deepRed when isTooLong and greyishBrown otherwise, and
     * needs a context to be applied.
     */
    override fun displayTextCountForName(s: String, isTooLong: Boolean) {
        requireView().findViewById<LightTextView>(R.id.tv_text_count_for_name).text = s
        context?.let {
            val color = if(isTooLong)it.resources.getColor(R.color.deepRed)
            else it.resources.getColor(R.color.greyishBrown)
            requireView().findViewById<LightTextView>(R.id.tv_text_count_for_name).setTextColor(color)
        }
    }

    /**
     * Only success goes on to callCreateAccount; an empty or too-long nickname shows a dialog, and
     * nothing happens without a context.
     */
    override fun nickNameLocalCheckResult(r: ForumNickNameContract.LocalCheckResult) {
        context?.let {
            when (r) {
                ForumNickNameContract.LocalCheckResult.success -> {
                    callCreateAccount()
                }
                ForumNickNameContract.LocalCheckResult.no_content -> {
                    val message = it.resources.getString(R.string.plz_enter_nick_name)
                    StaticMethodObject
                        .getInstance()
                        .showDialog(it, "", message, null)
                }
                ForumNickNameContract.LocalCheckResult.content_too_much -> {
                    val message = it.resources.getString(R.string.nickname_too_much)
                    StaticMethodObject
                        .getInstance()
                        .showDialog(it, "", message, null)
                }
            }
        }
    }
}
