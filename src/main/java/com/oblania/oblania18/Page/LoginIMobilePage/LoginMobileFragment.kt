/*
 * Lets the user enter a phone number and the text of ed_email_no_change, then asks the presenter
 * to bind them, showing progress and the result on screen. The fragment registers itself with the
 * presenter and hands it both edit fields. The presenter's validation callbacks enable or disable
 * the confirm button. Its result callbacks hide the progress bar and then either navigate or show
 * an error dialog.
 */
package com.oblania.oblania18.Page.LoginIMobilePage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.Font.LightEditView
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.LoginPagev2.LoginMobileContract
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import org.kodein.di.generic.instance

class LoginMobileFragment : MVPFragment<LoginMobileContract.Presenter>(), LoginMobileContract.View {

    /**
     * Resolved through Kodein's instance() delegate, so a binding for
     * LoginMobileContract.Presenter must exist in the injection graph.
     */
    override val presenter: LoginMobileContract.Presenter by instance()

    /**
     * All four visibility values are 0, the numeric value of View.VISIBLE.
     */
    override var bgWhiteBackgroundVisibility: Int = 0
    override var topBarBackButtonVisibility: Int = 0
    override var topBarVisibility: Int = 0
    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.BLACK



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login_mobile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes before the fields are handed over, so any callback the presenter
        // makes afterwards can reach this fragment.
        presenter.setView(this)
        // Argument order follows the contract: phone field first, ed_email_no_change second.
        presenter.listenToPhoneAndEmailAddress(requireView().findViewById<LightEditView>(R.id.ed_phone)
            ,requireView().findViewById<LightEditView>(R.id.ed_email_no_change))
        (activity as MainActivity).setToolBarTitle("")
        requireView().findViewById<LightTextView>(R.id.tv_confirm).setOnClickListener {
            // The spinner shown here is hidden again only by tieSuccess or onError.
            requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
            val tel = requireView().findViewById<LightEditView>(R.id.ed_phone).text.toString()
            val idCard = requireView().findViewById<LightEditView>(R.id.ed_email_no_change).text.toString()
            // The force-connect flag is stored before the request, so it stays set even if the
            // request fails.
            StaticMethodObject.getInstance().saveIsForceConnect(true)
            // With a null context, as when the fragment is detached, no request is sent.
            context?.let {
                presenter.requestTieMObile(it, tel, idCard)
            }
        }
    }

    override fun tieSuccess() {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        (activity as MainActivity).clearAndGoSettingPage()
    }

    /**
     * Empty title and null click listener, so dismissing the dialog does nothing further.
     */
    override fun onError(error: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let {
            StaticMethodObject.getInstance().showDialog(it, "", error, null)
        }

    }

    override fun localValidEmailAndPhoneSuccess() {
        setTheConfirmDisplay(true)
    }

    override fun localValidEmailAndPhoneFail() {
        setTheConfirmDisplay(false)
    }


    /**
     * Overlay and button change together: true hides fl_disable_layer and enables tv_confirm,
     * false shows the overlay and disables the button. Nothing changes when there is no context.
     */
    private fun setTheConfirmDisplay(enableClick: Boolean) {
        context?.let {
            if (enableClick) {
                requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.GONE
                requireView().findViewById<LightTextView>(R.id.tv_confirm).isEnabled = true
            } else {
                requireView().findViewById<FrameLayout>(R.id.fl_disable_layer).visibility = View.VISIBLE
                requireView().findViewById<LightTextView>(R.id.tv_confirm).isEnabled = false
            }
        }
    }

    companion object {

        fun newInstance() =
            LoginMobileFragment().apply {
            }
    }
}
