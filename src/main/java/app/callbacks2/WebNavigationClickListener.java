/*
 * Back buttons for the showcase URL screen: mode 0 uses the activity's own back handling, and any
 * other mode goes one page back in the web view only when its history allows it.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

public final class WebNavigationClickListener implements View.OnClickListener {

    public final CommonShowcaseUrlActivity activity;
    public final int mode;

    public WebNavigationClickListener(CommonShowcaseUrlActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                }
                break;
        }
    }
}
