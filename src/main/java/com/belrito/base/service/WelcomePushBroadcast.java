/*
 * Shows the stored welcome push notification when this broadcast arrives, then records it. If a
 * welcome push config exists, the notification opens ScanActivity, preferences record that it was
 * sent along with a generated push id, and up to two events follow, each gated by its own settings
 * flag. The second event reads the push id back from preferences, so the id must be written first.
 */
package com.belrito.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.share.NotificationConfig;
import app.share.SessionManager;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.util.StoreCache;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.AppSession;

import tracking.PushEventTracker;

import app.collections.MapBuilder;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import model.Notification2;
import app.model.AppSettings;

import app.analytics.BasePayload;
import app.analytics.CustomerProfile;
import app.analytics.KlaviyoTracker;

public class WelcomePushBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification2 pushConfig = SessionManager.getWelcomePushNotification();
        // With no stored config the receiver does nothing: no notification, no preference writes
        // and no events.
        if (pushConfig != null) {
            String title = pushConfig.getTitle();
            String msg = pushConfig.getMessage();
            String imageUrl = pushConfig.getImageUrl();

            Intent clickIntent = new Intent(context, ScanActivity.class);
            // The extra marks a launch from this notification, under the same key as the
            // preference flag below.
            clickIntent.putExtra("welcomePush", true);
            new NotificationConfig(context)
                    .showNotification(title, msg, clickIntent, imageUrl);

            BelritoApplication.instance.preferences.edit().putBoolean("welcomePush", true).apply();
            // The id is the unique id with the current time in milliseconds appended, e.g. "abc"
            // and 1234 give "abc1234"; commit writes it synchronously before the delivery event
            // reads it.
            BelritoApplication.instance.preferences.edit().putString("welcomePushId",
                    AppUtils.getUniqueId() + System.currentTimeMillis()).commit();

            Objects.requireNonNull(StoreCache.getInstance());
            if (AppSettings.isAnalyticsEnabled()) {
                // A failure while building the event sends a null event instead
                JSONObject data;
                try {
                    data = KlaviyoTracker.createEvent("Welcome Push Notification Sent");
                    data.put("properties", KlaviyoTracker.toJsonObject(new BasePayload()));
                    data.put("customer_properties", KlaviyoTracker.toJsonObject(new CustomerProfile()));
                } catch (Exception e) {
                    data = null;
                }
                // The track URL is built even when data is null.
                KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(data));
            }

            Objects.requireNonNull(AppSession.getInstance());
            if (AppSettings.isShopneyPushEnabled()) {
                // Keys and values alternate, giving action=delivered and type=welcome.
                HashMap data = MapBuilder.of("action", "delivered",
                        "type", "welcome");

                String welcomePushId = BelritoApplication.instance.preferences.getString("welcomePushId", "");
                // pushId is added only when a non-empty id was stored; the empty default skips it.
                if (!TextUtils.isEmpty(welcomePushId)) {
                    data.put("pushId", welcomePushId);
                }

                PushEventTracker.getInstance().trackEvent("shopneyPush", data);
            }
        }
    }
}
