/*
 * Bundles a failed call's request, exception, source path and callback, so that the report and the
 * callback run together in one task.
 */
package app.errors;

import app.shopify.callbacks.CheckoutErrorReporter;
import app.shopify.callbacks.ResultCallback;
import io.swagger.client.ApiException;

/** A failed platform API call, on the main thread: reported, then the callback hears false with the exception. */
public final class ApiErrorTask implements Runnable {
    public final Object request;
    public final ApiException exception;
    public final String source;
    public final ResultCallback callback;

    public ApiErrorTask(Object request, ApiException exception, String source, ResultCallback callback) {
        this.request = request;
        this.exception = exception;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void run() {
        // No tag is passed here, unlike the start-up config report.
        CheckoutErrorReporter.reportApiError(request, exception, "AppPlatform", source, null);
        // The exception becomes results[0], so the callback can read the cause.
        callback.onResult(false, exception);
    }
}
