/*
 * A login screen step chosen by mode: 0 makes statusView visible, and any other value calls
 * completeLogin. It switches no threads itself, so it runs wherever it is posted.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

public final class LoginRunnable implements Runnable {
    public final int mode;
    public final CommonLoginActivity activity;

    public LoginRunnable(CommonLoginActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.statusView.setVisibility(View.VISIBLE);
                return;
            default:
                activity.completeLogin();
                return;
        }
    }
}
