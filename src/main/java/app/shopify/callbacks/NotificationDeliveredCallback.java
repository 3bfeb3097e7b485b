/*
 * Callback for a notification-delivered call whose result nobody waits for. A failure is only
 * reported, together with the API object, the endpoint path and the message ID. Success and
 * progress are ignored.
 */
package app.shopify.callbacks;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;

import java.util.Map;

public class NotificationDeliveredCallback implements ApiCallback {
    public final NotificationEndpointsApi api;
    public final String messageId;

    public NotificationDeliveredCallback(NotificationEndpointsApi api, String messageId) {
        this.api = api;
        this.messageId = messageId;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map map) {
        // Nothing is retried or passed back to a caller, so the report is the only trace a failure
        // leaves.
        CheckoutErrorReporter.reportError(api, e, "Merchantly", "/api/notification/delivered/", messageId);
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map map) {
        // Success, no action needed
    }

    @Override
    public void onDownloadProgress(long current, long total, boolean done) {
    }

    @Override
    public void onUploadProgress(long current, long total, boolean done) {
    }
}
