/*
 * A button click listener that closes the helper's current dialog and then runs its action.
 */
package app.share;

import android.view.View;

/** Closes the helper's dialog, then runs the action (if any). */
public final class AlertButtonClickListener implements View.OnClickListener {
    public final AlertDialogHelper helper;
    public final Runnable action;

    public AlertButtonClickListener(AlertDialogHelper helper, Runnable action) {
        this.helper = helper;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Reads helper.dialogBuilder at click time, so it closes whichever dialog the helper built
        // most recently.
        helper.dialogBuilder.dialog.dismiss();
        if (action != null) action.run();
    }
}
