package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.service.AbandonWorker;
import java.util.Collections;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

/** AbandonWorker, made by WorkManager's default factory from its class name and run as WorkManager runs it. */
@RunWith(RobolectricTestRunner.class)
public class AbandonWorkerTest {

    private static ListenableWorker.Result runWorker() {
        Context context = BelritoApplication.instance;
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(context, AbandonWorker.class.getName(), parameters);
        return ((Worker) worker).doWork();
    }

    private static ShadowNotificationManager notifications() {
        return Shadows.shadowOf((NotificationManager) BelritoApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void leftCartPostsTheConfiguredNotification() {
        Preview.open("mystore", "Belrito UK");
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/40010", 1);
        ListenableWorker.Result result = runWorker();
        assertEquals(ListenableWorker.Result.failure(), result);
        assertEquals(1, notifications().size());
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("Still thinking?", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your basket at Belrito is waiting for you.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tapped = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ScanActivity.class.getName(), tapped.getComponent().getClassName());
        assertTrue(tapped.getBooleanExtra("abandonCart", false));
    }

    @Test
    public void nothingIsPostedWhenTheStoreSwitchesItOff() {
        Preview.open("belrito-outlet", null);
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/40010", 1);
        assertEquals(ListenableWorker.Result.failure(), runWorker());
        assertEquals(0, notifications().size());
    }
}
