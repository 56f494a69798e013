/*
 * Shows an account registration form whose email field is filled from the fragment argument. After
 * the view is created, the presenter is given this view and the four fields. It reports
 * completeness through callbacks that toggle a disabling overlay and the build button. Tapping
 * build shows a progress bar and sends the entered values to the presenter. The success or error
 * callback hides the bar, then either opens the pin-code screen or shows a dialog.
 */
package com.oblania.oblania18.Page.RegisterPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.BuildConfig
import com.oblania.oblania18.DataClass.CreateAccountData
import com.oblania.oblania18.Font.LightEditView
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import org.kodein.di.generic.instance

/**
 * Registration form for creating a new account with a given, non-editable email.
 */
class RegisterFragment : MVPFragment<RegisterContract.Presenter>(), RegisterContract.View, View.OnClickListener {
    /**
     * 0 is the value of View.VISIBLE, so the top bar and its back button are shown.
     */
    override var topBarVisibility: Int = 0
    override var topBarBackButtonVisibility: Int = 0
    /**
     * Resolved lazily from the Kodein container on first access.
     */
    override val presenter: RegisterContract.Presenter by instance()

    /**
     * FragmentArgs makes this a required constructor parameter of the generated
     * RegisterFragmentBuilder that newInstance uses.
     */
    @Arg
    var email : String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LightEditView>(R.id.ed_email_no_change).setText(email)
        // The view is attached before the fields are handed over, so any completeness callback the
        // presenter makes has a target.
        presenter.setView(this)
        requireView().findViewById<LightTextView>(R.id.tv_build).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_prevent_email_edit).setOnClickListener(this)
        // The email field is passed along with the editable ones, so it counts toward completeness
        // too.
        presenter.lietneTpInforrmationFilled(
            requireView().findViewById<LightEditView>(R.id.ed_last_name),
            requireView().findViewById<LightEditView>(R.id.ed_first_name),
            requireView().findViewById<LightEditView>(R.id.ed_phone),
            requireView().findViewById<LightEditView>(R.id.ed_email_no_change))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_build -> {
                requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
                // Values are read at tap time and passed positionally, so this order must match
                // CreateAccountData's constructor; the last two arguments are fixed.
                val createAccountData = CreateAccountData(
                    requireView().findViewById<LightEditView>(R.id.ed_last_name).text.toString(),
                    requireView().findViewById<LightEditView>(R.id.ed_first_name).text.toString(),
                    requireView().findViewById<LightEditView>(R.id.ed_phone).text.toString(),
                    requireView().findViewById<LightEditView>(R.id.ed_email_no_change).text.toString(),
                    "+852",
                    null)
                // If the fragment has no context, no request is sent and the progress bar stays
                // visible.
                context?.let { presenter.requestBuildAccount(createAccountData, it) }
            }

            R.id.rl_prevent_email_edit -> {
                // A tap on this layout only shows a fixed short toast.
                Toast.makeText(activity, "rl_prevent_edit click", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun tryBuildAccountSuccess(email: String, vCode: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        (activity as MainActivity).startPinCodeFragment(email)
        // The code is shown as a toast only in builds where this flag is true.
        if (BuildConfig.SHOW_V_CODE_TOAST) {
            Toast.makeText(activity, vCode, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onError(error: String) {
        // The progress bar is hidden first so the screen is not left loading, then the message is
        // shown in a dialog if still attached.
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let {
            StaticMethodObject.getInstance().showDialog(
                it, "", error, null)
        }
    }

    override fun notAllInformationFilled() {
        setTheConfirmDisplay(false)
    }

    override fun allInformationFilled() {
        setTheConfirmDisplay(true)
    }

    private fun setTheConfirmDisplay(enableClick: Boolean) {
        // Without a context, neither the overlay nor the button is changed.
        if (context != null) {
            if (enableClick) {
                // Enabling hides the overlay and enables the button; disabling does the reverse.
                requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.GONE
                requireView().findViewById<LightTextView>(R.id.tv_build).apply {
                    isEnabled = true
                }
            } else {
                requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.VISIBLE
                requireView().findViewById<LightTextView>(R.id.tv_build).apply {
                    isEnabled = false
                }
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using email.
         *
         * @param email the email of the account to create.
         * @return A new instance of fragment RegisterFragment.
         */
        fun newInstance(email: String): RegisterFragment = RegisterFragmentBuilder(email).build()
    }
}
