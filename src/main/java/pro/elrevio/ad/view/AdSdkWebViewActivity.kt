/*
 * startUrl puts the URL in the intent extra that onCreate reads back, and a missing URL loads
 * about:blank. Back steps through the page history before it closes the activity.
 */
package pro.elrevio.ad.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/** Shows a page of an ad (privacy policy, permissions, app description) in a WebView. */
class AdSdkWebViewActivity : Activity() {

    companion object {
        private const val KEY_URL = "url"

        @JvmStatic
        fun startUrl(context: Context, url: String?) {
            val intent = Intent(context, AdSdkWebViewActivity::class.java).putExtra(KEY_URL, url)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        // A WebViewClient keeps links opening inside this WebView instead of handing them to
        // another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(KEY_URL) ?: "about:blank")
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
