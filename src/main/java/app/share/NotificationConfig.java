/*
 * Posts local notifications, each with a fresh id. showNotification builds a PendingIntent and
 * then either posts a text notification directly or hands the work to BigPictureNotificationTarget
 * once Glide loads the image on the main thread. showTextNotification makes sure the channel
 * exists before notifying.
 */
package app.share;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.text.HtmlCompat;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.bumptech.glide.Glide;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Ref;

/**
 * Shows local notifications on the app's channel: a text one, or a big-picture one when an image
 * URL is given (the image is loaded first; if it fails the text one is shown).
 */
public class NotificationConfig {
    /**
     * Shared by all instances. It starts from the clock in seconds, so the ids of a later process
     * are unlikely to repeat those of an earlier run.
     */
    private static final AtomicInteger lastId = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    public final Context context;
    public final String channelId;

    public NotificationConfig(Context context) {
        this.context = context;
        this.channelId = context.getString(R.string.notification_channel_id);
    }

    /**
     * The increment is atomic, so concurrent callers never get the same id within one process.
     */
    public int newNotificationId() {
        return lastId.incrementAndGet();
    }

    /** Tapping the notification starts intent. */
    public void showNotification(String title, String message, Intent intent, String imageUrl) {
        int notificationId = newNotificationId();
        Ref.ObjectRef<PendingIntent> contentIntent = new Ref.ObjectRef<>();
        // Using the notification id as the request code keeps each notification's PendingIntent
        // separate, so FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier one.
        contentIntent.element = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (TextUtils.isEmpty(imageUrl)) {
            showTextNotification(notificationId, title, message, contentIntent.element);
            return;
        }
        BigPictureNotificationTarget target = new BigPictureNotificationTarget(this, title, message, contentIntent, notificationId);
        // Glide's into must be called on the main thread, so the load is posted there; this lets
        // showNotification be called from any thread.
        new Handler(Looper.getMainLooper()).post(() ->
                Glide.with(context.getApplicationContext()).asBitmap().load(imageUrl).into(target));
    }

    public void showTextNotification(int notificationId, String title, String summary, PendingIntent contentIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating one with an existing id does not reset the
        // user's choices for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    AppUtils.getChannelName(BelritoApplication.instance), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.notification)
                .setAutoCancel(true)
                .setContentTitle(html(title))
                .setContentText(html(summary))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(html(summary)));
        if (contentIntent != null) builder.setContentIntent(contentIntent);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Null becomes empty text; other strings are read as HTML, so tags and entities are rendered.
     */
    private static CharSequence html(String text) {
        return text == null ? "" : HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
