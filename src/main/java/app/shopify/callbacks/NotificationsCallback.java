/*
 * Receives a paginated notification list from a generated Swagger API call. It then posts a
 * NotificationsResultTask, holding the result, the listener and the requested page, to the main
 * thread through a Handler on the main Looper.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.Map;

import notifications.NotificationsResultTask;

public class NotificationsCallback implements ApiCallback<NotificationListPaginatedDto> {

    public final ResultCallback listener;
    /**
     * The page number that was requested, handed unchanged to the result task so the listener can
     * tell which page arrived.
     */
    public final int page;

    public NotificationsCallback(ResultCallback listener, int page) {
        this.listener = listener;
        this.page = page;
    }

    @Override
    public void onSuccess(NotificationListPaginatedDto result, int statusCode, Map headers) {
        new Handler(Looper.getMainLooper()).post(new NotificationsResultTask(result, listener, page));
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map headers) {

    }

    @Override
    public void onDownloadProgress(long bytes, long contentLength, boolean done) {

    }

    @Override
    public void onUploadProgress(long bytes, long contentLength, boolean done) {

    }
}
