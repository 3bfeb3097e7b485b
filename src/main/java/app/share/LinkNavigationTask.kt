/*
 * Runs on the UI thread once a handle lookup ends. Both paths cancel the loading dialog first. The
 * task then either opens the matching screen from the local Realm catalog or adds the url to
 * failList and loads it into the WebView. The two secondary constructors differ only in whether
 * context or handle comes first, and that order alone fixes the mode.
 */
package app.share

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.webkit.WebView
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.util.AppUtils
import io.realm.Realm

/**
 * Finishes a handle lookup after loading. Mode 0 handles a category and any other mode a product.
 * loaded is whether the lookup loaded it.
 */
class LinkNavigationTask internal constructor(private val mode: Int,
    private val dialog: AlertDialog, private val loaded: Boolean, private val context: Activity,
    private val handle: String, private val finishAfter: Boolean, private val failList: ArrayList<String>,
    private val url: String, private val view: WebView?) : Runnable {

    /**
     * Takes context before handle and sets mode 1, the product path.
     */
    internal constructor(dialog: AlertDialog, loaded: Boolean, context: Activity,
                         handle: String, finishAfter: Boolean, failList: ArrayList<String>,
                         url: String, view: WebView?)
        : this(1, dialog, loaded, context, handle, finishAfter, failList, url, view)

    /**
     * Takes handle before context and sets mode 0, the category path.
     */
    internal constructor(dialog: AlertDialog, loaded: Boolean, handle: String,
                         context: Activity, finishAfter: Boolean, failList: ArrayList<String>,
                         url: String, view: WebView?)
        : this(0, dialog, loaded, context, handle, finishAfter, failList, url, view)

    override fun run() {
        when (mode) {
            0 -> {
                dialog.cancel()
                if (loaded) {
                    val realm = Realm.getDefaultInstance()
                    // The id is read before realm.close(), because a managed Realm object can no
                    // longer be read once its Realm is closed.
                    val categoryId = CatalogQueries.categoryByHandle(realm, handle).categoryID
                    realm.close()
                    val intent = Intent(context, CommonCategoryActivity::class.java)
                    intent.putExtra("categoryId", categoryId)
                    context.startActivity(intent)
                    if (finishAfter) context.finish()
                } else if (handle.equals("all", ignoreCase = true)) {
                    val intent = Intent(context, CommonCategoryActivity::class.java)
                    intent.putExtra("categoryId", "all")
                    context.startActivity(intent)
                } else {
                    // The url is added to failList before it is loaded; with a null view nothing
                    // is loaded.
                    failList.add(url)
                    view?.loadUrl(url)
                }
            }
            else -> {
                dialog.cancel()
                if (loaded) {
                    val realm = Realm.getDefaultInstance()
                    val product = CatalogQueries.productByHandle(realm, handle)
                    val intent = Intent(context, AppUtils.getActivityClass("productDetail", true))
                    intent.putExtra("productId", product.productId)
                    // Closed only after product.productId has been read, for the same Realm reason
                    // as the category path.
                    realm.close()
                    context.startActivity(intent)
                    if (finishAfter) context.finish()
                } else {
                    failList.add(url)
                    view?.loadUrl(url)
                }
            }
        }
    }
}
