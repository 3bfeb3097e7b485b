/*
 * ApiCallback for a notification read request that acts only on failure, where it reports the
 * error with the notification id as context. The success and progress callbacks do nothing.
 */
package app.shopify.callbacks;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.List;
import java.util.Map;

public class NotificationReadCallback implements ApiCallback<Void> {
    public final String notificationId;
    public final String details;

    public NotificationReadCallback(CartSession cartSession, String notificationId, String details) {
        this.notificationId = notificationId;
        this.details = details;
    }

    @Override
    public void onFailure(ApiException apiException, int statusCode, Map<String, List<String>> headers) {
        // The context string is 'notificationId:' followed by the id, so id 42 gives
        // 'notificationId:42'. details is passed as the last argument.
        CheckoutErrorReporter.reportError(android.support.v4.media.StringBuilders.of("notificationId:").append(this.notificationId).toString(), apiException, "AppPlatform", "/api/notification/read/", this.details);
    }

    @Override
    public void onDownloadProgress(long current, long total, boolean done) {
    }

    @Override
    public void onSuccess(Void result, int statusCode, Map<String, List<String>> headers) {
    }

    @Override
    public void onUploadProgress(long current, long total, boolean done) {
    }
}
