/*
 * Drives the login screen. Tapping next shows a spinner and starts device registration; on success
 * the response is stored and the typed email is sent for checking. The presenter's answer opens
 * either the PIN code screen or the registration screen through MainActivity, while any error
 * hides the spinner and shows a dialog. The next button stays disabled behind an overlay while the
 * email field is empty.
 */
package com.oblania.oblania18.Page.LoginPage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.BuildConfig
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.Font.LightEditView
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import org.kodein.di.generic.instance

class LoginFragment : MVPFragment<LoginContract.Presenter>(), View.OnClickListener, LoginContract.View {

    /**
     * Resolved lazily from the Kodein container, so a binding for LoginContract.Presenter must
     * exist there.
     */
    override val presenter: LoginContract.Presenter by instance<LoginContract.Presenter>()
    override var topBarVisibility: Int = View.INVISIBLE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view has to be attached before checkisValidEmail, because the first text event is
        // delivered during subscription and would otherwise reach a null view and be dropped.
        presenter.setView(this)

        requireView().findViewById<LightTextView>(R.id.tv_next).setOnClickListener(this)
        val editEmail = requireView().findViewById<LightEditView>(R.id.ed_email_no_change)
        // RxTextView emits the current text as soon as it is subscribed, so an empty field
        // disables the next button as soon as the screen appears.
        presenter.checkisValidEmail(editEmail)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: android.view.View?) {
        when (v?.id) {
            R.id.tv_next -> {
                // The spinner stays visible until a result or error callback hides it; a
                // successful registration alone does not hide it.
                requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
                val contex = this.context
                if (contex != null){
                    // Registration runs first, and the email check starts only from
                    // registerDeviceSuccess, so the two requests happen in this order.
                    presenter.registerDevice(contex,StaticMethodObject.getInstance().getPushtoken())
                }
            }
        }
    }

    companion object {
        private fun newInstance() =
            LoginFragment()
    }

    /**
     * Second step of the chain. It saves the registration response, then reads the email field as
     * it is now rather than as it was when next was tapped.
     */
    override fun registerDeviceSuccess(it: RegisterDeviceRespoinseObject) {
        StaticMethodObject.getInstance().saveRegisterDeviceRespoinseObject(it)

        val contex = this.context
        if (contex != null){
            val em = requireView().findViewById<LightEditView>(R.id.ed_email_no_change)
            presenter.checkTheEmail(contex,em.text.toString())
        }
    }

    /**
     * The server reports that the email is not registered, so the flow moves to registration with
     * that email; the cast requires the host activity to be MainActivity.
     */
    override fun theEmailIsNewUser(email: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        (activity as MainActivity).startRegisterFragment(email)
    }

    /**
     * The account exists: the verification code is shown in a toast only when SHOW_V_CODE_TOAST is
     * set for the build, then the PIN code screen opens.
     */
    override fun theEmailAlreadyHave(email: String, vCode: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE


        if (BuildConfig.SHOW_V_CODE_TOAST){
            val toast = Toast.makeText((activity as Context), vCode.toString(), Toast.LENGTH_SHORT)
            toast.show()
        }

        (activity as MainActivity).startPinCodeFragment(email)
    }

    /**
     * Both network calls report errors here, so the spinner is hidden whichever step failed; the
     * dialog gets an empty title and is skipped when no context is available.
     */
    override fun onError(error: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        val contex = this.context
        if (contex!= null){
            StaticMethodObject.getInstance().showDialog(contex,"",error,null)
        }

    }

    /**
     * Switches the overlay and the next button together, so the disabled state is both shown and
     * enforced; does nothing while the fragment has no context.
     */
    private fun setTheConfirmDisplay(enableClick : Boolean) {
        if (this.context != null) {
            if (enableClick) {
                requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.GONE
                val tvNext = requireView().findViewById<LightTextView>(R.id.tv_next)
                tvNext.isEnabled = true
            }
            else {
                requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.VISIBLE
                val tvNext = requireView().findViewById<LightTextView>(R.id.tv_next)
                tvNext.isEnabled = false
            }
        }
    }

    override fun emailAddressIsValid(email: String) {
        setTheConfirmDisplay(true)
    }

    /**
     * Reached when the field is empty, for example right after the user deletes the last
     * character.
     */
    override fun emailAddressIsNotValid(email: String) {
        setTheConfirmDisplay(false)
    }
}
