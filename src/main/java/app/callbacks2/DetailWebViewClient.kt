/*
 * Intercepts link taps inside the product description WebView and turns them into in-app
 * navigation. When the app config's isCheckoutLoggedIn flag is set, the URL is matched in a fixed
 * order against cart-add, product, collection, blog, login, register and cart paths, and every
 * branch consumes the request. Otherwise the page either loads in place or goes to an external
 * viewer, depending on urlKey. Products and collections missing from Realm are fetched remotely,
 * and DetailResultCallback finishes the job on the UI thread.
 */
package app.callbacks2

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.share.SessionManager
import app.shopify.callbacks.CartSession
import app.shopify.callbacks.ShopifyRequests
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import com.belrito.base.util.AppUtils
import io.realm.Realm

class DetailWebViewClient(
    val activity: DetailTabDescriptionActivity,
    val urlKey: String
) :
    WebViewClient() {
    /**
     * Returning true stops the WebView from loading the URL itself; false lets it load normally.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (SessionManager.getAppConfig(Realm.getDefaultInstance()).isCheckoutLoggedIn!!) {
            // This test runs before the general /cart test. A URL like .../cart/add?id=1, which
            // also contains /cart, is therefore swallowed instead of opening the basket.
            if (request!!.url.toString().contains("/cart/add")) {
                return true
            } else if (AppUtils.hasPathSegment(request.url, "products")) {
                val handle = request.url.lastPathSegment
                // A null or empty last segment opens nothing, yet the URL is still consumed.
                if (!TextUtils.isEmpty(handle)) {
                    val product = SessionManager.getProductByHandle(Realm.getDefaultInstance(), handle)
                    if (product == null) {
                        // The loading view stays visible until the runnable built by
                        // DetailResultCallback hides it after the fetch reports back.
                        activity.loadingView.visibility = View.VISIBLE
                        CartSession.loadProduct(
                            handle,
                            DetailResultCallback(activity, handle, 0)
                        )
                    } else {
                        activity.showProduct(product)
                    }
                }
                return true
            } else if (AppUtils.hasPathSegment(request.url, "collections")) {
                val handle = request.url.lastPathSegment
                if (!TextUtils.isEmpty(handle)) {
                    val category =
                        SessionManager.categoryByHandle(Realm.getDefaultInstance(), handle)
                    if (category == null) {
                        activity.loadingView.visibility = View.VISIBLE
                        ShopifyRequests.fetchCollectionProducts(handle, DetailResultCallback(activity, handle, 1))
                    } else {
                        val intent =
                            Intent(activity, CommonCategoryActivity::class.java)
                        intent.putExtra("categoryId", category.categoryID)
                        activity.startActivity(intent)
                    }
                }
                return true
            } else if (request.url.toString().contains("/blogs")) {
                AppUtils.openBlogUrl(request.url, activity, false)
                return true
            } else if (request.url.toString().contains("/account/login")) {
                val loginClass =
                    CommonLoginActivity::class.java
                val intent =
                    Intent(activity.getContext(), loginClass)
                intent.putExtra("from", "loyalty")
                // The login and register screens use distinct request codes, 600 and 500, so their
                // results can be told apart in onActivityResult.
                activity.startActivityForResult(intent, 600)
                return true
            } else if (request.url.toString().contains("/account/register")) {
                val signUpClass = CommonSignUpActivity::class.java
                val intent =
                    Intent(activity.getContext(), signUpClass)
                intent.putExtra("from", "loyalty")
                activity.startActivityForResult(intent, 500)
                return true
            } else {
                return if (request.url.toString().contains("/cart")) {
                    val context = activity.getContext()
                    androidx.appcompat.widget.ScreenStarter.start(
                        context,
                        AppUtils.getActivityClass("basket", false)
                    )
                    true
                } else {
                    val uri = request.url
                    // Any exception, such as no app handling the URI, is ignored, and the URL
                    // still counts as handled.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = uri
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                    }
                    true
                }
            }
        } else if ("url" == urlKey) {
            // Without the flag, urlKey "url" returns false so the WebView loads every link in
            // place; any other key falls through to the external viewer below.
            return false
        }
        val uri = request!!.url
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            activity.startActivity(intent)
        } catch (e: Exception) {
        }
        return true
    }
}
