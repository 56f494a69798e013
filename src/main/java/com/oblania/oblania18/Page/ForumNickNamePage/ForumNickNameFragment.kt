/*
 * Shows a nickname edit screen whose logic lives in an injected presenter. On view creation it
 * wires the back and confirm buttons, hands itself to the presenter, and registers the edit field
 * so each text change comes back as a count label. A confirm tap asks the presenter for a local
 * length check. Only a success verdict shows the progress bar and starts the network update, which
 * ends either in popping this screen or in an error dialog.
 */
package com.oblania.oblania18.Page.ForumNickNamePage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.Font.LightEditView
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticIntAndString.USER_NAME_LIMIT
import com.oblania.oblania18.Util.StaticMethodObject

import org.kodein.di.generic.instance

class ForumNickNameFragment : MVPFragment<ForumNickNameContract.Presenter>(),
    ForumNickNameContract.View,
    View.OnClickListener {
    override var effectTopBar: Boolean = false
    /**
     * Resolved lazily from the Kodein container, so a binding for the contract's Presenter must
     * exist before the first access in onViewCreated.
     */
    override val presenter: ForumNickNameContract.Presenter by instance<ForumNickNameContract.Presenter>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View?
    {
        return inflater.inflate(R.layout.fragment_forum_nick_name,container,false)
    }
    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: Bundle?
    )
    {
        super.onViewCreated(view, savedInstanceState)
        // Swallows taps on the top bar so they do not reach views underneath
        requireView().findViewById<RelativeLayout>(R.id.rl_top_container).setOnClickListener{ }
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        // Must come before registerNameCount, because the text-change stream emits the current
        // text on subscription and a null view would drop that first count.
        presenter.view = this
        presenter.registerNameCount(requireView().findViewById<LightEditView>(R.id.ed_nickname),USER_NAME_LIMIT)
    }
    companion object {
        fun newInstance() = ForumNickNameFragment()
    }



    override fun onClick(v: android.view.View?)
    {
        when(v?.id)
        {
            R.id.iv_back ->
            {
                fragmentManager?.popBackStack()
            }
            R.id.tv_confirm ->
            {
                // Sends nothing itself; the presenter replies synchronously through
                // nickNameLocalCheckResult.
                presenter.nickNameLocalCheck(requireView().findViewById<LightEditView>(R.id.ed_nickname).text.toString())

            }
        }
    }

    override fun updaetUserNameSuccess()
    {
        // Hides the spinner that was made visible when the local check succeeded, before leaving
        // the screen.
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = android.view.View.GONE
        fragmentManager?.popBackStack()
        checkUserNameHelper.runBeforeCheckUserNameAction()
    }

    override fun displayTextCountForName(s: String,isTooLong:Boolean)
    {
        requireView().findViewById<LightTextView>(R.id.tv_text_count_for_name).text = s
        // Skipped while the fragment is detached, since the colors need a Context; the count text
        // above is still set.
        context?.let {
            val color = if (isTooLong){
                it.resources.getColor(R.color.deepRed)

            }else
            {
                it.resources.getColor(R.color.greyishBrown)
            }
            requireView().findViewById<LightTextView>(R.id.tv_text_count_for_name).setTextColor(color)
        }

    }
    override fun onError(error: String)
    {
        // Also hides the spinner, so the screen does not stay in a loading state after a failed
        // update.
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = android.view.View.GONE

        context?.let {
            StaticMethodObject.getInstance().showDialog(it,"",error,null)
        }
    }

    override fun nickNameLocalCheckResult(r: ForumNickNameContract.LocalCheckResult)
    {
        context?.let {
        // Every branch needs a Context for a dialog or for the request, so nothing happens while
        // detached.
        when(r)
        {
            ForumNickNameContract.LocalCheckResult.success ->
            {
                requireView().findViewById<ProgressBar>(R.id.pb).visibility = android.view.View.VISIBLE
                // Reads the field again rather than reusing the string that was checked; both
                // normally match because the check callback runs synchronously.
                presenter.requestUpdateUsername(it,requireView().findViewById<LightEditView>(R.id.ed_nickname).text.toString())
            }
            ForumNickNameContract.LocalCheckResult.no_content ->
            {
                StaticMethodObject.getInstance().showDialog(it,"",it.resources.getString(R.string.plz_enter_nick_name),null)
            }
            ForumNickNameContract.LocalCheckResult.content_too_much ->
            {
                StaticMethodObject.getInstance().showDialog(it,"",it.resources.getString(R.string.nickname_too_much),null)
            }
        }
        }
    }
}
