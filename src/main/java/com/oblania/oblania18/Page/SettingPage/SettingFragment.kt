/*
 * Implements the settings screen: it picks and highlights the app language, shows VIP, unbind,
 * reset-tutorial, terms, logout and delete-account actions, and reflects VIP status from the
 * presenter. Clicks go through one onClick dispatcher, which either updates local state directly
 * or starts a presenter request after showing the shared progress bar. The presenter answers
 * through the display and success callbacks or onError, and each of these hides the bar again,
 * except the unbind callback, which starts a fresh VIP query. Language changes are also posted on
 * EventBus, and languageChanged relabels the visible texts with the new locale's strings.
 */
package com.oblania.oblania18.Page.SettingPage

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.EventBusMessage.ChangeLanguageMessage
import com.oblania.oblania18.ExtensionFunction.changeLanguage
import com.oblania.oblania18.ExtensionFunction.openWebView
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.Font.RegularTextView
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.MemorySave
import com.oblania.oblania18.Util.StaticMethodObject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance

class SettingFragment : MVPFragment<SeetingContract.Presenter>(),
    View.OnClickListener,
    SeetingContract.View {

    /**
     * Resolved through Kodein's instance() delegate, so the presenter is looked up on first access
     * rather than at construction.
     */
    override val presenter: SeetingContract.Presenter by instance()

    companion object {
        // Builds the fragment with no arguments bundle; nothing in this class reads arguments.
        fun newInstance() = SettingFragment()
    }

    /**
     * Bar settings exposed as overrides: both bars and the back button are visible, with a white
     * title and back button on a deepRed top bar.
     */
    override var topBarVisibility: Int = View.VISIBLE
    override var bottomBarVisibility: Int = View.VISIBLE
    override var topBarBackButtonVisibility: Int = View.VISIBLE
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    override var topBarColor: Int? = R.color.deepRed
    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //set title
        (activity as MainActivity).setToolBarTitle(getString(R.string.setting))
        // Attaches this view before anything below can reach the presenter, since
        // inittheLanguageSelectionDisplay may trigger updateLanguageToServer through a simulated
        // click.
        presenter.view = this

        requireView().findViewById<LightTextView>(R.id.tv_version).text = "v 1.0.17"
        requireView().findViewById<TextView>(R.id.tv_zh).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_cn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_en).setOnClickListener(this)

        requireView().findViewById<RelativeLayout>(R.id.rl_vip).setOnClickListener(this)

        requireView().findViewById<RelativeLayout>(R.id.rl_t_and_c).setOnClickListener(this)

        requireView().findViewById<RelativeLayout>(R.id.rl_reset).setOnClickListener(this)

        requireView().findViewById<RelativeLayout>(R.id.rl_un_bind).setOnClickListener(this)

        requireView().findViewById<RegularTextView>(R.id.tv_logout).setOnClickListener(this)

        requireView().findViewById<RelativeLayout>(R.id.rl_delete_account).setOnClickListener(this)

        // Must run after the click listeners above are set, because it selects the language by
        // calling performClick on one of the language rows.
        inittheLanguageSelectionDisplay()

    }

    override fun onResume() {
        super.onResume()
        // The bar stays visible until displayIsVip or onError hides it.
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = VISIBLE
        context?.let {
            // The flag from StaticMethodObject is passed through as is, and displayIsVip resets it
            // to false once an answer arrives.
            presenter.requestIsVip(it, StaticMethodObject.instance.getIsComefromRefreshVIPStatusScheme())
        }
    }

    /**
     * Maps the stored locale code to its row and clicks it, so opening the page also persists the
     * locale, posts the language message and sends the language to the server. A code other than
     * the three listed highlights no row and sends nothing.
     */
    private fun inittheLanguageSelectionDisplay() {
        val thisLanguage: String? = LocaleHelper.getLanguage(context)

        when (thisLanguage) {
            "zh" -> requireView().findViewById<TextView>(R.id.tv_cn).performClick()
            "zh-rTW" -> requireView().findViewById<TextView>(R.id.tv_zh).performClick()
            "en" -> requireView().findViewById<TextView>(R.id.tv_en).performClick()
        }
    }

    /**
     * Draws the Traditional Chinese row as selected (check icon visible, bold, whiteThree text) or
     * unselected (icon INVISIBLE so it keeps its space, normal weight, greyishBrown text). The
     * colour is skipped when there is no context. selectedCN and selectedEN do the same for their
     * rows.
     */
    private fun selectedZH(selected: Boolean) {
        if (selected) {
            requireView().findViewById<ImageView>(R.id.iv_zh).visibility =
                VISIBLE
            requireView().findViewById<TextView>(R.id.tv_zh)
                .setTypeface(null, Typeface.BOLD)
            context?.let {
                it.resources?.let { itResources ->
                    requireView().findViewById<TextView>(
                        R.id.tv_zh
                    )
                        .setTextColor(
                            itResources.getColor(R.color.whiteThree)
                        )
                }
            }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_zh).visibility =
                INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_zh)
                .setTypeface(null, Typeface.NORMAL)
            context?.let {
                it.resources?.let { itResources ->
                    requireView().findViewById<TextView>(
                        R.id.tv_zh
                    )
                        .setTextColor(
                            itResources.getColor(R.color.greyishBrown)
                        )
                }
            }
        }

    }

    private fun selectedCN(selected: Boolean) {
        if (selected) {
            requireView().findViewById<ImageView>(R.id.iv_cn).visibility =
                VISIBLE
            requireView().findViewById<TextView>(R.id.tv_cn)
                .setTypeface(null, Typeface.BOLD)
            context?.let {
                it.resources?.let { itResources ->
                    requireView().findViewById<TextView>(
                        R.id.tv_cn
                    )
                        .setTextColor(
                            itResources.getColor(R.color.whiteThree)
                        )
                }
            }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_cn).visibility =
                INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_cn)
                .setTypeface(null, Typeface.NORMAL)
            context?.let {
                it.resources?.let { itResources ->
                    requireView().findViewById<TextView>(
                        R.id.tv_cn
                    )
                        .setTextColor(
                            itResources.getColor(R.color.greyishBrown)
                        )
                }
            }
        }

    }

    private fun selectedEN(selected: Boolean) {
        if (selected) {
            requireView().findViewById<ImageView>(R.id.iv_en).visibility =
                VISIBLE
            requireView().findViewById<TextView>(R.id.tv_en)
                .setTypeface(null, Typeface.BOLD)
            context?.let {
                it.resources?.let { itResources ->
                    requireView().findViewById<TextView>(
                        R.id.tv_en
                    )
                        .setTextColor(
                            itResources.getColor(R.color.whiteThree)
                        )
                }
            }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_en).visibility =
                INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_en)
                .setTypeface(null, Typeface.NORMAL)
            context?.let {
                it.resources?.let { itResources ->
                    requireView().findViewById<TextView>(
                        R.id.tv_en
                    )
                        .setTextColor(
                            itResources.getColor(R.color.greyishBrown)
                        )
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view maps to id 0, which matches no branch, so the click is ignored.
        val id: Int = v?.let { it.id } ?: 0
        // The cast runs on every click, so the host activity must be a MainActivity even for
        // branches that never use it.
        val mainActivity = activity as MainActivity
        when (id) {
            R.id.rl_delete_account -> {
                EventBus.getDefault().openWebView(
                    "https://docs.google.com/forms/d/e/FORM_ID/closedform"
                )
            }
            // "zh" is handled here. The order matters: all three rows are redrawn first so exactly
            // one is highlighted, then the locale is saved before the change message is posted, so
            // subscribers read strings in the new language. The server update comes last, and
            // updateLanguageSuccess or onError clears its progress bar.
            R.id.tv_cn -> {
                selectedZH(false)
                selectedCN(true)
                selectedEN(false)
                LocaleHelper.setLocale(context, "zh")
                EventBus.getDefault().changeLanguage("zh")
                context?.let {
                    requireView().findViewById<ProgressBar>(R.id.pb).visibility = VISIBLE
                    presenter.updateLanguageToServer(it)
                }

            }
            R.id.tv_zh -> {
                selectedZH(true)
                selectedCN(false)
                selectedEN(false)
                LocaleHelper.setLocale(context, "zh-rTW")
                EventBus.getDefault().changeLanguage("zh-rTW")
                context?.let {
                    requireView().findViewById<ProgressBar>(R.id.pb).visibility = VISIBLE
                    presenter.updateLanguageToServer(it)
                }
            }
            R.id.tv_en -> {
                selectedZH(false)
                selectedCN(false)
                selectedEN(true)
                LocaleHelper.setLocale(context, "en")
                EventBus.getDefault().changeLanguage("en")
                context?.let {
                    requireView().findViewById<ProgressBar>(R.id.pb).visibility = VISIBLE
                    presenter.updateLanguageToServer(it)
                }
            }
            R.id.rl_vip -> {
                mainActivity.startVIPFragment()
            }
            R.id.rl_t_and_c -> {
                mainActivity.startTandCFragment()
            }
            R.id.rl_reset -> {
                // Reset only re-arms the three tutorial flags and confirms with a dialog. It makes
                // no presenter call, so the progress bar is untouched.
                StaticMethodObject.instance.setIsRunTutorialNeed(true)
                StaticMethodObject.instance.setIsHorseListLiveTutorialNeed(true)
                StaticMethodObject.instance.setIsHorseListResultTutorialNeed(true)
                context?.let { context ->
                    StaticMethodObject.instance.showDialog(context, "", context.getString(R.string.horse_card_rest), null)
                }
            }
            R.id.rl_un_bind -> {
                // Unbinding needs confirmation. Only the positive listener shows the bar and calls
                // requestUnBind, and passing null as the other listener leaves the dialog's
                // default handling.
                context?.let { context ->
                    StaticMethodObject.instance.showVipDialogDialog(
                        context,
                        "",
                        context.getString(R.string.really_unbind),
                        DialogInterface.OnClickListener { dialog, which ->
                            requireView().findViewById<ProgressBar>(R.id.pb).visibility = VISIBLE
                            presenter.requestUnBind(context)
                        },
                        null
                    )
                }

            }
            R.id.tv_logout -> {
                // The bar is cleared by logoutSuccess or onError.
                context?.let { context ->
                    requireView().findViewById<ProgressBar>(R.id.pb).visibility = VISIBLE
                    presenter.requestLogout(context)
                }
            }
        }
    }

    /**
     * Delivered on the main thread because it writes to views. The labels were inflated under the
     * old locale, so each one is re-read from resources, along with the toolbar title. It needs
     * the view to exist, since requireView is called for each label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun languageChanged(event: ChangeLanguageMessage) {
        context?.let { context ->
            requireView().findViewById<LightTextView>(R.id.tv_vip).text =
                context.getString(R.string.become_vip)
            requireView().findViewById<LightTextView>(R.id.tv_joined_vip).text =
                context.getString(R.string.joined_vip)
            requireView().findViewById<LightTextView>(R.id.tv_unbind).text =
                context.getString(R.string.unbind)
            requireView().findViewById<LightTextView>(R.id.tv_new_user).text =
                context.getString(R.string.walk_through_t)
            requireView().findViewById<LightTextView>(R.id.tv_t_and_c).text =
                context.getString(R.string.terms)
            requireView().findViewById<LightTextView>(R.id.tv_reset).text =
                context.getString(R.string.reset_t)
            requireView().findViewById<RegularTextView>(R.id.tv_logout).text =
                context.getString(R.string.logout)
            requireView().findViewById<LightTextView>(R.id.tv_delete_account).text =
                context.getString(R.string.delete_account)
            (activity as MainActivity).setToolBarTitle(getString(R.string.setting))
        }
    }

    /**
     * The success message is not shown. Instead, VIP status is requested again with the refresh
     * flag set to true, so the rows switch away from the unbind option, and displayIsVip later
     * hides the bar.
     */
    override fun displayUnBindSuccess(success: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = VISIBLE
        context?.let {
            presenter.requestIsVip(it, true)
        }
    }

    override fun displayIsVip(isVIP: Boolean, subscription: Boolean) {

        // Clears the refresh flag that onResume passed in, so later resumes ask with false unless
        // something sets it again.
        StaticMethodObject.instance.saveIsComefromRefreshVIPStatusScheme(false)

        requireView().findViewById<ProgressBar>(R.id.pb).visibility = GONE

        // Exactly one of the three rows is left visible, and isVIP takes precedence. For example,
        // (true, true) shows unbind, (false, true) shows the joined-VIP row, and (false, false)
        // shows the become-VIP row.
        if (isVIP) {
            requireView().findViewById<RelativeLayout>(R.id.rl_joined_vip).visibility = GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_vip).visibility = GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_un_bind).visibility = VISIBLE
        } else if (subscription) {
            requireView().findViewById<RelativeLayout>(R.id.rl_joined_vip).visibility = VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_vip).visibility = GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_un_bind).visibility = GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_joined_vip).visibility = GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_vip).visibility = VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_un_bind).visibility = GONE
        }

    }

    override fun updateLanguageSuccess() {
        // Only hides the bar, because the labels were already relabelled through languageChanged
        // when the language changed.
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = GONE
    }

    override fun onError(error: String) {
        // This is the shared failure path for every presenter request, so it hides the bar before
        // showing the error text in a dialog with an empty title.
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = GONE
        context?.let { context ->
            StaticMethodObject.instance.showDialog(context, "", error, null)
        }

    }

    override fun logoutSuccess() {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = GONE
        // The username flag is cleared before the activity runs its logout, so any code run there
        // sees the logged-out state.
        MemorySave.hasUsername = false

        (activity as MainActivity).logout()
    }

}
