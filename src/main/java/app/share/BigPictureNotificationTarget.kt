/*
 * Acts as a Glide target that receives a bitmap of the requested 1024×512 size and posts it as a
 * big-picture notification. Title and summary are rendered from HTML in both the collapsed and the
 * expanded view. When loading fails, the same text goes to
 * notificationConfig.showTextNotification. The image path posts under a new id from
 * newNotificationId, while the fallback uses the constructor's notificationId.
 */
package app.share

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import com.belrito.BelritoApplication
import com.belrito.base.util.AppUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.belrito.R
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * The 1024 and 512 are the width and height Glide is asked to deliver.
 */
class BigPictureNotificationTarget internal constructor(private val notificationConfig: NotificationConfig,
    private val title: String?, private val summary: String?,
    private val contentIntent: ObjectRef<PendingIntent>,
    private val notificationId: Int) : CustomTarget<Bitmap>(1024, 512) {
    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        // Both title and summary must be non-null here, because !! throws NullPointerException
        // otherwise.
        val title = this.title!!
        val summary = this.summary!!
        val notificationManager = notificationConfig.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Read from the shared ObjectRef when the image arrives, so whatever it holds at that
        // moment is used; the value may be null.
        val pendingIntent = contentIntent.element
        val newId = notificationConfig.newNotificationId()
        val builder = NotificationCompat.Builder(
                notificationConfig.context, notificationConfig.channelId)
        val bigPictureStyle = NotificationCompat.BigPictureStyle()
        bigPictureStyle.setBigContentTitle(HtmlCompat.fromHtml(title, FROM_HTML_MODE_LEGACY))
        bigPictureStyle.bigPicture(bitmap)
        // Passing null hides the large icon in the expanded view, so the bitmap appears only as
        // the big picture there.
        bigPictureStyle.bigLargeIcon(null)
        bigPictureStyle.setSummaryText(HtmlCompat.fromHtml(summary, FROM_HTML_MODE_LEGACY))
        // The chained setters return the builder itself, so the later calls on builder still apply
        // to notification.build().
        val notification = builder.setChannelId(notificationConfig.channelId)
                .setAutoCancel(true)
                .setContentTitle(HtmlCompat.fromHtml(title, FROM_HTML_MODE_LEGACY))
                .setContentText(HtmlCompat.fromHtml(summary, FROM_HTML_MODE_LEGACY))
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.notification)
                .setColor(ContextCompat.getColor(notificationConfig.context, android.R.color.transparent))
                .setLargeIcon(bitmap)
            .setStyle(bigPictureStyle)
        // Sets the content intent again only when one exists.
        if (pendingIntent != null) builder.setContentIntent(pendingIntent)
        // Android reads the array as alternating off and on times in milliseconds: start at once,
        // vibrate 100, pause 220, vibrate 120.
        val pattern = longArrayOf(0, 100, 220, 120)
        builder.setVibrate(pattern)
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //If on Oreo then notification required a notification channel.
            // Recreating a channel with an existing id leaves its importance and any user changes
            // in place.
            val channel = NotificationChannel(notificationConfig.channelId, AppUtils.getChannelName(BelritoApplication.instance), NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
        // Posts under newId rather than notificationId, so this does not replace a notification
        // already shown under the constructor's id.
        notificationManager.notify(newId, notification.build())
    }

    /**
     * Uses the constructor's notificationId and needs a non-null title and summary.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        notificationConfig.showTextNotification(notificationId, title!!, summary!!, contentIntent.element)
    }

    /**
     * Holds nothing to release, since the bitmap is handed straight to the notification.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
