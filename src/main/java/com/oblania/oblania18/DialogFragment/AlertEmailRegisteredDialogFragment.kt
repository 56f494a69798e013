/*
 * Shows a dialog saying an email is already registered and offers three choices: go back, log in
 * by mobile, or bind a phone to that email. The email arrives as a FragmentArgs argument through
 * newInstance, while the two callbacks are plain properties the caller assigns after creating the
 * dialog. Each choice dismisses the dialog, and the two non-back choices run their callback first
 * when one is set.
 */
package com.oblania.oblania18.DialogFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Base.MyBaseDialogFragment
import com.oblania.oblania18.Font.RegularTextView
import com.oblania.oblania18.R

@FragmentWithArgs
class AlertEmailRegisteredDialogFragment: MyBaseDialogFragment(),View.OnClickListener {
    @Arg var usedEmail:String? = null
    /**
     * Held only in memory, unlike usedEmail, so if it is unset the button simply dismisses.
     */
    var useMobileLoginCallBack:(()-> Unit)? = null
    var bindMobileToEmailCallBack:(()-> Unit)? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_alert_email_registered_dialog, container, false)


        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Text and click listeners are attached only when the fragment has a context; without one,
        // the buttons do nothing.
        context?.let {
            val tempMessage = it.resources.getString(R.string.email_has_been_register)
            // The string resource is used as a format pattern, which usedEmail fills.
            val message = String.format(tempMessage,usedEmail)
            requireView().findViewById<RegularTextView>(R.id.tv_email_message).text = message
            requireView().findViewById<RegularTextView>(R.id.tv_back).setOnClickListener(this)
            requireView().findViewById<RegularTextView>(R.id.tv_use_mobile).setOnClickListener(this)
            requireView().findViewById<RegularTextView>(R.id.tv_bind_phone_to_email).setOnClickListener(this)

        }

    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_back->{
                dismiss()
            }
            R.id.tv_use_mobile->{
                useMobileLoginCallBack?.invoke()
                dismiss()
            }
            R.id.tv_bind_phone_to_email->{
                bindMobileToEmailCallBack?.invoke()
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(usedEmail: String): AlertEmailRegisteredDialogFragment {
            return AlertEmailRegisteredDialogFragmentBuilder(usedEmail).build()
        }
    }

}
