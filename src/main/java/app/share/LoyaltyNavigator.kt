/*
 * Opens category and product screens from a link handle and starts login or sign-up for the
 * loyalty flow. For a handle it first searches the local Realm catalog. On a hit it navigates at
 * once. On a miss it shows a loading dialog and asks ShopifyRequests or CartSession to fetch the
 * item, and LinkLoadCallback then finishes the work through LinkNavigationTask on the UI thread.
 * Login and sign-up are started for a result with request codes 600 and 500 and the extra
 * from=loyalty.
 */
package app.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.shopify.callbacks.CartSession
import app.shopify.callbacks.ShopifyRequests
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.util.AppUtils
import io.realm.Realm
import app.model.Category
import model.Product

object LoyaltyNavigator {
    @JvmStatic
    fun openCategoryByHandle(context: Activity, handle: String, url: String,
                             failList: ArrayList<String>, view: WebView?, finishAfter: Boolean) {
        val realm = Realm.getDefaultInstance()
        // On a miss this closes the Realm, shows the dialog, starts the fetch and returns, leaving
        // navigation, finishing and failList updates to the callback.
        val category: Category = CatalogQueries.categoryByHandle(realm, handle) ?: return Unit.also {
            realm.close()
            val loadingDialog = AppUtils.createLoadingDialog(context)
            loadingDialog.show()
            ShopifyRequests.fetchCollectionProducts(handle, LinkLoadCallback(context, loadingDialog, handle, finishAfter, failList, url, view))
        }
        // categoryID is read here while the Realm is still open, and the Realm is closed on the
        // next line.
        NavigationHelper.openCategory(context, category.categoryID)
        realm.close()
        // Finishes the calling activity only after the new screen has been started.
        if (finishAfter) context.finish()
    }

    @JvmStatic
    fun openProductByHandle(context: Activity, handle: String, url: String, failList: ArrayList<String>, view: WebView?, finishAfter: Boolean) {
        val realm = Realm.getDefaultInstance()
        // A miss follows the same path as openCategoryByHandle, but loads through
        // CartSession.loadProduct.
        val product = CatalogQueries.productByHandle(realm, handle) ?: return Unit.also {
            realm.close()
            val loadingDialog = AppUtils.createLoadingDialog(context)
            loadingDialog.show()
            CartSession.loadProduct(handle, LinkLoadCallback(context, loadingDialog, handle, finishAfter, failList, url, view))
        }
        // openProduct reads product.productId before the Realm is closed on the next line.
        NavigationHelper.openProduct(context, product)
        realm.close()
        if (finishAfter) context.finish()
    }

    @JvmStatic
    fun openLoyaltyLogin(context: Activity) {
        val intent = Intent(context, CommonLoginActivity::class.java)
        intent.putExtra("from", "loyalty")
        // The caller's onActivityResult must check request code 600 to see this login's result.
        context.startActivityForResult(intent, 600)
    }

    @JvmStatic
    fun openLoyaltyLoginFromFragment(fragment: Fragment) {
        // The fragment must be attached, because fragment.context is null otherwise.
        val intent = Intent(fragment.context, CommonLoginActivity::class.java)
        intent.putExtra("from", "loyalty")
        // The result goes to the fragment's onActivityResult under request code 600.
        fragment.startActivityForResult(intent, 600)
    }

    @JvmStatic
    fun openLoyaltySignUp(context: Activity) {
        val intent = Intent(context, CommonSignUpActivity::class.java)
        intent.putExtra("from", "loyalty")
        // Sign-up results come back under request code 500, apart from login's 600.
        context.startActivityForResult(intent, 500)
    }

    @JvmStatic
    fun openLoyaltySignUpFromFragment(fragment: Fragment) {
        val intent = Intent(fragment.context, CommonSignUpActivity::class.java)
        intent.putExtra("from", "loyalty")
        fragment.startActivityForResult(intent, 500)
    }

    /**
     * Starts screens from any Context and never finishes the caller.
     */
    object NavigationHelper {
        @JvmStatic
        fun openCategory(context: Context, categoryId: String) {
            val intent = Intent(context, CommonCategoryActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openProduct(context: Context, product: Product) {
            val intent = Intent(context, AppUtils.getActivityClass("productDetail", true))
            intent.putExtra("productId", product.productId)
            context.startActivity(intent)
        }
    }
}
