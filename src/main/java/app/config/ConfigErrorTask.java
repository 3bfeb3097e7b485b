/*
 * Handles a failed start-up config load as one task: it reports the error first, then runs the
 * fallback on whichever thread runs the task.
 */
package app.config;

import app.shopify.callbacks.CheckoutErrorReporter;
import app.shopify.callbacks.InitialDataConfigCallback;
import app.shopify.callbacks.InitialDataTask;
import io.swagger.client.ApiException;

/**
 * The start-up config could not be loaded: the failure is reported under the request's id (tag),
 * then the session falls back on the config saved last time (InitialDataTask kind 0), or shows
 * the error when there is none.
 */
public final class ConfigErrorTask implements Runnable {
    public final InitialDataConfigCallback callback;
    public final ApiException exception;
    public final String tag;
    public final int statusCode;

    public ConfigErrorTask(InitialDataConfigCallback callback, ApiException exception, String tag, int statusCode) {
        this.callback = callback;
        this.exception = exception;
        this.tag = tag;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        // Reporting comes before the fallback, so the failure is recorded even when the fallback
        // then shows an error.
        CheckoutErrorReporter.reportApiError("", exception, "AppPlatform", "/api/config/initialData", tag);
        // The original status code goes along with the exception. The fallback works on
        // callback.owner, not on the callback itself.
        new InitialDataTask(callback.owner, exception, statusCode, 0).run();
    }
}
