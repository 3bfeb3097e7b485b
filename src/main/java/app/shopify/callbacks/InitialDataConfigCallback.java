/*
 * Receives the outcome of the initial data config request and hands it to the main looper. A
 * failure posts ConfigErrorTask with this callback, the exception, the tag and the status code. A
 * success casts the result to InitialDataConfigDto and posts DispatchTask with this callback, so
 * the owner stays reachable from the posted task.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.config.ConfigErrorTask;
import app.listeners2.DispatchTask;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.Map;

public class InitialDataConfigCallback implements ApiCallback {
    public final CartSession owner;
    public final String tag;

    public InitialDataConfigCallback(CartSession owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map map) {
        new Handler(Looper.getMainLooper()).post(new ConfigErrorTask(this, e, tag, statusCode));
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map map) {
        // If the result has any other type, the cast throws ClassCastException on the client
        // thread before anything is posted.
        InitialDataConfigDto appSettingConfig = (InitialDataConfigDto) result;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, appSettingConfig));
    }

    @Override
    public void onDownloadProgress(long current, long total, boolean done) {
    }

    @Override
    public void onUploadProgress(long current, long total, boolean done) {
    }
}
