package app.callbacks2

import android.app.AlertDialog
import android.content.Intent
import app.share.SessionManager
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.util.AppUtils
import io.realm.m0_2

/**
 * Mode 0 opens a category, and any other mode opens a product. The dialog is dismissed first in
 * both cases, even when nothing opens.
 */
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
                val ctx = activity
                val dlg = dialog
                val flag = found
                val cid = itemId
                dlg.dismiss()
                if (flag) {
                    // The id stored in the found category is passed on, not itemId itself.
                    val categoryName = SessionManager.findCategory(m0_2.V(), cid).getCategoryId()
                    val intent = Intent(ctx, CommonCategoryActivity::class.java)
                    intent.putExtra("categoryId", categoryName)
                    ctx.startActivity(intent)
                } else if ("all".equals(cid, ignoreCase = true)) {
                    val intent = Intent(ctx, CommonCategoryActivity::class.java)
                    intent.putExtra("categoryId", "all")
                    ctx.startActivity(intent)
                }
            }
            else -> {
                val ctx = activity
                val dlg = dialog
                val flag = found
                val pid = itemId
                dlg.dismiss()
                if (flag) {
                    val product = SessionManager.findProduct(m0_2.V(), pid).getProductId()
                    val idList = arrayOf(product)
                    // The list extra holds just this one product id.
                    val intent = Intent(ctx, AppUtils.getActivityClass("productDetail", true))
                    intent.putExtra("productId", product)
                    intent.putExtra("productIdList", idList)
                    ctx.startActivity(intent)
                }
            }
        }
    }
}
