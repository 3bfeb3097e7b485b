/*
 * Click listener that opens the screen keyed "message" through ScanActivity.openScreen for the
 * stored activity, whatever view was clicked.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class ScanMessageClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public ScanMessageClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScanActivity.openScreen(activity, "message");
    }
}
