package androidx.core.view.inputmethod;

import android.app.Activity;
import android.view.View;

import com.belrito.R;
import com.belrito.base.fragment.CommonReviewFragment;

import java.util.Locale;

import app.share.AlertDialogHelper;

/**
 * The checkout review's answers on its screen. Mode 0: the request went through and the totals are
 * drawn again. Any other mode (1, 2, 3: the failed step) shows the failure's message, results[0],
 * or the generic error. The loading view goes either way.
 */
public final class b_2 {
    private b_2() {}

    public static void a(CommonReviewFragment fragment, Object[] results, int mode, Activity activity) {
        activity.runOnUiThread(() -> {
            fragment.loadingLayout.setVisibility(View.GONE);
            if (mode == 0) {
                fragment.refreshViews();
                return;
            }
            String message = results != null && results.length > 0 && results[0] != null
                    ? results[0].toString() : activity.getString(R.string.ann_error_has_occured);
            new AlertDialogHelper(activity).showAlert(message,
                    activity.getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()), null, false);
        });
    }
}
