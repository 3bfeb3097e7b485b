/*
 * Drives paging of the category grid. On each downward scroll it measures the grid and, once the
 * end is reached, loads the next page in one of four ways. Each way follows a fragment check: the
 * SEARCH source type starts the search again, search mode moves the offset on, and otherwise the
 * fragment loads by sort when it has no category id, or by menu id when it has one.
 */
package o9;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.theme1.fragment.Theme1CategoryFragment;

import app.callbacks2.BasketDataCallback;

/**
 * Asks for the next page when the grid is scrolled to its end, while another page exists and none
 * is loading (the progress bar shows while one loads).
 */
public final class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final Theme1CategoryFragment fragment;

    public PagingScrollListener(Theme1CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        Theme1CategoryFragment list = fragment;
        GridLayoutManager layoutManager = list.getGridLayoutManager();
        // Upward or still scrolls (dy <= 0) never page, and neither does a list with no more pages
        // or one whose progress bar is showing.
        if (dy <= 0 || !list.hasMore || layoutManager == null || list.getProgressBar() == null
                || list.getProgressBar().getVisibility() == View.VISIBLE) {
            return;
        }
        list.setVisibleItemCount(layoutManager.getChildCount());
        list.setTotalItemCount(layoutManager.getItemCount());
        list.setPastVisibleItems(layoutManager.findFirstVisibleItemPosition());
        // Example: 6 visible children from position 14 make 20; with 20 items loaded the end is
        // reached and a page is asked for, with 21 it is not.
        if (list.getVisibleItemCount() + list.getPastVisibleItems() < list.getTotalItemCount()) return;
        // Cleared before loading so further scroll events cannot start a second request; nothing
        // here sets it back to true.
        list.hasMore = false;
        if ("SEARCH".equals(list.getSourceType())) {
            list.pageMode++;
            list.startSearch();
        } else if (list.isSearchMode()) {
            // Moves the offset on by one page size before the callback asks again.
            list.offset += list.limit;
            new BasketDataCallback(list, list.getProgressBar(), false).onComplete(true);
        } else if (TextUtils.isEmpty(list.categoryId)) {
            list.loadProductsBySort();
        } else {
            list.loadProductsByMenuId();
        }
    }
}
