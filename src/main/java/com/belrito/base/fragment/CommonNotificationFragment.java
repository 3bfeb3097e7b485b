/*
 * Loads notifications from NotificationEndpointsApi ten at a time, asking for page 0 when the view
 * is created and for the next page as the list nears its end. PageCallback captures the page
 * number of each request and turns each answer's DTOs into Notification2 items. On the UI thread
 * it clears isLoading and hands success and the result to BackgroundTask. The scroll listener
 * reads hasMore, isLoading and currentPage to decide when to ask again.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.NotificationAdapter;

import java.util.List;
import java.util.Map;

import app.tasks2.BackgroundTask;
import io.realm.RealmList;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.NotificationDto;
import io.swagger.client.model.NotificationListPaginatedDto;
import model.Notification2;

/** The store's push notifications, newest first, a page at a time as the list scrolls. */
public class CommonNotificationFragment extends BaseFragment {
    private static final int PAGE_SIZE = 10;

    public RecyclerView notificationRecycler;
    public NotificationAdapter adapter;
    public boolean firstLoad = true;
    public int currentPage;
    public boolean isLoading;
    public boolean hasMore;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        notificationRecycler = view.findViewById(R.id.notificationRecycler);
        notificationRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads when the last visible row is one of the final two; with 10 rows, seeing
                // position 8 or 9 asks for currentPage + 1. isLoading keeps repeated scroll events
                // from sending the same page twice.
                if (hasMore && !isLoading && manager != null
                        && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 2) {
                    loadPage(currentPage + 1);
                }
            }
        });
        // Page numbers start at 0.
        loadPage(0);
        return view;
    }

    private void loadPage(int page) {
        // Set before the call so that scrolling during it asks for nothing more. It is cleared
        // when the answer is posted, or here when the call throws at once.
        isLoading = true;
        try {
            new NotificationEndpointsApi(BelritoApplication.instance.getApiClient())
                    .getNotificationsAsync(page, PAGE_SIZE, new PageCallback(this, page));
        } catch (ApiException e) {
            isLoading = false;
        }
    }

    /** Hands a page to BackgroundTask on the screen as [page, notifications, more pages]. */
    static final class PageCallback implements ApiCallback<NotificationListPaginatedDto> {
        /**
         * Captured per request, so each answer is reported with the page it was asked for, even if
         * another request is pending.
         */
        final CommonNotificationFragment fragment;
        final int page;

        PageCallback(CommonNotificationFragment fragment, int page) {
            this.fragment = fragment;
            this.page = page;
        }

        @Override
        public void onSuccess(NotificationListPaginatedDto result, int statusCode, Map<String, List<String>> headers) {
            RealmList<Notification2> items = new RealmList<>();
            for (NotificationDto dto : result.getContent()) {
                Notification2 item = new Notification2();
                item.id = dto.getId();
                item.title = dto.getTitle();
                item.message = dto.getBody();
                item.imageUrl = dto.getImageUrl();
                item.type = dto.getType();
                items.add(item);
            }
            // The array is always page number, items, then whether another page exists; a failure
            // sends null instead.
            post(true, new Object[] {page, items, result.hasNext()});
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
            post(false, null);
        }

        private void post(boolean success, Object[] response) {
            // Without an activity there is no thread to post to. The answer is dropped and
            // isLoading is left as it was.
            if (fragment.getActivity() == null) return;
            fragment.getActivity().runOnUiThread(() -> {
                fragment.isLoading = false;
                new BackgroundTask(success, fragment, response).run();
            });
        }

        /**
         * Progress is not shown; both progress methods are empty.
         */
        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }
    }
}
