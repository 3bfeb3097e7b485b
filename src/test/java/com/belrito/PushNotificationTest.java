/*
 * Checks two notification paths against a previewed store: the welcome notification posted on the
 * first store load, and a platform push handed to FirebaseMessageService. Both checks read posted
 * notifications from the shadowed NotificationManager by title. The push check also reads the
 * message's inbox entry through the generated NotificationEndpointsApi, first to see that it is
 * not yet delivered and then to see that showing the push marked it delivered.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.belrito.base.service.FirebaseMessageService;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.NotificationDto;
import io.swagger.client.model.NotificationListPaginatedDto;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The store's welcome notification, and a platform push delivered to the app's messaging service as Play services starts it. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Keeps every posted notification whose title equals the given text, so a count of 1 shows
     * that no duplicate was posted.
     */
    private static List<Notification> posted(String title) {
        return Shadows.shadowOf((NotificationManager) BelritoApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().stream().filter(n -> title.equals(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString()))
                .collect(Collectors.toList());
    }

    /** The message's entry in the platform's inbox, asked as the inbox asks. */
    private static NotificationDto inboxEntry(String messageId) {
        // The callback may answer on another thread after this method returns, so the match is
        // held in an AtomicReference that it can set later.
        AtomicReference<NotificationDto> entry = new AtomicReference<>();
        try {
            // Asks for page 0 with 20 entries per page, so only a message among the first 20
            // entries can be found.
            new NotificationEndpointsApi(BelritoApplication.instance.getApiClient()).getNotificationsAsync(0, 20,
                    new ApiCallback<NotificationListPaginatedDto>() {
                        @Override
                        public void onSuccess(NotificationListPaginatedDto page, int status, Map<String, List<String>> headers) {
                            // If several entries share the id, the last one on the page wins; if
                            // none matches, the reference stays null.
                            for (NotificationDto n : page.getContent()) if (messageId.equals(n.getMessageId())) entry.set(n);
                        }

                        @Override
                        public void onFailure(ApiException e, int status, Map<String, List<String>> headers) {}

                        @Override
                        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {}

                        @Override
                        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {}
                    });
        } catch (ApiException e) {
            // An ApiException thrown while the call is being set up becomes an AssertionError, so
            // the test fails instead of reading an empty entry.
            throw new AssertionError(e);
        }
        // The entry is read through Preview.await, so an answer that arrives late is still
        // returned; a failed call leaves the reference null.
        return Preview.await(entry::get);
    }

    @Test
    public void firstStoreLoadPostsTheWelcomeNotificationOnce() {
        // Runs before the store opens, so its effect is in place for both loads below.
        AbandonWorkerTest.runWorkInline();
        Preview.open("mystore", "Belrito UK");
        // A second load of the same store must not post the welcome notification again; the size
        // check below depends on this.
        Preview.open("mystore", "Belrito UK");
        List<Notification> welcome = posted("Welcome to Belrito");
        assertEquals(1, welcome.size());
        // The tap intent carries welcomePush=true, the same extra that StoreStartupTest puts on
        // the intent that reopens the saved store.
        assertTrue(Shadows.shadowOf(welcome.get(0).contentIntent).getSavedIntent().getBooleanExtra("welcomePush", false));
    }

    @Test
    public void receivedPushIsShownAndMarkedDelivered() {
        Preview.open("mystore", "Belrito UK");
        // Before the push arrives, the platform's inbox lists the message as undelivered, so the
        // later check shows a change caused by the service.
        assertFalse(inboxEntry("msg-5003").isDelivered());
        // The service is started the way Play services starts it: a RECEIVE intent carrying
        // messageId, title and body extras, then startCommand with flags 0 and start id 1.
        Robolectric.buildService(FirebaseMessageService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("messageId", "msg-5003").putExtra("title", "Your welcome gift")
                .putExtra("body", "Use WELCOME10 for 10% off your first order.")).create().startCommand(0, 1);
        // The notification is found by the title taken from the push's title extra.
        Notification shown = posted("Your welcome gift").get(0);
        assertEquals("Use WELCOME10 for 10% off your first order.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(Shadows.shadowOf(shown.contentIntent).getSavedIntent().getBooleanExtra("welcomePush", false));
        // Marking the message delivered happens after the notification is shown, so the delivered
        // flag is polled until it turns true.
        assertTrue(Preview.await(() -> inboxEntry("msg-5003").isDelivered()));
    }
}
