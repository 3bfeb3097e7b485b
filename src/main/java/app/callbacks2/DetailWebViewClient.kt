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
     * Returning true stops the WebView from loading the URL, because the app handles it or hands
     * it to another app.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Store paths are routed in-app only for a checkout-logged-in session. Otherwise, a urlKey
        // of "url" loads normally and any other key opens the link externally.
        if (SessionManager.session(Realm.getDefaultInstance()).isCheckoutLoggedIn!!) {
            // Matching is by substring, so "/cart/add" must be checked before the broader "/cart"
            // test below. Those requests are consumed without any action.
            if (request!!.url.toString().contains("/cart/add")) {
                return true
            } else if (AppUtils.hasPathSegment(request.url, "products")) {
                // The last path segment is treated as the handle. An empty handle still consumes
                // the click.
                val handle = request.url.lastPathSegment
                val view2 = activity
                if (!TextUtils.isEmpty(handle)) {
                    val product = SessionManager.getProductByHandle(Realm.getDefaultInstance(), handle)
                    // The product is not stored locally, so the loading view is shown and
                    // DetailResultCallback reports the fetch outcome.
                    if (product == null) {
                        view2.loadingView.visibility = View.VISIBLE
                        CartSession.loadProduct(
                            handle,
                            DetailResultCallback(view2, handle, 0)
                        )
                    } else {
                        view2.showProduct(product)
                    }
                }
                return true
            } else if (AppUtils.hasPathSegment(request.url, "collections")) {
                val handle2 = request.url.lastPathSegment
                val view3 = activity
                if (!TextUtils.isEmpty(handle2)) {
                    val category =
                        SessionManager.categoryByHandle(Realm.getDefaultInstance(), handle2)
                    if (category == null) {
                        view3.loadingView.visibility = View.VISIBLE
                        ShopifyRequests.fetchProductList(handle2, DetailResultCallback(view3, handle2, 1))
                    } else {
                        val intent =
                            Intent(view3, CommonCategoryActivity::class.java)
                        intent.putExtra("categoryId", category.categoryID)
                        view3.startActivity(intent)
                    }
                }
                return true
            } else if (request.url.toString().contains("/blogs")) {
                AppUtils.openBlogUrl(request.url, activity, false)
                return true
            } else if (request.url.toString().contains("/account/login")) {
                val view4 = activity
                val next =
                    CommonLoginActivity::class.java
                val intent2 =
                    Intent(view4.getmContext(), next)
                intent2.putExtra("from", "loyalty")
                // Request code 600 marks the login result, and 500 below marks the sign-up result.
                view4.startActivityForResult(intent2, 600)
                return true
            } else if (request.url.toString().contains("/account/register")) {
                val view5 = activity
                val next2 = CommonSignUpActivity::class.java
                val intent3 =
                    Intent(view5.getmContext(), next2)
                intent3.putExtra("from", "loyalty")
                view5.startActivityForResult(intent3, 500)
                return true
            } else {
                // Reached only after the cart-add, account and blog checks, so only the remaining
                // cart URLs open the basket.
                return if (request.url.toString().contains("/cart")) {
                    val context = activity.getmContext()
                    androidx.appcompat.widget.b_2.a(
                        context,
                        AppUtils.getActivityClass("basket", false)
                    )
                    true
                } else {
                    val view6 = activity
                    val uri = request.url
                    // If no app can handle the URI, the exception is ignored and the click is
                    // still consumed.
                    try {
                        val intent4 = Intent("android.intent.action.VIEW")
                        intent4.data = uri
                        view6.startActivity(intent4)
                    } catch (th: Exception) {
                    }
                    true
                }
            }
        } else if ("url" == urlKey) {
            return false
        }
        val view7 = activity
        val uri2 = request!!.url
        try {
            val intent5 = Intent("android.intent.action.VIEW")
            intent5.data = uri2
            view7.startActivity(intent5)
        } catch (th2: Exception) {
        }
        return true
    }
}
