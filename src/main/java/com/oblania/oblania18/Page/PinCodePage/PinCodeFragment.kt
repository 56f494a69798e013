/*
 * Shows a pin entry screen for an email and wires its controls to a presenter injected through
 * Kodein. When the view is created, the fragment attaches itself to the presenter, fills the email
 * field, sizes the four pin cells once layout is known, and hands the pin field to the presenter.
 * The presenter submits the code once enough characters are typed. It answers through the View
 * callbacks, which hide the progress bar and then either toast the resent code, show an error
 * dialog, or mark the device as logged in and move to the home screen. Every callback looks views
 * up with requireView, so each must run while the fragment's view exists.
 */
package com.oblania.oblania18.Page.PinCodePage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.chaos.view.PinView
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.ExtensionFunction.autoShowKeyBoard
import com.oblania.oblania18.Font.LightEditView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import org.kodein.di.generic.instance

class PinCodeFragment : MVPFragment<PinCodeContract.Presenter>(), PinCodeContract.View, View.OnClickListener {
    companion object {
        /**
         * Creates the fragment through PinCodeFragmentBuilder with the email that this screen
         * verifies.
         */
        fun newInstance(email: String): PinCodeFragment {
            return PinCodeFragmentBuilder(email).build()
        }
    }

    override val presenter: PinCodeContract.Presenter by instance()

    var email : String? = null
        set(value) {
            field = value
        }
        get() { return field }

    override var topBarVisibility: Int = View.VISIBLE
        get() { return field }
        set(value) { field = value }

    override var topBarBackButtonVisibility: Int = View.VISIBLE
        get() { return field }
        set(value) { field = value }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pin_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before listenToPinCode below, so a code typed straight away already has a view to
        // report progress to.
        presenter.setView(view = this)

        requireView().findViewById<TextView>(R.id.tv_resend).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.bt_temp).setOnClickListener(this)

        email?.let { requireView().findViewById<LightEditView>(R.id.ed_email_no_change).setText(it) }

        // Runs after layout because the container width is zero until it is measured; for example,
        // a 400px container with 8px spacing gives (400 - 32) / 4 = 92px per cell.
        requireView().findViewById<PinView>(R.id.pv_code).post {
            val con = requireView().findViewById<LinearLayout>(R.id.ll_container)

            // Split the container width evenly across the four pin cells
            val width = ((con.width - (context?.resources?.getDimension(R.dimen.pin_item_space) ?: 0F) * 4) / 4F)

            requireView().findViewById<PinView>(R.id.pv_code).itemWidth = width.toInt()

            requireView().findViewById<PinView>(R.id.pv_code).requestFocus()

            activity?.let {
                it.autoShowKeyBoard()
            }
        }

        // A missing email is passed on as an empty string rather than null.
        context?.let { co ->
            presenter.listenToPinCode(pc = requireView().findViewById(R.id.pv_code), context = co, email = email ?: "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.bt_temp -> {
                context?.let {
                    presenter.requestSendThePincode(pin = "", context = it, email = email ?: "")
                }
            }
            R.id.tv_resend -> {
                requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
                context?.let {
                    presenter.requestResendPinCode(context = it, email = (email ?: ""))
                }
            }
        }
    }

    override fun startSendThePinCode() {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
    }

    override fun displayResendEmailSuccess(pinCode: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE

        val toast = Toast.makeText(activity, pinCode, Toast.LENGTH_SHORT)
        toast.show()
    }


    override fun displayPinCoderight() {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE

        // The host must be MainActivity; any other activity makes this cast throw.
        val mainActivity = (activity as MainActivity)

        // Records that the device is logged in and is not in a logged-out state before leaving
        // this screen.
        StaticMethodObject.getInstance().saveDeviceHasLogin(true)
        StaticMethodObject.getInstance().saveDeviceHasLoginButLogout(false)

        mainActivity.hideKeyBoard()

        mainActivity.clearBackStack()
        mainActivity.startHomeKOLiveFragmentAndInit()
    }

    override fun onError(error: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let {
            StaticMethodObject.getInstance().showDialog(context = it, title = "", message = error, onClickListener = null)
        }
    }
}
