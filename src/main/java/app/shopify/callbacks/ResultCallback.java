/*
 * Has the same shape as OperationCallback: a success flag followed by optional result values.
 */
package app.shopify.callbacks;

import androidx.annotation.Nullable;

public interface ResultCallback {
    void onResult(boolean success, @Nullable Object... results);
}
