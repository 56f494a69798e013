/*
 * Shows a string passed in as an argument and offers three buttons. Each button switches the app
 * language through LocaleHelper and then redisplays the lang string resource. newInstance stores
 * the string in the fragment's arguments under key A, and onCreate reads it back. onViewCreated
 * puts the string in the text view and registers the fragment as the click listener for all three
 * buttons.
 */
package com.oblania.oblania18.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.Presenter.TestingPresenter
import com.oblania.oblania18.R

import org.kodein.di.generic.instance

class EmptyTestingFragment : MVPFragment<TestingPresenter>(), View.OnClickListener {

    override val presenter: TestingPresenter by instance()

    lateinit var inputString: String

    companion object {
        /**
         * Passing the value through arguments rather than a constructor lets the framework restore
         * it when it recreates the fragment.
         */
        fun newInstance(inputString: String): EmptyTestingFragment{
            val args = Bundle()
            args.putString("A", inputString)
            return EmptyTestingFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the key are missing, the fixed fallback text is shown instead.
        inputString = arguments?.getString("A")?: "Can't getz"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_empty_testing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_show_lang)
            .text = inputString

        requireView().findViewById<Button>(R.id.bt_cn)
            .setOnClickListener(this)

        requireView().findViewById<Button>(R.id.bt_en)
            .setOnClickListener(this)

        requireView().findViewById<Button>(R.id.bt_zh)
            .setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // A null view maps to 0, which matches no button and falls into the empty else branch.
        when(v?.id ?: 0){
            R.id.bt_cn -> {

                // The text is read again after setLocale, so the label shows whatever resources
                // are in effect after the call.
                LocaleHelper.setLocale(context, "zh")
                requireView().findViewById<TextView>(R.id.tv_show_lang).text = getString(R.string.lang)

            }
            R.id.bt_en -> {

                LocaleHelper.setLocale(context, "en")
                requireView().findViewById<TextView>(R.id.tv_show_lang).text = getString(R.string.lang)

            }
            R.id.bt_zh -> {

                LocaleHelper.setLocale(context, "zh-rTW")
                requireView().findViewById<TextView>(R.id.tv_show_lang).text = getString(R.string.lang)

            }
            else -> {

            }
        }
    }

}
