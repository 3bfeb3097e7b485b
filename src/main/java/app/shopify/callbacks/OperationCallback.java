/*
 * Callback that takes a success flag plus any number of extra result values, possibly none.
 */
package app.shopify.callbacks;

import androidx.annotation.Nullable;

public interface OperationCallback {
    void onResult(boolean success, @Nullable Object... results);
}
