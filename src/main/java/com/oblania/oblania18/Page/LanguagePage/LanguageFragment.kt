/*
 * Lets the user pick one of three languages. Tapping an option stores the locale through
 * LocaleHelper, posts the new code on the default EventBus, then asks MainActivity to open the
 * warning fragment. The locale is stored before the event is posted and before navigation, so
 * whatever runs next already sees the new setting.
 */
package com.oblania.oblania18.Page.LanguagePage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.ExtensionFunction.changeLanguage
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R

import org.greenrobot.eventbus.EventBus

/**
 * Registers itself as the click listener so one onClick serves all three options.
 */
class LanguageFragment : MyBaseFragment(), View.OnClickListener {

    companion object {

        fun newInstance(): LanguageFragment =
            LanguageFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The IDs don't line up with the codes: tv_zh sends "zh-rTW" and tv_cn sends "zh", as the
        // branches below show.
        requireView().findViewById<LightTextView>(R.id.tv_zh).setOnClickListener(this)
        requireView().findViewById<LightTextView>(R.id.tv_cn).setOnClickListener(this)
        requireView().findViewById<LightTextView>(R.id.tv_en).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when(v?.id) {
            // Each branch casts the host to MainActivity, so this fragment must be shown inside
            // MainActivity or the cast throws.
            R.id.tv_cn -> {
                LocaleHelper.setLocale(context, "zh")
                EventBus.getDefault().changeLanguage("zh")
                (activity as MainActivity).startWarningFragment()
            }
            R.id.tv_zh -> {
                LocaleHelper.setLocale(context, "zh-rTW")
                EventBus.getDefault().changeLanguage("zh-rTW")
                (activity as MainActivity).startWarningFragment()
            }
            R.id.tv_en-> {
                LocaleHelper.setLocale(context, "en")
                EventBus.getDefault().changeLanguage("en")
                (activity as MainActivity).startWarningFragment()

            }
        }
    }


}
