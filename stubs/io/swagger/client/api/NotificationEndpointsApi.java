// Stand-in for the swagger-codegen NotificationEndpointsApi of the platform API: the notification inbox, read and delivered marks.
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

/** Needs a token (ApiClient.setAccessToken). Read and delivered marks stay on the server. */
@SuppressWarnings("rawtypes")
public class NotificationEndpointsApi {
    public final ApiClient apiClient;

    public NotificationEndpointsApi() {
        this(new ApiClient());
    }

    public NotificationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * GET /api/notification?page=&size= ; the callback gets a
     * {@link NotificationListPaginatedDto}, newest first, page from 0 (size defaults to 20).
     */
    public void getNotificationsAsync(Integer page, Integer size, ApiCallback callback) throws ApiException {
        apiClient.executeAsync("GET", "/api/notification", ApiClient.query("page", page, "size", size), null,
                NotificationListPaginatedDto.class, callback);
    }

    /** PUT /api/notification/read/{notificationId} ; success with null (Void), 404 for an unknown id. */
    public void markNotificationReadAsync(String notificationId, ApiCallback callback) throws ApiException {
        ApiClient.require(notificationId, "notificationId", "markNotificationRead");
        apiClient.executeAsync("PUT", "/api/notification/read/" + ApiClient.escape(notificationId), null, null, null,
                callback);
    }

    /** PUT /api/notification/delivered/{messageId} ; success with null (Void), 404 for an unknown message id. */
    public void markNotificationDeliveredAsync(String messageId, ApiCallback callback) throws ApiException {
        ApiClient.require(messageId, "messageId", "markNotificationDelivered");
        apiClient.executeAsync("PUT", "/api/notification/delivered/" + ApiClient.escape(messageId), null, null, null,
                callback);
    }
}
