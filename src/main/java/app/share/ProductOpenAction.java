/*
 * Captures what a product-open step needs, so that a completion arriving on any thread can act on
 * the UI thread.
 */
package app.share;

import android.app.AlertDialog;
import android.content.Context;

import com.belrito.base.activity.BelritoBaseActivity;

import model.Product;

/**
 * Completion callback that carries the dialog, product, index, extras and source into a
 * DialogDismissRunnable, which runs with the success flag on the UI thread.
 */
public final class ProductOpenAction implements BooleanCallback
{
    public final Context context;
    public final AlertDialog dialog;
    public final Product product;
    /**
     * index travels unchanged to DialogDismissRunnable.
     */
    public final int index;
    /**
     * extras is stored as the same array reference, not a copy.
     */
    public final String[] extras;
    public final String source;

    /**
     * runOnUiThread runs the runnable at once when already on the UI thread, and posts it
     * otherwise.
     */
    @Override
    public final void onComplete(boolean success) {
        // context must be a BelritoBaseActivity. Any other Context fails the cast with
        // ClassCastException before anything is posted.
        ((BelritoBaseActivity)context).runOnUiThread(new DialogDismissRunnable(dialog, success, context, product, index, extras, source));
    }

    public ProductOpenAction(final Context context, final AlertDialog dialog, final Product product, final int index, final String[] extras, final String source) {
        this.context = context;
        this.dialog = dialog;
        this.product = product;
        this.index = index;
        this.extras = extras;
        this.source = source;
    }
}
