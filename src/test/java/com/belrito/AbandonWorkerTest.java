/*
 * Checks the abandoned-basket work from both sides, scheduling and running. On the scheduling
 * side, a basket change must enqueue exactly one unique "abandonCart" work and one matching
 * JobScheduler job, set to start about an hour later. On the running side, AbandonWorker is
 * created by WorkManager's default factory and its doWork is called directly. The notification it
 * posts, or does not post, then depends on the previewed store. The scheduling test first swaps in
 * an inline WorkManager, so enqueueing finishes before addToCart returns.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.service.AbandonWorker;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

/** AbandonWorker, made by WorkManager's default factory from its class name and run as WorkManager runs it. */
@RunWith(RobolectricTestRunner.class)
public class AbandonWorkerTest {

    /**
     * Builds WorkerParameters by hand: a random id, empty input, no tags, run attempt 0 and an
     * executor that runs on the calling thread. The worker is then created by class name as
     * WorkManager would create it, cast to Worker, and doWork runs synchronously.
     */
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

    /** WorkManager for this test's application, running work on the calling thread (its statics outlive a test). */
    static void runWorkInline() {
        // Both executors run tasks on the calling thread, so scheduling is complete by the time a
        // call returns.
        Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // Replaces the process-wide WorkManager instance, so later WorkManager.getInstance calls
        // use this inline configuration.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(BelritoApplication.instance, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    /** The one notification with the title (the store's welcome notification is posted beside it). */
    private static Notification titled(String title) {
        // Keeps only the notifications whose title equals the given text, and exactly one must
        // remain.
        List<Notification> posted = notifications().getAllNotifications().stream()
                .filter(n -> title.equals(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())).collect(Collectors.toList());
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /** The abandoned-basket work that is waiting, and the device's job that starts it: one, for a basket change. */
    private static JobInfo pendingAbandonCart() throws Exception {
        // Queries the unique work named "abandonCart" in the ENQUEUED state; get() blocks until
        // the query's future completes.
        List<WorkInfo> waiting = WorkManager.getInstance(BelritoApplication.instance).getWorkInfos(WorkQuery.Builder
                .fromUniqueWorkNames(Collections.singletonList("abandonCart")).addStates(Collections.singletonList(WorkInfo.State.ENQUEUED)).build()).get();
        assertEquals(1, waiting.size());
        assertTrue(waiting.get(0).getTags().contains(AbandonWorker.class.getName()));
        List<JobInfo> jobs = ((JobScheduler) BelritoApplication.instance.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        // The job's "EXTRA_WORK_SPEC_ID" extra must equal the work's id, which ties the device job
        // to that work.
        assertEquals(waiting.get(0).getId().toString(), jobs.get(0).getExtras().getString("EXTRA_WORK_SPEC_ID"));
        return jobs.get(0);
    }

    @Test
    public void basketChangeSchedulesTheNotificationAnHourLater() throws Exception {
        // Must come before the basket change, or the work would be enqueued through a WorkManager
        // that does not run inline.
        runWorkInline();
        Preview.open("mystore", "Belrito UK");
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/40010", 1);
        JobInfo first = pendingAbandonCart();
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/40010", 1);
        JobInfo replacing = pendingAbandonCart();
        // The second basket change replaces the waiting work instead of adding to it: there is
        // still one pending, but with a new id.
        assertNotEquals(first.getExtras().getString("EXTRA_WORK_SPEC_ID"), replacing.getExtras().getString("EXTRA_WORK_SPEC_ID"));
        // The job's delay is rounded to whole minutes, so 3,600,000 ms becomes 3,600,000 / 60000 =
        // 60.
        assertEquals(60, Math.round(replacing.getMinLatencyMillis() / 60000.0));
    }

    @Test
    public void leftCartPostsTheConfiguredNotification() {
        Preview.open("mystore", "Belrito UK");
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/40010", 1);
        ListenableWorker.Result result = runWorker();
        // doWork must return failure here even though it posts the notification.
        assertEquals(ListenableWorker.Result.failure(), result);
        Notification notification = titled("Still thinking?");
        assertEquals("Your basket at Belrito is waiting for you.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification must open ScanActivity with the "abandonCart" extra set to
        // true.
        Intent tapped = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ScanActivity.class.getName(), tapped.getComponent().getClassName());
        assertTrue(tapped.getBooleanExtra("abandonCart", false));
    }

    @Test
    public void nothingIsPostedWhenTheStoreSwitchesItOff() {
        // This store has the notification switched off. The count of 0 also means no welcome
        // notification is posted for it.
        Preview.open("belrito-outlet", null);
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/40010", 1);
        assertEquals(ListenableWorker.Result.failure(), runWorker());
        assertEquals(0, notifications().size());
    }
}
