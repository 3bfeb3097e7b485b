/*
 * Firebase calls onNewToken with a fresh device token and onMessageReceived for each push. The
 * token is sent through AuthenticationEndpointsApi, together with the preview application id and
 * access token read from preferences. A push's data is shown as a notification, and its messageId
 * is reported through NotificationEndpointsApi. Both calls are asynchronous, and an ApiException
 * thrown while starting one goes to CheckoutErrorReporter with the request's details.
 */
package com.belrito.base.service;

import android.content.Intent;
import android.content.SharedPreferences;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ScanActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.share.NotificationConfig;

import app.shopify.callbacks.AuthenticateCallback;
import app.shopify.callbacks.CheckoutErrorReporter;
import app.shopify.callbacks.NotificationDeliveredCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;

/**
 * The push service: each new device token is registered with the platform for the previewed store, and each push
 * that arrives is shown and reported delivered.
 */
public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        // Missing preference values become empty strings, so the token is still sent when nothing
        // has been previewed.
        AuthenticateDto authDto = new AuthenticateDto(preferences.getString("previewApplicationId", ""),
                preferences.getString("previewAccessToken", ""), token);
        try {
            new AuthenticationEndpointsApi(BelritoApplication.instance.getApiClient())
                    .authenticateAsync(authDto, new AuthenticateCallback(this, authDto, "deviceToken"));
        } catch (ApiException e) {
            CheckoutErrorReporter.reportError(authDto, e, "Brightcart", "/authenticate", "deviceToken");
        }
    }

    /**
     * A platform push (data: messageId, title, body, imageUrl) is shown and marked delivered; a tap opens the
     * launcher with the notifications' flag, so it loads the store previewed last, as the workers' notifications do.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Each key is read straight from the data map, so a missing key gives null. A push without
        // a messageId is still shown and is then reported with a null id.
        Map<String, String> data = message.getData();
        new NotificationConfig(this).showNotification(data.get("title"), data.get("body"),
                new Intent(this, ScanActivity.class).putExtra("welcomePush", true), data.get("imageUrl"));
        String messageId = data.get("messageId");
        NotificationEndpointsApi api = new NotificationEndpointsApi(BelritoApplication.instance.getApiClient());
        try {
            api.markNotificationDeliveredAsync(messageId, new NotificationDeliveredCallback(api, messageId));
        } catch (ApiException e) {
            CheckoutErrorReporter.reportError(api, e, "Merchantly", "/api/notification/delivered/", messageId);
        }
    }
}
