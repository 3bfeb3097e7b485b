/*
 * Shows the welcome notification from SessionManager once, guarded by the "welcomePush"
 * preference, and stores a "welcomePushId" for it. It then reports the delivery to up to four
 * trackers: Klaviyo, PushEventTracker, Adjust and a CustomEventFactory event. Each tracker is
 * gated by its own setting or a session check. If there is no notification, or it was already
 * shown, nothing runs, and failure() is returned either way.
 */
package com.belrito.base.service

import app.analytics.BasePayload
import app.analytics.CustomerProfile
import app.analytics.KlaviyoTracker
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.belrito.BelritoApplication
import com.belrito.base.activity.ScanActivity
import com.belrito.base.util.AppSession
import com.belrito.base.util.AppUtils
import com.belrito.base.util.StoreCache
import app.callbacks2.CustomEventFactory
import app.callbacks2.SessionCheck
import app.share.NotificationConfig
import app.share.SessionManager
import app.model.AppSettings
import org.json.JSONObject
import tracking.PushEventTracker
import java.util.Objects

class WelcomePushWorker(context: Context, workerParams: WorkerParameters) :
        Worker(context, workerParams) {
    var appContext = context
    override fun doWork(): Result {
        val notification = SessionManager.getWelcomePushNotification()
        // The preference defaults to false, so the first run shows the notification. After it
        // turns true, later runs skip the notification and every tracker below.
        if (notification != null && !BelritoApplication.instance.sharedPreferences.getBoolean(
                        "welcomePush",
                        false
                )
        ) {
            val notificationTitle = notification.title
            val notificationMessage = notification.message
            val notificationImage = notification.imageUrl
            val intent = Intent(appContext, ScanActivity::class.java)
            intent.putExtra("welcomePush", true)
            NotificationConfig(appContext).showNotification(
                    notificationTitle,
                    notificationMessage,
                    intent, notificationImage
            )
            // commit() writes at once, before any tracker runs, so an exception below can't cause
            // the notification to be shown again.
            BelritoApplication.instance.sharedPreferences.edit().putBoolean("welcomePush", true).commit()
            // The id is the unique id followed by the current time in milliseconds; "u1" at 1234
            // ms gives "u11234".
            BelritoApplication.instance.sharedPreferences.edit()
                    .putString("welcomePushId", AppUtils.getUniqueId() + System.currentTimeMillis())
                    .commit()

            // Throws a NullPointerException if there is no StoreCache instance; the value itself
            // is not used.
            Objects.requireNonNull(StoreCache.getInstance())
            if (AppSettings.isKlaviyoEnabled()) {
                var properties: JSONObject?
                try {
                    // The event gets "properties" from a BasePayload and "customer_properties"
                    // from a CustomerProfile.
                    properties = KlaviyoTracker.createEvent("Welcome Push Notification Sent")
                    properties.put(
                            "properties",
                            KlaviyoTracker.toJsonObject(BasePayload())
                    )
                    properties.put(
                            "customer_properties",
                            KlaviyoTracker.toJsonObject(CustomerProfile())
                    )
                } catch (e: Exception) {
                    // If building the JSON fails, buildTrackUrl still runs, with null.
                    properties = null
                }
                KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(properties))
            }

            Objects.requireNonNull(AppSession.getInstance())
            if (AppSettings.isPushTrackingEnabled()) {
                val pushEvent = hashMapOf<String, String>()
                pushEvent.put("action", "delivered")
                pushEvent.put("type", "welcome")
                // Read back from the preferences; with the empty default, "pushId" is left out of
                // the map.
                var pushId = BelritoApplication.instance.sharedPreferences.getString(
                        "welcomePushId",
                        ""
                )
                if (!TextUtils.isEmpty(pushId))
                    pushEvent.put("pushId", pushId!!)
                PushEventTracker.getInstance().trackEvent("shopneyPush", pushEvent)
            }
            val appSession = AppSession.getInstance()
            // Throws if there is no AppSession, before the Adjust check reads it.
            Objects.requireNonNull(appSession)
            if (AppSettings.isAdjustEnabled() && appSession.adjustEventTokens != null) {
                // The token is looked up in the session's map under "push_notification_opened".
                // Each parameter is added both as a callback and as a partner parameter.
                val event =
                        AdjustEvent(appSession.adjustEventTokens?.get("push_notification_opened"))
                event.addCallbackParameter("action", "delivered")
                event.addPartnerParameter("action", "delivered")
                event.addCallbackParameter("type", "welcome")
                event.addPartnerParameter("type", "welcome")
                var pushId = BelritoApplication.instance.sharedPreferences.getString(
                        "welcomePushId",
                        ""
                )
                // As in the map above, an empty or missing id adds no pushId parameters.
                if (!TextUtils.isEmpty(pushId)) {
                    event.addCallbackParameter("pushId", pushId)
                    event.addPartnerParameter("pushId", pushId)
                }
                Adjust.trackEvent(event)
            }
            // Sent only while SessionCheck reports a valid session, with source, type and, when
            // present, pushId as attributes.
            if (SessionCheck.isSessionValid()) {
                val builder = CustomEventFactory.createEvent(
                        "push_notification_delivered",
                        "push_notification_delivered",
                        "source",
                        "shopneyPush"
                )
                builder.setAttribute(
                        "type",
                        "welcome"
                )
                var pushId = BelritoApplication.instance.sharedPreferences.getString(
                        "welcomePushId",
                        ""
                )
                if (!TextUtils.isEmpty(pushId))
                    builder.setAttribute(
                            "pushId",
                            pushId
                    )
                builder.send(BelritoApplication.instance.applicationContext)
            }
        }
        // Returned whether or not the notification was shown, so WorkManager records every run as
        // failed.
        return Result.failure()
    }
}
