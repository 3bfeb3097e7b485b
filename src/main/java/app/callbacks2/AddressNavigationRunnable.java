/*
 * Runs one of two screen steps picked by the mode fixed at construction: mode 0 clears the loading
 * state of the choose-address activity, and any other value starts the checkout activity for a
 * result.
 */
package app.callbacks2;

import android.content.Intent;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.util.AppUtils;

import com.belrito.R;

/**
 * Navigation step of the choose-address screen: mode 0 resets the loading state, any other
 * mode opens the checkout screen.
 */
public final class AddressNavigationRunnable implements Runnable {

    public final int mode;
    public final CommonChooseAdressActivity activity;

    public AddressNavigationRunnable(final CommonChooseAdressActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.resetLoadingState();
                break;
            default: {
                Class checkoutClass = AppUtils.getActivityClass("checkout", false);
                // Request code 600 lets the activity match the checkout's result, and the "from"
                // extra marks the address step as the origin.
                activity.startActivityForResult(new Intent(activity, checkoutClass).putExtra("from", "address"), 600);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_left);
                break;
            }
        }
    }
}
