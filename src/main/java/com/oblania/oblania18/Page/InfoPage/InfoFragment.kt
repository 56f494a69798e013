/*
 * Edits the signed-in user's name and phone, and logs the user out. Edits are submitted from the
 * host MainActivity's top-bar change button, and logout from tv_logout. Both requests go through
 * the injected presenter, which calls back into this fragment once registered as its view. Every
 * request shows the pb progress bar, and every callback hides it again. Success either pops this
 * page after a dialog or hands logout to the activity, and errors are shown in a dialog.
 */
package com.oblania.oblania18.Page.InfoPage

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.Font.LightEditView
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import org.kodein.di.generic.instance

class InfoFragment : MVPFragment<InfoContract.Presenter>(), InfoContract.View, View.OnClickListener {


    companion object {
        fun newInstance(): InfoFragment {
            return InfoFragment()
        }
    }

    /**
     * Resolved lazily from the Kodein container on first access.
     */
    override val presenter: InfoContract.Presenter by instance()
    override var topBarVisibility: Int = View.VISIBLE
    override var bottomBarVisibility: Int = View.VISIBLE
    override var topBarColor: Int? = R.color.deepRed
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    override var topBarBackButtonVisibility: Int = View.VISIBLE
    override var topBarChangeButtonVisibility: Int = View.VISIBLE
    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE

    private var oldPhone = ""

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_info_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fragment is the click listener; onClick picks the action by view id.
        requireView().findViewById<LightTextView>(R.id.tv_logout).setOnClickListener(this)

        (this.activity as MainActivity).setInfChangeClickListener {
            // The change button belongs to the activity's top bar, so the cast requires the host
            // to be MainActivity, or a ClassCastException is thrown.
            changeButtonClick()
        }

        // Registered here so presenter callbacks can reach this fragment. Requests only start from
        // clicks, which come after this point.
        presenter.view = this

        (this.activity as MainActivity).setToolBarTitle(getString(R.string.login_message))

    }

    override fun logoutSuccess() {
        // Hides the spinner before the activity takes over the logout flow.
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        (this.activity as MainActivity).logout()

    }

    override fun changeInfSuccess() {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.run {
            // The page is popped only after the user dismisses the confirmation dialog.
            StaticMethodObject.instance.showDialog(this,"",getString(R.string.inf_update), DialogInterface.OnClickListener { _, _ ->
                fragmentManager?.popBackStack()
            })
        }
    }

    override fun onError(error: String) {
        // Errors reported by the presenter arrive here after ErrorHandler turns them into a
        // message string.
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        context?.run {
            StaticMethodObject.instance.showDialog(this,"",error, null)
        }
    }

    private fun changeButtonClick() {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
        // A blank field is sent as null. For example, "  " becomes null, while " Ann" is sent
        // unchanged, since the text is not trimmed.
        val newFirstName = if (requireView().findViewById<LightEditView>(R.id.ed_first_name).text.toString().isBlank()) null
                else requireView().findViewById<LightEditView>(R.id.ed_first_name).text.toString()
        val newLastName = if (requireView().findViewById<LightEditView>(R.id.ed_last_name).text.toString().isBlank()) null
                else requireView().findViewById<LightEditView>(R.id.ed_last_name).text.toString()
        val newPhone = if (requireView().findViewById<LightEditView>(R.id.ed_phone).text.toString().isBlank()) null
                else requireView().findViewById<LightEditView>(R.id.ed_phone).text.toString()
        // If the fragment has no context, no request is made and the spinner set above stays
        // visible.
        context?.apply {
            // The presenter takes last name before first name, and this argument order matches
            // that.
            presenter.requestChangeInf(this,newLastName,newFirstName,newPhone)
        }

    }

    override fun onClick(v: View?) {
        // Only tv_logout is handled; clicks from any other view are ignored.
        when(v?.id){
            R.id.tv_logout ->{
                requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
                context?.run {
                    presenter.requestLogout(this)
                }

            }
        }
    }
}
