/*
 * Shows a VIP message, passed as HTML text through newInstance, with a back button and a know-more
 * button. Both buttons dismiss the dialog first. Back runs cancelAddfunction when it is set and
 * otherwise pops MainActivity's fragment back stack. Know-more runs beforeKnowMorefunction when it
 * is set and then always calls MainActivity.vipKonwMoreClick. Both paths cast the host activity to
 * MainActivity.
 */
package com.oblania.oblania18.DialogFragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Base.MyBaseDialogFragment
import com.oblania.oblania18.Font.RegularTextView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R

@FragmentWithArgs
class VIPDialogFragment : MyBaseDialogFragment() {
    @Arg
    var rawMessage: String? = null
    var cancelAddfunction: (() -> Unit)? = null
    var beforeKnowMorefunction: (() -> Unit)? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.dialog_fragment_vip, container, false)
        // Done in onCreateView because a window feature must be requested before the dialog's
        // content is set.
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)


        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Html.fromHtml turns the tags in rawMessage into styled text instead of showing them
        // literally.
        requireView().findViewById<RegularTextView>(R.id.tv_message).text =
            Html.fromHtml(rawMessage)
        requireView().findViewById<RegularTextView>(R.id.tv_back).setOnClickListener {
            dismiss()
            cancelAddfunction?.let {
                it.invoke()
            } ?: run {
                (activity as MainActivity).supportFragmentManager.popBackStack()
            }

        }
        requireView().findViewById<RegularTextView>(R.id.tv_know_more).setOnClickListener {
            dismiss()
            beforeKnowMorefunction?.let {
                it.invoke()
            }
            (activity as MainActivity).vipKonwMoreClick()

        }


    }

    companion object {
        fun newInstance(rawMessage: String): VIPDialogFragment {
            return VIPDialogFragmentBuilder(rawMessage).build()
        }
    }

}
