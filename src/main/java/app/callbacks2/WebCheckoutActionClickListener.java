/*
 * Handles the two web checkout action buttons by mode. Mode 0 opens the main screen and finishes
 * checkout, using the "from" extra to say whether SessionManager found a review order in the
 * default Realm. Other modes share the web view's current URL as plain text through a system
 * chooser.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import app.share.SessionManager;

import com.belrito.base.activity.CommonWebCheckoutActivity;

public final class WebCheckoutActionClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonWebCheckoutActivity activity;

    public WebCheckoutActionClickListener(CommonWebCheckoutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                {
                    Class screenClass = com.belrito.base.util.AppUtils.getActivityClass(com.belrito.base.util.AppUtils.getMainScreen(), true);
                    Intent intent = new Intent(activity, screenClass);
                    // The extra is "review" when findReviewOrder returns an object and "order"
                    // when it returns null.
                    intent.putExtra("from", SessionManager.findReviewOrder(io.realm.Realm.getDefaultInstance()) != null ? "review" : "order");
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
            default:
                {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, activity.webView.getUrl());
                    activity.startActivity(Intent.createChooser(intent, "Sharing Options"));
                    return;
                }
        }
    }
}
