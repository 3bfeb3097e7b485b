/*
 * Finishes a sign-out or a sign-in, chosen by mode, and reports the outcome through
 * BooleanCallback.onComplete. A successful sign-out clears the user in StoreCache, the customer
 * held by AppUtils and the application's customer data. A successful sign-in only sets the
 * application's logged-in flag. On failure neither path changes any state.
 */
package app.callbacks2;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.StoreCache;
import app.share.BooleanCallback;

/**
 * Mode 0 finishes a sign-out; any other mode finishes a sign-in. Both pass the outcome to the
 * callback.
 */
public final class AuthResultRunnable implements Runnable {
    public final int mode;
    public final boolean success;
    public final BooleanCallback callback;

    /**
     * The constructor takes success and the callback before mode, unlike the field order.
     */
    public AuthResultRunnable(boolean success, BooleanCallback callback, int mode) {
        this.mode = mode;
        this.success = success;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Every mode but 0 is treated as a sign-in, so modes 1 and 7 both take the default branch.
        switch (mode) {
            case 0: {
                if (success) {
                    StoreCache.getInstance().setUser(null);

                    // The callback runs after the cached user is cleared but before the customer
                    // and app data are, so it sees partly cleared state.
                    callback.onComplete(true);
                    AppUtils.setCustomer(null);
                    BelritoApplication.instance.clearCustomerData();
                } else {
                    // A failed sign-out leaves the cached user and customer data untouched.
                    callback.onComplete(false);
                }
                return;
            }
            default: {
                if (success) {
                    // The logged-in flag is set before the callback, so the callback already sees
                    // it.
                    BelritoApplication.instance.customerLoggedIn = true;
                }
                callback.onComplete(success);
                return;
            }
        }
    }
}
