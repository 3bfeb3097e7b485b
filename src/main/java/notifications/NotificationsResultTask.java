/*
 * Converts one fetched page of notification DTOs into Notification2 objects and passes them to a
 * ResultCallback. It is a Runnable, so it works on whatever thread runs it.
 */
package notifications;

import app.shopify.callbacks.ResultCallback;
import io.realm.RealmList;
import io.swagger.client.model.NotificationDto;
import io.swagger.client.model.NotificationListPaginatedDto;
import model.Notification2;

/**
 * One page of the notification inbox for the listener: [0] the page asked for, [1] its
 * notifications, [2] whether more pages follow.
 */
public final class NotificationsResultTask implements Runnable {
    public final NotificationListPaginatedDto result;
    public final ResultCallback listener;
    public final int page;

    public NotificationsResultTask(NotificationListPaginatedDto result, ResultCallback listener, int page) {
        this.result = result;
        this.listener = listener;
        this.page = page;
    }

    @Override
    public void run() {
        // A fresh list on each run, so running the task twice hands the listener two separate
        // lists of new objects.
        RealmList<Notification2> notifications = new RealmList<>();
        for (NotificationDto dto : result.getContent()) {
            Notification2 notification = new Notification2();
            notification.id = dto.getId();
            notification.title = dto.getTitle();
            // The DTO's body becomes the message; the other fields copy across under the same
            // names.
            notification.message = dto.getBody();
            notification.imageUrl = dto.getImageUrl();
            notification.type = dto.getType();
            notifications.add(notification);
        }
        // Always reports success; more pages follow exactly when the DTO says this page is not the
        // last.
        listener.onResult(true, page, notifications, !result.isLast());
    }
}
