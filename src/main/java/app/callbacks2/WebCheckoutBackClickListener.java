/*
 * Back buttons on the web checkout screen. Mode 0 steps the web view back one page and ignores the
 * tap when it has no history; any other mode calls the activity's onBackPressed.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonWebCheckoutActivity;

public final class WebCheckoutBackClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonWebCheckoutActivity activity;

    public WebCheckoutBackClickListener(CommonWebCheckoutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                }
                return;
            default:
                activity.onBackPressed();
                return;
        }
    }
}
