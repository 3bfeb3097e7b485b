/*
 * Shows the abandon-cart notification stored in SessionManager, but only when one exists and the
 * application's abandonCartEnabled flag is set. Tapping it opens ScanActivity with the
 * "abandonCart" extra.
 */
package com.belrito.base.service

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.belrito.BelritoApplication
import com.belrito.base.activity.ScanActivity
import app.share.NotificationConfig
import app.share.SessionManager

class AbandonWorker(context: Context, workerParams: WorkerParameters) :
        Worker(context, workerParams) {
    var appContext = context
    override fun doWork(): Result {
        val notification = SessionManager.getAbandonCartNotification()
        if (notification != null) {
            val notificationTitle = notification.title
            val notificationMessage = notification.message
            val notificationImage = notification.imageUrl
            if (BelritoApplication.instance.abandonCartEnabled) {
                val intent = Intent(appContext, ScanActivity::class.java)
                intent.putExtra("abandonCart", true)
                NotificationConfig(appContext).showNotification(
                        notificationTitle,
                        notificationMessage,
                        intent, notificationImage
                )
            }
        }
        // failure() is returned on every path, including after the notification is shown.
        // WorkManager then marks the work as failed and doesn't retry it.
        return Result.failure()
    }
}
