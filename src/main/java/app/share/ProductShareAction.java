package app.share;

import android.app.AlertDialog;
import android.content.Context;

import com.belrito.base.activity.BelritoBaseActivity;

import model.Product;

/**
 * Completion callback that carries the dialog, product, index, tags and message into a
 * DialogDismissRunnable, which runs with the success flag on the UI thread.
 */
public final class ProductShareAction implements BooleanCallback
{
    public final Context context;
    public final AlertDialog dialog;
    public final Product product;
    public final int index;
    public final String[] tags;
    public final String message;

    @Override
    public final void onComplete(boolean success) {
        // context must be a BelritoBaseActivity. Any other Context fails the cast with
        // ClassCastException before anything is posted.
        ((BelritoBaseActivity)context).runOnUiThread(new DialogDismissRunnable(dialog, success, context, product, index, tags, message));
    }

    public ProductShareAction(final Context context, final AlertDialog dialog, final Product product, final int index, final String[] tags, final String message) {
        this.context = context;
        this.dialog = dialog;
        this.product = product;
        this.index = index;
        this.tags = tags;
        this.message = message;
    }
}
