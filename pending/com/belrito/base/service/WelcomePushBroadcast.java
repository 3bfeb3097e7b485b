package com.belrito.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import c9.PushNotifier;
import c9.AppConfig;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.PushUtils;
import com.belrito.base.util.PushManager;

import fa.ShopneyClient;

import g.MapBuilder;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import model.Notification2;
import app.model.AppSettings;

import y8.DeviceProperties;
import y8.UserProperties;
import y8.AnalyticsHelper;

/**
 * Shows the welcome notification from the AppConfig push settings, marks it as sent in
 * preferences, then reports it to analytics and Shopney when their feature flags are on.
 */
public class WelcomePushBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification2 pushConfig = AppConfig.getInstance();
        // Without a config, nothing is shown, stored or reported.
        if (pushConfig != null) {
            String title = pushConfig.getTitle();
            String msg = pushConfig.getMessage();
            String imageUrl = pushConfig.getImageUrl();

            Intent clickIntent = new Intent(context, ScanActivity.class);
            clickIntent.putExtra("welcomePush", true);
            new PushNotifier(context)
                    .show(title, msg, clickIntent, imageUrl);

            BelritoApplication.instance.preferences.edit().putBoolean("welcomePush", true).apply();
            // commit() writes synchronously, so the id is saved before the delivery report below
            // reads it back.
            BelritoApplication.instance.preferences.edit().putString("welcomePushId",
                    PushUtils.generateId() + System.currentTimeMillis()).commit();

            // Throws NullPointerException if the instance is null, which also skips the Shopney
            // report.
            Objects.requireNonNull(AnalyticsManager.getInstance());
            if (AppSettings.isAnalyticsEnabled()) {
                // A failure while building the event sends a null event instead
                JSONObject data;
                try {
                    data = AnalyticsHelper.createEvent("Welcome Push Notification Sent");
                    data.put("properties", AnalyticsHelper.toJsonObject(new DeviceProperties()));
                    data.put("customer_properties", AnalyticsHelper.toJsonObject(new UserProperties()));
                } catch (Exception e) {
                    data = null;
                }
                AnalyticsHelper.track(AnalyticsHelper.buildPayload(data));
            }

            Objects.requireNonNull(PushManager.getInstance());
            if (AppSettings.isShopneyPushEnabled()) {
                HashMap data = MapBuilder.of("action", "delivered",
                        "type", "welcome");

                String welcomePushId = BelritoApplication.instance.preferences.getString("welcomePushId", "");
                // pushId is left out when no id is stored.
                if (!TextUtils.isEmpty(welcomePushId)) {
                    data.put("pushId", welcomePushId);
                }

                ShopneyClient.getInstance().send("shopneyPush", data);
            }
        }
    }
}
