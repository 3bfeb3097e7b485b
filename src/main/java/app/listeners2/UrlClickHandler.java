/*
 * Handles two clicks for a URL fragment's web view, chosen by mode. Mode 0 hands the current URL
 * to an external app, and any other mode steps the web view forward when it has history ahead.
 */
package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

import java.util.Objects;

public final class UrlClickHandler implements View.OnClickListener {
    // 0 opens the current page in an external browser, anything else moves the web view forward
    public final int mode;
    public final CommonUrlFragment fragment;

    public UrlClickHandler(CommonUrlFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Objects.requireNonNull(fragment);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Uri.parse fails on a null URL and startActivity fails when no app can view
                    // the link. Either exception is swallowed, leaving the click without effect.
                    intent.setData(Uri.parse(fragment.webView.getUrl()));
                    fragment.startActivity(intent);
                } catch (Exception unused) {
                }
                return;
            default:
                // The click is ignored when there is no forward history.
                if (fragment.webView.canGoForward()) {
                    fragment.webView.goForward();
                    return;
                }
                return;
        }
    }
}
