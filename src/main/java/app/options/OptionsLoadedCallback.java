/*
 * A Runnable that closes the customizer activity's progress dialog once its options are loaded. It
 * keeps the options list it was given, but run() only touches the dialog.
 */
package app.options;

import java.util.ArrayList;

import com.belrito.base.activity.CustomizeProductDetailActivity;

/** The customizer's options are on the screen: the loading dialog goes. */
public final class OptionsLoadedCallback implements Runnable {
    public final CustomizeProductDetailActivity.JsBridge bridge;
    public final ArrayList<?> options;

    public OptionsLoadedCallback(CustomizeProductDetailActivity.JsBridge bridge, ArrayList<?> options) {
        this.bridge = bridge;
        this.options = options;
    }

    @Override
    public void run() {
        // Checks before dismissing, so running a second time, or after the dialog was closed
        // elsewhere, does nothing.
        if (bridge.activity.progressDialog.isShowing()) {
            bridge.activity.progressDialog.dismiss();
        }
    }
}
