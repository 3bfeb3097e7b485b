/*
 * Bridges a varargs ResultCallback to an OperationCallback. Success forwards only data[0], so data
 * must then hold at least one element, and failure forwards false alone.
 */
package app.shopify.callbacks;

import androidx.annotation.Nullable;

public class CallbackAdapter implements ResultCallback{

    public final OperationCallback delegate;

    public CallbackAdapter(OperationCallback callback) {
        delegate = callback;
    }

    @Override
    public void onResult(boolean result, @Nullable @org.jetbrains.annotations.Nullable Object... data) {
        if (result)
            delegate.onResult(true, data[0]);
        else
            delegate.onResult(false);
    }
}
