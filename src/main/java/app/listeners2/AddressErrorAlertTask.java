/*
 * Builds its alert text from the errors array and shows a one-button dialog. Because it touches
 * the UI, it must run on the main thread.
 */
package app.listeners2;

import com.belrito.R;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Locale;

import app.share.AlertDialogHelper;

/** The shipping address was not taken: shows the first error the checkout gave, or the generic one. */
public final class AddressErrorAlertTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] errors;

    /** mode is not stored and has no effect. */
    public AddressErrorAlertTask(CommonShippingFragment fragment, Object[] errors, int mode) {
        this.fragment = fragment;
        this.errors = errors;
    }

    @Override
    public void run() {
        // A detached fragment has no context for getString or the dialog, so the task ends without
        // showing anything.
        if (!fragment.isAdded()) return;
        // A non-null first entry is shown through String.valueOf. A null or empty array, or a null
        // first entry, falls back to the generic text.
        String message = errors != null && errors.length > 0 && errors[0] != null
                ? String.valueOf(errors[0]) : fragment.getString(R.string.ann_error_has_occured);
        // The OK label is uppercased using the device's default locale.
        new AlertDialogHelper(fragment.getCurrentContext()).showAlert(message,
                fragment.getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()), null, false);
    }
}
