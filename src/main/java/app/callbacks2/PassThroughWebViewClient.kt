/*
 * A WebViewClient subclass whose three overrides only call the superclass with the same nullable
 * arguments.
 */
package app.callbacks2

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Every override only delegates to WebViewClient, so the WebView behaves exactly as with the
 * default client.
 */
class PassThroughWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The default WebViewClient returns false here, so the WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

    }
}
