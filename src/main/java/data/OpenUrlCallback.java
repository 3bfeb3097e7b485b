/*
 * A Runnable that dismisses the dialog held by an AlertDialogHelper.
 */
package data;

import app.share.AlertDialogHelper;

/** After a link in a dialog has been opened: closes that dialog. */
public final class OpenUrlCallback implements Runnable {
    public final AlertDialogHelper helper;

    public OpenUrlCallback(AlertDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // When no dialog builder exists, nothing is dismissed.
        if (helper.dialogBuilder != null) helper.dialogBuilder.dialog.dismiss();
    }
}
