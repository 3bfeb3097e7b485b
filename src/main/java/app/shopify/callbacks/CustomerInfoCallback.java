/*
 * Receives the outcome of an asynchronous API call made with a customer info request and moves it
 * to the main thread. A failure is wrapped in ApiErrorTask with the request, exception, source and
 * callback. A success is wrapped in UiUpdateRunnable with only the callback. The progress hooks do
 * nothing.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.errors.ApiErrorTask;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

import java.util.Map;

public class CustomerInfoCallback implements ApiCallback {
    public final CustomerInfoRequestDto requestDto;
    public final String source;
    public final ResultCallback callback;

    public CustomerInfoCallback(CustomerInfoRequestDto requestDto, String source, ResultCallback callback) {
        this.requestDto = requestDto;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map map) {
        // A Handler on the main looper is created on each call, so the posted task runs on the UI
        // thread whatever thread the client calls back on.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ApiErrorTask(requestDto, e, source, callback));
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map map) {
        Handler handler = new Handler(Looper.getMainLooper());
        // The result object, status code and headers are dropped here; only the callback reaches
        // the posted task.
        handler.post(new androidx.appcompat.widget.UiUpdateRunnable(callback));
    }

    @Override
    public void onDownloadProgress(long current, long total, boolean done) {
    }

    @Override
    public void onUploadProgress(long current, long total, boolean done) {
    }
}
