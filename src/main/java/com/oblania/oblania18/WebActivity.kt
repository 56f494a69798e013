/*
 * Shows the web page whose URL comes from the launching intent's BUNDLE_KEY_LINK extra, with back
 * and refresh buttons. The WebView is set up through StaticMethodObject's setWebViewBasic, and the
 * object it returns offers page-start and page-finish callbacks that show and hide the progress
 * bar.
 */
package com.oblania.oblania18

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.oblania.oblania18.Util.StaticMethodObject

class WebActivity : AppCompatActivity() ,View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val intent = intent
        val cast_page = intent.getStringExtra("BUNDLE_KEY_LINK")

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_refresh).setOnClickListener(this)


        val webView = StaticMethodObject.getInstance().setWebViewBasic(findViewById<WebView>(R.id.web_view),false)
        webView.setOnPageStart { view, url, favicon ->
            try {
                findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
            }catch (e:Exception){

            }
        }
        webView.setOnPageFinish { view, url,isError ->
            try {
                findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
            }catch (e:Exception){

            }


        }

        // Shown before loading so the bar is visible even before the first page-start callback
        // fires.
        findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE

        findViewById<WebView>(R.id.web_view).loadUrl(cast_page)
    }

    override fun onClick(v: View?) {
       when(v?.id){
           R.id.iv_back ->{
               onBackPressed()
           }
           R.id.iv_refresh ->{
               val intent = intent
               val cast_page = intent.getStringExtra("BUNDLE_KEY_LINK")
               // Refresh reloads the URL from the intent, not the current page, so any navigation
               // inside the WebView is lost.
               findViewById<WebView>(R.id.web_view).loadUrl(cast_page)

           }
       }
    }


}
