/*
 * Closes the dialog and then opens a screen for the chosen item: mode 0 leads to the category
 * screen, and any other mode leads to the product detail screen. When found is true, the item is
 * looked up in the default Realm through SessionManager, and its id is placed in the Intent
 * extras.
 */
package app.callbacks2

import android.app.AlertDialog
import android.content.Intent
import app.share.SessionManager
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.util.AppUtils
import io.realm.Realm

class DialogActionRunnable(
    val activity: BelritoBaseActivity,
    val dialog: AlertDialog,
    val found: Boolean,
    val itemId: String?,
    val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                dialog.dismiss()
                if (found) {
                    val categoryId = SessionManager.findCategory(Realm.getDefaultInstance(), itemId).getCategoryId()
                    val intent = Intent(activity, CommonCategoryActivity::class.java)
                    intent.putExtra("categoryId", categoryId)
                    activity.startActivity(intent)
                } else if ("all".equals(itemId, ignoreCase = true)) {
                    val intent = Intent(activity, CommonCategoryActivity::class.java)
                    intent.putExtra("categoryId", "all")
                    activity.startActivity(intent)
                }
            }
            else -> {
                dialog.dismiss()
                if (found) {
                    val productId = SessionManager.findProduct(Realm.getDefaultInstance(), itemId).getProductId()
                    // The detail screen also receives an id list, which here holds only this one
                    // product.
                    val idList = arrayOf(productId)
                    val intent = Intent(activity, AppUtils.getActivityClass("productDetail", true))
                    intent.putExtra("productId", productId)
                    intent.putExtra("productIdList", idList)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
