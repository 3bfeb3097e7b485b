/*
 * Ends a login attempt by touching the activity's views, so it has to run on the UI thread, as
 * Android requires for view changes.
 */
package runnables;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

/**
 * After a sign-in has loaded the customer: the login screen closes with RESULT_OK, or, when the
 * customer could not be loaded, the form can be used again and the login error shows.
 */
public final class LoginRunnable implements Runnable {
    public final CommonLoginActivity activity;
    public final boolean success;

    /** mode is not stored and has no effect. */
    public LoginRunnable(CommonLoginActivity activity, boolean success, int mode) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        // The progress bar is hidden first in both outcomes.
        activity.progressBar.setVisibility(View.GONE);
        if (success) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // On failure the activity stays open: completeLogin runs, then showLoginError.
            activity.completeLogin();
            activity.showLoginError();
        }
    }
}
