/*
 * Runs after a link from the product detail screen was looked up. It always dismisses the dialog
 * first, then opens a category screen, a product detail screen or the raw URI. The two public
 * constructors take the same parameter types and differ only in order, and that order alone sets
 * the mode. Both lookups use Realm's default instance and the handle.
 */
package app.callbacks2

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import app.share.SessionManager
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.util.AppUtils
import io.realm.Realm

/**
 * Ends a link lookup from the product detail: handle before activity opens the category, activity
 * before handle the product. A failed lookup opens the link outside the app.
 */
class DetailDialogRunnable private constructor(
    val mode: Int,
    val dialog: AlertDialog,
    val found: Boolean,
    val handle: String,
    val activity: BaseProductDetailActivity,
    val uri: Uri
) : Runnable {
    /**
     * Kotlin tells the two constructors apart by parameter order; this one sets mode 0, the
     * category path.
     */
    constructor(dialog: AlertDialog, found: Boolean, handle: String, activity: BaseProductDetailActivity, uri: Uri) :
        this(0, dialog, found, handle, activity, uri)

    constructor(dialog: AlertDialog, found: Boolean, activity: BaseProductDetailActivity, handle: String, uri: Uri) :
        this(1, dialog, found, handle, activity, uri)

    override fun run() {
        dialog.dismiss()
        // When the lookup found nothing, uri is opened by its string form whatever the mode.
        if (!found) {
            AppUtils.openUrl(activity, uri.toString())
        } else if (mode == 0) {
            val intent = Intent(activity, CommonCategoryActivity::class.java)
            intent.putExtra("categoryId", SessionManager.categoryByHandle(Realm.getDefaultInstance(), handle).categoryID)
            activity.startActivity(intent)
        } else {
            val product = SessionManager.getProductByHandle(Realm.getDefaultInstance(), handle)
            // The product screen class comes from AppUtils.getActivityClass with the key
            // productDetail, the same call that DialogResultTask uses.
            val intent = Intent(activity, AppUtils.getActivityClass("productDetail", true))
            intent.putExtra("productId", product.productId)
            activity.startActivity(intent)
        }
    }
}
