/*
 * Drives the size guide WebView: a loading dialog is shown when each page starts and dismissed
 * when it finishes. When the stored settings enable web link handling, known shop paths are sent
 * to native screens instead of loading in the page, both when a page starts and when a link is
 * followed. Login and register close this activity at page start once their screen opens. Product
 * and collection links are handed off together with the activity's visitedUrls and the WebView,
 * and URLs already in visitedUrls are not redirected again at page start.
 */
package app.callbacks2

import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.share.LoyaltyNavigator
import app.share.SessionManager
import com.belrito.base.activity.SizeGuideActivity
import com.belrito.base.util.AppUtils
import com.belrito.base.view.ObservableWebView
import io.realm.Realm

class SizeGuideWebClient(
    val activity: SizeGuideActivity,
    val dialog: AlertDialog,
    val webView: ObservableWebView
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        dialog.dismiss()
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        dialog.show()
        // Settings are read from the default Realm on every page start, so a change applies from
        // the next navigation.
        if (SessionManager.getSettings(Realm.getDefaultInstance()).isWebLinkHandlingEnabled()) {
            // These checks match substrings of the whole URL and run in this order, so the first
            // match wins; a URL containing /account/login never reaches the later checks.
            if (url.contains("/account/login")) {
                LoyaltyNavigator.openLoyaltyLogin(activity)
                dialog.dismiss()
                activity.finish()
                return
            } else if (url.contains("/account/register")) {
                LoyaltyNavigator.openLoyaltySignUp(activity)
                dialog.dismiss()
                activity.finish()
                return
            } else if (url.contains("/cart")) {
                androidx.appcompat.widget.ScreenStarter.start(activity.getActivityContext(), AppUtils.getActivityClass("basket", false))
                // The basket screen starts without finishing this activity, and returning here
                // skips super.onPageStarted.
                return
            } else if (AppUtils.hasPathSegment(
                    Uri.parse(url),
                    "products"
                ) && !activity.visitedUrls.contains(
                    url
                )
            ) {
                // Only URLs not yet in visitedUrls are redirected, using the last path segment as
                // the handle. A product or collection URL already visited falls through and loads
                // normally.
                LoyaltyNavigator.openProductByHandle(
                    activity,
                    Uri.parse(url).lastPathSegment,
                    url,
                    activity.visitedUrls,
                    webView,
                    false
                )
                return
            } else if (AppUtils.hasPathSegment(
                    Uri.parse(url),
                    "collections"
                ) && !activity.visitedUrls.contains(
                    url
                )
            ) {
                LoyaltyNavigator.openCategoryByHandle(
                    activity,
                    Uri.parse(url).lastPathSegment,
                    url,
                    activity.visitedUrls,
                    webView,
                    false
                )
                return
            }
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (SessionManager.getSettings(Realm.getDefaultInstance()).isWebLinkHandlingEnabled()) {
            // Returning true stops the WebView from loading the request. /cart/add is swallowed
            // with no other action, and it is tested before the /cart case below.
            if (UrlMatcher.matches(request, "/cart/add")) {
                return true
            } else if (AppUtils.hasPathSegment(
                    request.url,
                    "products"
                ) && !ExcludedUrlMatcher.isExcluded(request, activity.visitedUrls)
            ) {
                LoyaltyNavigator.openProductByHandle(
                    activity,
                    request.url.lastPathSegment,
                    request.url.toString(),
                    activity.visitedUrls,
                    webView,
                    false
                )
                return true
            } else if (AppUtils.hasPathSegment(
                    request.url,
                    "collections"
                ) && !ExcludedUrlMatcher.isExcluded(request, activity.visitedUrls)
            ) {
                LoyaltyNavigator.openCategoryByHandle(
                    activity,
                    request.url.lastPathSegment,
                    request.url.toString(),
                    activity.visitedUrls,
                    webView,
                    false
                )
                return true
            } else if (UrlMatcher.matches(request, "/account/login")) {
                LoyaltyNavigator.openLoyaltyLogin(activity)
                return true
            } else if (UrlMatcher.matches(request, "/account/register")) {
                LoyaltyNavigator.openLoyaltySignUp(activity)
                return true
            } else if (UrlMatcher.matches(request, "/cart")) {
                androidx.appcompat.widget.ScreenStarter.start(activity.getActivityContext(), AppUtils.getActivityClass("basket", false))
                return true
            } else if (UrlMatcher.matches(request, "/blogs")) {
                AppUtils.openBlogUrl(request.url, activity, false)
                return true
            }
        }
        // When link handling is off, or no rule matches, the request falls back to the default
        // WebViewClient behaviour.
        return super.shouldOverrideUrlLoading(view, request)
    }
}
