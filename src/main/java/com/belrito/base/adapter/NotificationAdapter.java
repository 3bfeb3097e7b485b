/*
 * Binds notifications from a Realm list to rows showing title and message. A tap first runs a
 * DispatchTask with the activity and the notification. It then asks the notification API, through
 * the application's API client, to mark that id as read, with a NotificationReadCallback given the
 * id and title.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import app.listeners2.DispatchTask;
import app.shopify.callbacks.NotificationReadCallback;
import io.realm.RealmList;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;
import model.Notification2;

/** The notification inbox: a tap shows the whole message and marks it read. */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {
    public final Activity context;
    /**
     * Held as given; null is allowed and shows no rows, and the owner must notify after changing
     * it.
     */
    public final RealmList<Notification2> items;
    /** Redraw the whole list when a page arrives, rather than announcing the added rows. */
    public final boolean refreshAll;

    public NotificationAdapter(Activity context, RealmList<Notification2> items, boolean refreshAll) {
        this.context = context;
        this.items = items;
        this.refreshAll = refreshAll;
    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, int position) {
        Notification2 notification = items.get(position);
        holder.titleText.setText(notification.getTitle());
        holder.messageText.setText(notification.getMessage());
        holder.itemView.setOnClickListener(v -> {
            // Runs at once on the UI thread, before the read request is sent.
            new DispatchTask(context, notification).run();
            try {
                // The request is asynchronous, and its outcome goes to the callback, which gets a
                // null first argument plus the notification's id and title.
                new NotificationEndpointsApi(BelritoApplication.instance.getApiClient()).markNotificationReadAsync(
                        notification.id, new NotificationReadCallback(null, notification.id, notification.getTitle()));
            } catch (ApiException ignored) {
                // an id is always given
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static final class NotificationHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView messageText;

        NotificationHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.notificationTitleText);
            messageText = view.findViewById(R.id.notificationMessageText);
        }
    }
}
