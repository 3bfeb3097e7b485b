package app.share;

import android.app.AlertDialog;
import android.content.Context;

import com.belrito.base.util.AppUtils;

import model.Product;

// Dismisses the dialog and, on success, applies the variant selection
public final class DialogDismissRunnable implements Runnable {
    /**
     * The dialog is always dismissed. The variant selection is applied only on success.
     */
    public final AlertDialog dialog;
    public final boolean success;
    public final Context context;
    public final Product product;
    public final int position;
    public final String[] extras;
    public final String source;

    public DialogDismissRunnable(AlertDialog dialog, boolean success, Context context, Product product, int position, String[] extras, String source) {
        this.dialog = dialog;
        this.success = success;
        this.context = context;
        this.product = product;
        this.position = position;
        this.extras = extras;
        this.source = source;
    }

    @Override
    public final void run() {
        // The dismiss comes first, so the dialog is gone even if opening the product throws.
        dialog.dismiss();
        if (success) {
            AppUtils.openProductDetail(context, product, position, extras, source);
        }
    }
}
