/*
 * Shows the terms page by loading a link from StaticMethodObject into a WebView, toggling a
 * progress bar as pages start and finish. On view creation the fragment binds itself to the
 * injected presenter, sets the toolbar title through MainActivity, and registers a refresh action
 * there that reloads the same link. Errors reported by the presenter hide the progress bar and
 * appear in a dialog.
 */
package com.oblania.oblania18.Page.TandCPage

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar

import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import org.kodein.di.generic.instance

class TandCFragment : MVPFragment<TandCContract.Presenter>(), TandCContract.View {

    companion object {
        fun newInstance() = TandCFragment()
    }

    override var bottomBarVisibility: Int = View.VISIBLE
    override var topBarVisibility: Int = View.VISIBLE
    override var topBarBackButtonVisibility: Int = View.VISIBLE
    override var topBarColor: Int? = R.color.deepRed
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE
    /**
     * Kodein resolves the presenter lazily on first access, which here is the setView call in
     * onViewCreated.
     */
    override val presenter: TandCContract.Presenter by instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tand_c, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding first lets presenter callbacks such as onError reach this fragment.
        presenter.setView(this)
        // Skipped when no context is attached; the cast throws unless the host activity is
        // MainActivity.
        context?.let {
            val title = it.getString(R.string.terms)
            (activity as MainActivity).setToolBarTitle(title)
        }
        val webViewClient = StaticMethodObject.instance.setWebViewBasic(requireView().findViewById(R.id.web_view), false)
        // The progress bar lookups are wrapped because requireView throws once the fragment's view
        // is gone, while WebView callbacks may still arrive.
        webViewClient.setOnPageStart { _: WebView?, _: String?, _: Bitmap? ->
            try{requireView().findViewById<ProgressBar>(R.id.pb).visibility=View.VISIBLE} catch (e: Exception) {}
        }
        webViewClient.setOnPageFinish { _: WebView?, _: String?, _: Boolean ->
            try{requireView().findViewById<ProgressBar>(R.id.pb).visibility=View.GONE} catch (e: Exception) {}
        }
        context?.let {
            val link = StaticMethodObject.instance.getTandCNoBGLink(it)
            Log.d("link", link)
            // Shown before loadUrl so the spinner covers the first load until the page-finish
            // callback hides it.
            requireView().findViewById<ProgressBar>(R.id.pb).visibility=View.VISIBLE
            requireView().findViewById<WebView>(R.id.web_view).loadUrl(link)
            (activity as MainActivity).setWebRefreshButtoClickFinish {
                // Runs from MainActivity's refresh action: it hides the bar, then reloads the
                // captured link.
                requireView().findViewById<ProgressBar>(R.id.pb).visibility=View.GONE
                requireView().findViewById<WebView>(R.id.web_view).loadUrl(link)
            }
        }

    }

    override fun displayTandC(tAndC: String) {
    }

    override fun onError(error: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility=View.GONE
        context?.let {
            StaticMethodObject.instance.showDialog(it, "", error, null)
        }
    }
}
