/*
 * Click listener that opens the screen keyed "your_profile" through ScanActivity.openScreen for
 * the stored activity, whatever view was clicked.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class ScanProfileClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public ScanProfileClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScanActivity.openScreen(activity, "your_profile");
    }
}
