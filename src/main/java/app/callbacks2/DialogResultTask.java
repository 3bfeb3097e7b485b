/*
 * Dismisses the loading dialog, if there is one. On success it then starts the product detail
 * activity with the product id, a one-element id list, the variant id and a position. A failure
 * only dismisses the dialog.
 */
package app.callbacks2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.util.AppUtils;

/**
 * After a product was loaded behind a loading dialog: closes the dialog and, when the load
 * succeeded, opens the product's detail screen on the variant.
 */
public final class DialogResultTask implements Runnable {
    public final AlertDialog dialog;
    public final boolean success;
    public final String variantId;
    public final Activity activity;
    public final String productId;
    public final int position;

    public DialogResultTask(AlertDialog dialog, boolean success, String variantId, Activity activity, String productId,
                            int position) {
        this.dialog = dialog;
        this.success = success;
        this.variantId = variantId;
        this.activity = activity;
        this.productId = productId;
        this.position = position;
    }

    @Override
    public void run() {
        // A null dialog is allowed; dismissal is skipped, but navigation still follows on success.
        if (dialog != null) dialog.dismiss();
        if (!success) return;
        // The target class is looked up with the key productDetail through
        // AppUtils.getActivityClass.
        Intent intent = new Intent(activity, AppUtils.getActivityClass("productDetail", true));
        intent.putExtra("productId", productId);
        // productIdList holds only this product, for example {"p1"} for productId "p1", so the
        // detail screen gets a list of one.
        intent.putExtra("productIdList", new String[]{productId});
        intent.putExtra("variantId", variantId);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
