/*
 * Drives a store WebView for CommonShowcaseUrlActivity. When native navigation is on, either in
 * the app config or forced by the activity, store links for login, sign-up, cart, products,
 * collections and blogs are sent to native screens instead of loading in the page. onPageStarted
 * catches these as loading begins; otherwise it tints the back and forward buttons and shows the
 * progress bar, which onPageFinished hides. shouldOverrideUrlLoading catches links before
 * navigation and hands non-web, Play Store and Google Maps links to an outside app.
 */
package app.callbacks2

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.belrito.R
import app.share.LoyaltyNavigator
import app.share.SessionManager
import com.belrito.base.activity.CommonShowcaseUrlActivity
import com.belrito.base.util.AppUtils
import io.realm.Realm

class ShowcaseWebViewClient(val activity: CommonShowcaseUrlActivity) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        val realmInstance = Realm.getDefaultInstance()
        val appConfig = SessionManager.getAppConfig(realmInstance)
        val appId = appConfig.getAppId()

        // One app's product designer page needs the camera
        if (appId == "APP_ID_PLACEHOLDER") {
            if (url.contains("create-your-lip-product")) {
                val cameraPermission = Manifest.permission.CAMERA

                // The permission is requested only while it is not yet granted. The result is
                // delivered to the activity's own permission callback.
                if (activity.checkSelfPermission(cameraPermission) != PackageManager.PERMISSION_GRANTED) {

                    val permissions = arrayOf<String>(cameraPermission)
                    ActivityCompat.requestPermissions(activity, permissions, 100)
                }
            }
        }

        // Either the config flag or the activity's forceNativeNavigation turns interception on.
        // With both off, every URL loads in the page.
        val config = SessionManager.getAppConfig(Realm.getDefaultInstance())

        if (config.isNativeNavigationEnabled() || activity.forceNativeNavigation) {
            // The checks run in order and the first match wins. For example, a URL containing both
            // /cart and /products opens the basket, not the product.
            if (url?.contains("/account/login") == true) {
                LoyaltyNavigator.openLoyaltyLogin(activity)
                // Finishing the activity drops the web screen, so going back from the native
                // screen does not return to this page.
                activity.finish()
                return
            } else if (url?.contains("/account/register") == true) {
                LoyaltyNavigator.openLoyaltySignUp(activity)
                activity.finish()
                return
            } else if (url?.contains("/cart") == true) {
                activity.startActivity(
                    Intent(
                        activity,
                        AppUtils.getActivityClass("basket", false)
                    )
                )
                activity.finish()
                return
            } else if (AppUtils.hasPathSegment(Uri.parse(url), "products") && !activity.handledUrls.contains(url)) {
                val handle = Uri.parse(url).lastPathSegment
                LoyaltyNavigator.openProductByHandle(activity, handle, url, activity.handledUrls, activity.webView, true)
                // Unlike the account and cart branches, this branch keeps the activity open. The
                // last flag is true here and false in shouldOverrideUrlLoading.
                return
            } else if (AppUtils.hasPathSegment(Uri.parse(url), "collections") && !activity.handledUrls.contains(url)) {
                val handle = Uri.parse(url).lastPathSegment
                LoyaltyNavigator.openCategoryByHandle(activity, handle, url, activity.handledUrls, activity.webView, true)
                return
            } else if (url?.contains("/blogs") == true) {
                // Any URL containing /blogs opens through AppUtils.openBlogUrl, and the activity
                // stays open.
                AppUtils.openBlogUrl(Uri.parse(url), activity, true)
                return
            }
        }
        // Only URLs that were not sent to native screens above get the button tinting and the
        // progress bar.
        super.onPageStarted(view, url, favicon)
        // Each button is tinted color_26 when history allows moving that way and base_selected
        // when it does not. updateNavigationButtons is called only in the enabled cases.
        if (activity.webView.canGoBack()) {
            activity.updateNavigationButtons()
            activity.backButton.setColorFilter(
                ContextCompat.getColor(activity, R.color.color_26),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            activity.backButton.setColorFilter(
                ContextCompat.getColor(activity, R.color.base_selected),
                PorterDuff.Mode.SRC_IN
            )
        }
        if (activity.webView.canGoForward()) {
            activity.updateNavigationButtons()
            activity.forwardButton.setColorFilter(
                ContextCompat.getColor(activity, R.color.color_26),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            activity.forwardButton.setColorFilter(
                ContextCompat.getColor(activity, R.color.base_selected),
                PorterDuff.Mode.SRC_IN
            )
        }
        // The progress bar shown here is hidden again in onPageFinished.
        activity.progressBar.visibility = View.VISIBLE
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest
    ): Boolean {
        // Only http and https URLs outside the Play Store and Google Maps prefixes stay on the
        // WebView path. Anything else, such as a tel: or mailto: link or a Maps link, goes to the
        // else branch.
        if (URLUtil.isNetworkUrl(request.url.toString()) &&
            !request.url.toString().startsWith("https://play.google.com/") &&
            !request.url.toString().startsWith("https://maps.app.goo") &&
            !request.url.toString().startsWith("https://goo.gl/maps") &&
            !request.url.toString().startsWith("https://maps.google.com")
        ) {
            val realmInstance = Realm.getDefaultInstance()
            val appConfig = SessionManager.getAppConfig(realmInstance)
            if (appConfig.isNativeNavigationEnabled() || activity.forceNativeNavigation) {
                // /cart/add is tested before /cart, and a match is consumed with no action, so
                // that navigation is dropped instead of opening the basket.
                if (UrlMatcher.matches(request, "/cart/add")) {
                    return true
                } else if (AppUtils.hasPathSegment(request.getUrl(), "products") && !ExcludedUrlMatcher.isExcluded(request, activity.handledUrls)) {
                    LoyaltyNavigator.openProductByHandle(
                        activity,
                        request.getUrl().lastPathSegment,
                        request.getUrl().toString(),
                        activity.handledUrls,
                        activity.webView,
                        false
                    )
                    return true
                } else if (AppUtils.hasPathSegment(request.getUrl(), "collections") && !ExcludedUrlMatcher.isExcluded(request, activity.handledUrls)) {
                    LoyaltyNavigator.openCategoryByHandle(
                        activity,
                        request.getUrl().lastPathSegment,
                        request.getUrl().toString(),
                        activity.handledUrls,
                        activity.webView,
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
                    activity.startActivity(
                        Intent(
                            activity,
                            AppUtils.getActivityClass("basket", false)
                        )
                    )
                    return true
                } else if (UrlMatcher.matches(request, "/blogs")) {
                    AppUtils.openBlogUrl(request.getUrl(), activity, false)
                    return true
                }
            }
            // Network URLs with native navigation off, or matching no branch, fall through to the
            // default handling, which returns false and lets the WebView load them.
            return super.shouldOverrideUrlLoading(view, request)
        } else {
            // Non-web, store and map links go to an outside app
            val url = request.url
            // ACTION_VIEW with the link as data lets the system pick an app. If none can open it,
            // the exception is swallowed and true is still returned, so the WebView never loads
            // the link itself.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = url
                activity.startActivity(intent)
            } catch (e: Exception) {
                // no app can open the link
            }
            return true
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Called when the page finish loaded
        super.onPageFinished(view, url)
        // Hides the progress bar that onPageStarted made visible.
        activity.progressBar.visibility = View.GONE
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // The default returns null, which lets the WebView fetch every resource itself.
        return super.shouldInterceptRequest(view, request)
    }
}
