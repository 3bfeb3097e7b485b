/*
 * Runs the store search for the inherited search screen. search reads inherited state (the query,
 * categoryId and the selected filters) and requests one page through
 * CartSession.fetchFilteredPage. Each answer passes through a wrapping listener that stores the
 * returned filters and total and redraws the filter views, before the list's own listener gets it
 * unchanged. onEvent rebuilds the collection chips from filterItems. Tapping a chip changes
 * categoryId, redraws the chips and has the list fragment reset and reload. onCreate posts a
 * TaskRunnable that runs on a later pass of the main loop, after onCreate has returned.
 */
package com.belrito.base.activity;

import io.realm.RealmList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.TaskRunnable;

import com.belrito.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.TaskCallback;
import app.events.FilterChangedEvent;
import app.filter.FilterSelection;
import app.filters.FilterItem;
import app.model.Category;
import app.model.SortOption;
import app.share.PageLoadListener;
import app.shopify.callbacks.CartSession;

/**
 * The store search (Storefront): the search screen with its suggestions, filters, sort and scan, whose results
 * come from the Storefront's search, and the saved filters as chips that narrow it to one collection.
 */
public class CommonSearchFilterActivity extends IntegrationSearchFilterActivity {
    public static final int REQUEST_CODE = 101;

    public String searchKey;
    /**
     * Filled with Category objects; onEvent casts every entry, so any other type throws
     * ClassCastException there.
     */
    public final ArrayList<Object> filterItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this));
    }

    /**
     * One page of results for the query, in the collection of the chosen chip, with the chosen
     * filters; the answer's filters are kept for the filter screen and the count label follows.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void search(int page, String cursor, SortOption sortKey, PageLoadListener listener) {
        searchKey = searchQuery;
        selectedSortKey = sortKey;
        // An empty query sends no request: the count label is cleared and the listener gets an
        // empty page with no cursor, count 0, no next page and no filters.
        if (TextUtils.isEmpty(searchKey)) {
            itemCountText.setText(null);
            listener.onPageLoaded(new ArrayList<>(), null, 0, false, null, 0);
            return;
        }
        PageLoadListener keepingFilters = (products, nextCursor, count, hasNextPage, filters, totalCount) -> {
            // Filters are replaced only when the answer carries them, so a page without filters
            // keeps the earlier list.
            if (filters != null) shopifyFilterList = (List<com.shopify.buy3.Storefront.Filter>) filters;
            totalSearchCount = totalCount;
            refreshFilterViews();
            listener.onPageLoaded(products, nextCursor, count, hasNextPage, filters, totalCount);
        };
        ArrayList<FilterItem> filters = new ArrayList<>();
        // Each selection is expanded into its FilterItems, and all of them are sent together as
        // one flat list.
        for (FilterSelection selection : selectedFilterList) filters.addAll(selection.toItems());
        CartSession.fetchFilteredPage(this, searchKey, categoryId, filters, cursor, sortKey,
                new TaskCallback(this, keepingFilters), new RealmList<>(), null);
    }

    /** The saved filters (collections) as chips; the chosen one narrows the search to it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterChangedEvent event) {
        ViewGroup chips = findViewById(R.id.filterChipsLy);
        // The chips are rebuilt from scratch each time, so calling this again after a selection
        // change redraws them all.
        chips.removeAllViews();
        for (Object item : filterItems) {
            Category collection = (Category) item;
            TextView chip = (TextView) LayoutInflater.from(this).inflate(R.layout.item_filter_chip, chips, false);
            chip.setText(collection.getName());
            // TextUtils.equals treats two nulls as equal and null against an id as unequal, so
            // with no collection chosen no chip is selected.
            chip.setSelected(TextUtils.equals(collection.getId(), categoryId));
            chip.setBackgroundResource(chip.isSelected() ? R.drawable.filter_chip_selected_bg : R.drawable.filter_chip_bg);
            chip.setOnClickListener(view -> {
                // Tapping the selected chip clears the collection and searches the whole store;
                // any other chip narrows the search to its collection. Example: with A selected,
                // tapping B selects B, and tapping B again selects none.
                categoryId = chip.isSelected() ? null : collection.getId();
                // Redrawing the chips moves the selection mark, so at most one chip shows as
                // selected.
                onEvent(event);
                listFragment.resetListAndReload();
            });
            chips.addView(chip);
        }
    }
}
