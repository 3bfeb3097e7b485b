/*
 * A stateless, do-nothing result callback kept as a single shared instance.
 */
package app.dispatch;

import androidx.annotation.Nullable;

import app.shopify.callbacks.ResultCallback;

/**
 * The end of telling the platform who signed in (AppUtils.executeWithToken) when the sign-in
 * screen has already gone on by itself: nothing is left to do, and a failure was already
 * reported (ApiErrorTask).
 */
public final class LoginAction implements ResultCallback {
    public static final LoginAction INSTANCE = new LoginAction();

    private LoginAction() {}

    /**
     * Ignores success and results alike; results may be null and are never read.
     */
    @Override
    public void onResult(boolean success, @Nullable Object... results) {
    }
}
