/*
 * Every public show method leads into one private show, which builds a BelritoAlertDialogBuilder,
 * shows it, styles the window and the positive button, and wires up the button and cancel
 * callbacks. The most recent builder stays in dialogBuilder, where AlertButtonClickListener reads
 * it to dismiss the dialog. Showing a second dialog replaces that reference. The two styling
 * methods are static, so they can be used without a helper instance.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.BelritoAlertDialogBuilder;

/**
 * Shows the app's alerts on one screen: a message or an alert with an OK button, the same with an
 * icon, a confirmation with OK and cancel, and the order success dialog. A button runs its
 * Runnable (if any) after closing the dialog.
 */
public class AlertDialogHelper {
    public final Context context;
    public final Activity activity;
    public BelritoAlertDialogBuilder dialogBuilder;

    public AlertDialogHelper(Context context) {
        this.context = context;
        // Null when the helper is given a context that is not an Activity.
        this.activity = context instanceof Activity ? (Activity) context : null;
    }

    /**
     * This and the three-argument showAlert below build the same dialog, with no title and no
     * icon.
     */
    public void showMessage(String message, String buttonTitle, Runnable onClick, boolean cancelable) {
        show(0, null, message, buttonTitle, onClick, null, null, cancelable);
    }

    public void showAlert(String message, String buttonTitle, Runnable onClick, boolean cancelable) {
        show(0, null, message, buttonTitle, onClick, null, null, cancelable);
    }

    public void showAlert(String title, String message, String buttonTitle, Runnable onClick, boolean cancelable) {
        show(0, title, message, buttonTitle, onClick, null, null, cancelable);
    }

    public void showIconAlert(int iconRes, String title, String message, String buttonTitle, Runnable onClick,
                              boolean cancelable) {
        show(iconRes, title, message, buttonTitle, onClick, null, null, cancelable);
    }

    public void showConfirmDialog(String title, String message, Runnable onConfirm, String confirmTitle,
                                  String cancelTitle) {
        // Passes no cancel callback, so cancelling this dialog runs nothing here, and the dialog
        // is always cancelable.
        show(0, title, message, confirmTitle, onConfirm, cancelTitle, null, true);
    }

    /**
     * Uses the app's standard confirm title and message with the platform OK and Cancel labels,
     * and runs onCancel when the dialog is cancelled.
     */
    public void showConfirmDialog(Runnable onConfirm, boolean cancelable, Runnable onCancel) {
        show(0, context.getString(R.string.alert_title_confirm), context.getString(R.string.alert_message_confirm),
                context.getString(android.R.string.ok), onConfirm, context.getString(android.R.string.cancel),
                onCancel, cancelable);
    }

    /** The dialog after an order is placed; OK runs onClick. */
    public void showSuccessDialog(Runnable onClick) {
        // The null button title becomes OK in show(). The dialog is not cancelable, so the shopper
        // has to press OK.
        show(R.drawable.order_success_icon, context.getString(R.string.order_success_alert_title),
                context.getString(R.string.order_success_alert_message), null, onClick, null, null, false);
    }

    private void show(int iconRes, String title, String message, String buttonTitle, Runnable onClick,
                      String cancelTitle, Runnable onCancel, boolean cancelable) {
        // A null title falls back to the platform OK label.
        if (buttonTitle == null) buttonTitle = context.getString(android.R.string.ok);
        // Replaces any earlier builder reference without closing the earlier dialog.
        dialogBuilder = new BelritoAlertDialogBuilder(context, title, message, buttonTitle, cancelTitle, iconRes, -1);
        dialogBuilder.dialog.setCancelable(cancelable);
        dialogBuilder.show();
        styleDialog(dialogBuilder, context);
        styleButton(context, dialogBuilder.getPositiveButton());
        // The positive button dismisses the dialog and then runs onClick; when onClick is null it
        // only dismisses.
        dialogBuilder.getPositiveButton().setOnClickListener(new AlertButtonClickListener(this, onClick));
        // A cancel listener is set only when onCancel is given. On Android it fires when the
        // dialog is cancelled, for example by Back while it is cancelable.
        if (onCancel != null) {
            dialogBuilder.dialog.setOnCancelListener(dialog -> onCancel.run());
        }
    }

    /** A white dialog with rounded corners. */
    public static void styleDialog(BelritoAlertDialogBuilder builder, Context context) {
        // A dialog without a window has nothing to restyle, so the method returns without changes.
        if (builder.dialog.getWindow() == null) return;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Converts 8 dp to pixels for the device's screen density.
        background.setCornerRadius(AppUtils.dpToPx(context, 8));
        builder.dialog.getWindow().setBackgroundDrawable(background);
    }

    /** A button in the theme colour with its readable text colour. */
    public static void styleButton(Context context, TextView button) {
        // Gives the button a rounded background in the theme colour and the matching button text
        // colour.
        AppUtils.setRoundedBackground(button, AppUtils.getThemeColor());
        button.setTextColor(AppUtils.getButtonTextColor());
    }
}
