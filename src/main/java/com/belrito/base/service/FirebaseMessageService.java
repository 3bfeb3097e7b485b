package com.belrito.base.service;

import android.content.SharedPreferences;

import com.belrito.BelritoApplication;
import com.google.firebase.messaging.FirebaseMessagingService;

import app.shopify.callbacks.AuthenticateCallback;
import app.shopify.callbacks.CheckoutErrorReporter;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;

/**
 * The push service: each new device token is registered with the platform for the previewed store.
 */
public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        AuthenticateDto authDto = new AuthenticateDto(preferences.getString("previewApplicationId", ""),
                preferences.getString("previewAccessToken", ""), token);
        try {
            new AuthenticationEndpointsApi(BelritoApplication.instance.getApiClient())
                    .authenticateAsync(authDto, new AuthenticateCallback(this, authDto, "deviceToken"));
        } catch (ApiException e) {
            CheckoutErrorReporter.reportError(authDto, e, "Brightcart", "/authenticate", "deviceToken");
        }
    }
}
