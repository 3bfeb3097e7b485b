/*
 * One failure callback; implementers decide whether and when to invoke retry, and the error code
 * comes separately from the exception.
 */
package app.share;

import app.shopify.callbacks.CartSession;
import io.swagger.client.ApiException;

/**
 * Told when a start-up request of the session fails with no cached answer; retry runs the step again.
 */
public interface LoadErrorListener {
    void onLoadError(CartSession session, ApiException exception, int errorCode, BooleanCallback retry);
}
