/*
 * Shows the page at link in a web view, with a red top bar that has back and refresh buttons. A
 * progress bar is shown when a page starts loading and hidden when it finishes, whether or not the
 * load failed. The activity's refresh button reloads the same link. newInstance passes the link to
 * WebFragmentBuilder.
 */
package com.oblania.oblania18.Page.WebPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

class WebFragment : MyBaseFragment() {

    /**
     * Read in onViewCreated and on each refresh, so it must be set before the view is created.
     */
    var link: String? = null

    /**
     * These overrides ask for a visible bar with visible back and refresh buttons, and a white
     * back button on a deepRed bar.
     */
    override var topBarBackButtonVisibility: Int = View.VISIBLE

    override var topBarRefreshButtonVisibility: Int = View.VISIBLE

    override var topBarVisibility: Int = View.VISIBLE

    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE

    override var topBarColor: Int? = R.color.deepRed

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).setToolBarTitle("")
        val client = StaticMethodObject.instance.setWebViewBasic(requireView().findViewById(R.id.web_view), false)

        client.setOnPageStart { webView, url, favicon ->
            try {
                requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
            } catch (e: Exception) {

            }
        }

        // Load failure is ignored here; the bar is hidden on every finish.
        client.setOnPageFinish { _, _, _ ->
            try {
                // The try drops exceptions from requireView when this fires after the view is
                // destroyed.
                requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
            } catch (e: Exception) {

            }
        }

        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
        requireView().findViewById<WebView>(R.id.web_view).loadUrl(link)

        (activity as MainActivity).setWebRefreshButtoClickFinish {
            // The refresh hides the bar and reloads; the page-start callback shows it again.
            requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
            requireView().findViewById<WebView>(R.id.web_view).loadUrl(link)
        }
    }

    companion object {

        fun newInstance(link: String): WebFragment {
            return WebFragmentBuilder(link).build()
        }
    }
}
