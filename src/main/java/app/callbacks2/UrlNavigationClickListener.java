/*
 * Handles two web-view buttons on the showcase URL screen: mode 0 opens the current page in
 * another app through ACTION_VIEW, and any other mode moves forward in the web view's history when
 * it can.
 */
package app.callbacks2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

public final class UrlNavigationClickListener implements View.OnClickListener {

    public final CommonShowcaseUrlActivity activity;
    public final int mode;

    public UrlNavigationClickListener(CommonShowcaseUrlActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // Any failure, such as no app able to handle the intent or a null URL, is caught,
                // so the tap then does nothing.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(activity.webView.getUrl())));
                } catch (Exception ignored) {
                    //intent doesnt have a browser
                }
                break;
            default:
                // At the end of the history the tap does nothing.
                if (this.activity.webView.canGoForward()) {
                    this.activity.webView.goForward();
                }
                break;
        }
    }
}
