/*
 * Closes a dialog and, when the request succeeded, opens either the blog list or a single article.
 * Which one depends on the kind fixed by the constructor used. It can also finish the calling
 * activity.
 */
package app.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.BelritoBaseActivity;

// Dismisses the dialog and, on success, opens the blog or the article
public final class DialogNavigationRunnable implements Runnable {
    /**
     * 0 opens CommonBlogActivity, 1 opens BlogArticleDetailActivity; the two constructors differ
     * only in argument order and set it.
     */
    public final int kind;
    public final AlertDialog dialog;
    public final boolean success;
    public final Context context;
    public final Object[] args;
    public final Boolean finishOnSuccess;

    /**
     * Context before args selects kind 1, the article screen.
     */
    public DialogNavigationRunnable(AlertDialog dialog, boolean success, Context context, Object[] args, Boolean finishOnSuccess) {
        this.kind = 1;
        this.dialog = dialog;
        this.success = success;
        this.context = context;
        this.args = args;
        this.finishOnSuccess = finishOnSuccess;
    }

    /**
     * Args before context selects kind 0, the blog list screen.
     */
    public DialogNavigationRunnable(AlertDialog dialog, boolean success, Object[] args, Context context, Boolean finishOnSuccess) {
        this.kind = 0;
        this.dialog = dialog;
        this.success = success;
        this.args = args;
        this.context = context;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                if (success) {
                    // Both blogId and blogName must be present; with fewer args no blog opens, but
                    // the activity may still finish.
                    if (args != null && args.length > 1) {
                        // args[0] and args[1] are cast to String, so other types throw
                        // ClassCastException.
                        Intent intent = new Intent(context, CommonBlogActivity.class);
                        intent.putExtra("blogId", (String) args[0]);
                        intent.putExtra("blogName", (String) args[1]);
                        context.startActivity(intent);
                    }
                    // finishOnSuccess must be non-null when the context is a BelritoBaseActivity,
                    // or unboxing throws.
                    if ((context instanceof BelritoBaseActivity) && finishOnSuccess.booleanValue()) {
                        ((BelritoBaseActivity) context).finish();
                        return;
                    }
                    return;
                }
                return;
            // args must be non-null and non-empty here, since args[0] is read without a check.
            default:
                dialog.dismiss();
                if (success) {
                    Intent intent = new Intent(context, BlogArticleDetailActivity.class);
                    intent.putExtra("articleId", (String) args[0]);
                    context.startActivity(intent);
                    if ((context instanceof BelritoBaseActivity) && finishOnSuccess.booleanValue()) {
                        ((BelritoBaseActivity) context).finish();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
