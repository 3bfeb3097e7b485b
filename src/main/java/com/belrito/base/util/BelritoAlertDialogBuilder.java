/*
 * Builds a centred vertical layout in code and wraps it in a platform AlertDialog, which is
 * created as the constructor's last step. Views are added top to bottom: icon, title, message,
 * positive button, negative button. Each one is skipped or hidden when its input is missing.
 * Callers open the dialog with show(), and can replace the positive button's click handling
 * through getPositiveButton().
 */
package com.belrito.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's alert: an optional icon, a title, a message and up to two buttons, each shown only
 * when it has a text. Both buttons close the dialog until a caller gives them another listener.
 */
public class BelritoAlertDialogBuilder {
    /**
     * Assigned last in the constructor, but the button listeners read it only when clicked, so it
     * is always set by then.
     */
    public final AlertDialog dialog;
    private final Button positiveButton;

    /** iconColor -1 leaves the icon's own colours; iconRes 0 or less shows no icon. */
    public BelritoAlertDialogBuilder(Context context, String title, String message, String positiveText,
                                     String negativeText, int iconRes, int iconColor) {
        int padding = AppUtils.dpToPx(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        // A resource id of 0 or below adds no view, so nothing takes space above the title.
        if (iconRes > 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            // As an int, -1 is opaque white, so a white tint can never be applied; any other
            // colour tints the whole image.
            if (iconColor != -1) icon.setColorFilter(iconColor);
            content.addView(icon);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            content.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setGravity(Gravity.CENTER);
            // Integer division: a 42 px padding gives 21 px above and below the message.
            messageView.setPadding(0, padding / 2, 0, padding / 2);
            content.addView(messageView);
        }
        positiveButton = button(context, positiveText);
        content.addView(positiveButton);
        // This button is not kept in a field, so closing the dialog is its only behaviour.
        content.addView(button(context, negativeText));
        dialog = new AlertDialog.Builder(context).setView(content).create();
    }

    private Button button(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        // GONE rather than INVISIBLE, so a button with no text leaves no empty gap in the layout.
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(view -> dialog.dismiss());
        return button;
    }

    public void show() {
        dialog.show();
    }

    public Button getPositiveButton() {
        return positiveButton;
    }
}
