package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * UI step of the choose-address screen: mode 0 disables the continue button and shows the
 * loading view, any other mode resets the loading state.
 */
public final class AddressUiRunnable implements Runnable {

    public final int mode;
    public final CommonChooseAdressActivity activity;

    public AddressUiRunnable(final CommonChooseAdressActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Mode 0 disables the button and shows the loading view, and any other mode calls
        // resetLoadingState.
        switch (mode) {
            case 0:
                activity.nextBtn.setEnabled(false);
                activity.progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                activity.resetLoadingState();
                break;
        }
    }
}
