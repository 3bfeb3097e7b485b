/*
 * Receives the outcome of a rich text request for a product page and posts the next step to the
 * main looper. A failure posts ApiErrorTask with the product ID, exception, product handle and
 * callback. A success casts the result to PdpRichTextResponseDto and posts DispatchTask with the
 * callback.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.errors.ApiErrorTask;
import app.listeners2.DispatchTask;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.PdpRichTextResponseDto;

import java.util.Map;

public class PdpRichTextCallback implements ApiCallback {
    public final String productHandle;
    public final String productId;
    public final ResultCallback callback;

    /**
     * The constructor takes the ID before the handle, which is the same order ApiErrorTask
     * receives them on failure.
     */
    public PdpRichTextCallback(String productId, String productHandle, ResultCallback callback) {
        this.productId = productId;
        this.productHandle = productHandle;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map map) {
        // Status code and headers are not forwarded to the posted task.
        new Handler(Looper.getMainLooper()).post(new ApiErrorTask(productId, e, productHandle, callback));
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map map) {
        PdpRichTextResponseDto response = (PdpRichTextResponseDto) result;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(callback, response));
    }

    @Override
    public void onDownloadProgress(long current, long total, boolean done) {
    }

    @Override
    public void onUploadProgress(long current, long total, boolean done) {
    }
}
