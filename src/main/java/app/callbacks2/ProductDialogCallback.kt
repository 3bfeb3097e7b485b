/*
 * Hands the outcome of a product action back to the UI thread. onResult wraps the result, together
 * with the stored dialog, variant id, product id and position, in a DialogResultTask and posts it
 * through the owner activity's runOnUiThread.
 */
package app.callbacks2

import android.app.Activity
import android.app.AlertDialog
import app.share.ResultCallback
import com.belrito.base.activity.BaseProductDetailActivity

// kind 0 is created by the product detail screen, kind 1 by any other activity.
class ProductDialogCallback : ResultCallback {
    val dialog: AlertDialog?
    val kind: Int
    val owner: Any
    val position: Int
    val productId: String?
    val variantId: String?

    constructor(activity: BaseProductDetailActivity, dialog: AlertDialog?, variantId: String?, productId: String?, position: Int) {
        this.kind = 0
        this.owner = activity
        this.dialog = dialog
        this.variantId = variantId
        this.productId = productId
        this.position = position
    }

    /**
     * This constructor requires non-null ids, while the product-detail constructor accepts nulls.
     */
    constructor(activity: Activity, dialog: AlertDialog?, variantId: String, productId: String, position: Int) {
        this.kind = 1
        this.owner = activity
        this.dialog = dialog
        this.variantId = variantId
        this.productId = productId
        this.position = position
    }

    /**
     * kind only decides which type owner is cast to before the task is built; the arguments passed
     * are the same in both branches.
     */
    override fun onResult(result: Boolean) {
        when (this.kind) {
            0 -> {
                val activity = this.owner as BaseProductDetailActivity
                activity.runOnUiThread(DialogResultTask(this.dialog, result, this.variantId, activity, this.productId, this.position))
            }

            else -> {
                val activity = this.owner as Activity
                activity.runOnUiThread(DialogResultTask(this.dialog, result, this.variantId, activity, this.productId, this.position))
            }
        }
    }
}
