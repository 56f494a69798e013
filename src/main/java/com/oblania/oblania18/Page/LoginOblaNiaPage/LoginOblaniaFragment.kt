/*
 * Lets the user enter a phone number and the text of ed_card, then asks the presenter to tie them,
 * with progress and result shown on screen. After the view exists, the fragment registers itself
 * with the presenter and passes it both edit fields. The presenter's validity callbacks gate the
 * confirm button. Its result callbacks hide the progress bar. On success a dialog appears, and
 * navigation to the setting page waits for that dialog's button.
 */
package com.oblania.oblania18.Page.LoginOblaNiaPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.content.DialogInterface
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.Font.LightEditView
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Page.LoginPagev2.LoginOblaniaContract
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import org.kodein.di.generic.instance

class LoginOblaniaFragment : MVPFragment<LoginOblaniaContract.Presenter>(),
    LoginOblaniaContract.View {
    /**
     * Injected lazily through Kodein's instance() delegate, so a LoginOblaniaContract.Presenter
     * binding must be available.
     */
    override val presenter: LoginOblaniaContract.Presenter by instance()
    /**
     * These visibility values are all 0, which equals View.VISIBLE.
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
        return inflater.inflate(R.layout.fragment_login_oblania, container, false)
    }

    companion object {

        fun newInstance() =
            LoginOblaniaFragment().apply {
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering first lets any callback triggered by the field listener setup reach this
        // fragment.
        presenter.setView(this)
        // The phone field is passed first and ed_card second, matching the contract's parameter
        // order.
        presenter.listenToPhoineAndIdCard(
            requireView().findViewById<LightEditView>(R.id.ed_phone),
            requireView().findViewById<LightEditView>(R.id.ed_card )
        )
        (activity as MainActivity).setToolBarTitle("")

        requireView().findViewById<LightTextView>(R.id.tv_confirm).setOnClickListener {
            // The spinner stays visible until onError or tieSuccess hides it.
            requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
            val tel = requireView().findViewById<LightEditView>(R.id.ed_phone).text.toString()
            val idCard = requireView().findViewById<LightEditView>(R.id.ed_card ).text.toString()
            // The request is skipped when the fragment has no context.
            context?.let {
                presenter.requestTieOblaniaTv(it, tel, idCard)
            }

            // Unlike the mobile page, the flag is saved after the request call has been issued,
            // and it is saved even when no request was sent.
            StaticMethodObject.getInstance().saveIsForceConnect(true)
        }
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onError(error: String) {
        // Hides the spinner first, then shows the message with an empty title and no click action.
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let {
            StaticMethodObject.getInstance().showDialog(it, "", error, null)
        }
    }

    /**
     * Both validity callbacks route through setTheConfirmDisplay, so button state is decided in
     * one place.
     */
    override fun localValidPhoneAndIdCardSuccess() {
        setTheConfirmDisplay(true)
    }

    override fun localValidPhoneAndIdCardFail() {
        setTheConfirmDisplay(false)

    }

    override fun tieSuccess() {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.let {
            val message = it.resources.getString(R.string.bind_success_message)
            // Navigation happens only inside the dialog's click listener, so the user must press
            // the dialog button before clearAndGoSettingPage runs.
            StaticMethodObject.getInstance().showDialog(it, "", message,
                DialogInterface.OnClickListener { _, _ ->
                    (activity as MainActivity).clearAndGoSettingPage()
                })
        }


    }



    /**
     * true hides fl_disable_layer and enables tv_confirm, false shows the overlay and disables the
     * button. The whole call is a no-op without a context.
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
}
