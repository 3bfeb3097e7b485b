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
    public final Product type;
    public final int position;
    public final String[] values;
    public final String label;

    public DialogDismissRunnable(AlertDialog alertDialog, boolean success, Context context, Product productType, int position, String[] values, String label) {
        this.dialog = alertDialog;
        this.success = success;
        this.context = context;
        this.type = productType;
        this.position = position;
        this.values = values;
        this.label = label;
    }

    @Override
    public final void run() {
        AlertDialog alertDialog = this.dialog;
        boolean succeeded = this.success;
        Context context = this.context;
        Product productType = this.type;
        int position = this.position;
        String[] values = this.values;
        String label = this.label;
        // The dismiss comes first, so the dialog is gone even if applying the selection throws.
        alertDialog.dismiss();
        if (succeeded) {
            AppUtils.applyVariantSelection(context, productType, position, values, label);
        }
    }
}
