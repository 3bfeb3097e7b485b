package com.belrito.base.activity;

import io.realm.w0_2;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.helper.widget.TaskRunnable;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import a9.SortFilterEvent;
import app.callbacks.TaskCallback;
import app.callbacks2.SearchHost;
import app.events.FilterChangedEvent;
import app.filter.FilterSelection;
import app.filters.FilterItem;
import app.model.Category;
import app.model.NodeOwner;
import app.share.PageLoadListener;
import app.shopify.callbacks.CartSession;

/**
 * The store search (Storefront): the query (typed, or a scanned code in scan_result), the saved
 * filters as chips that narrow it to one collection, the filters of the answer on the filter screen,
 * and the results in the product grid, whose pages it loads as the grid's SearchHost.
 */
public class CommonSearchFilterActivity extends BelritoBaseActivity implements SearchHost {
    public static final int REQUEST_CODE = 101;

    public String searchKey;
    public String categoryId;
    public TextView itemCountText;
    public final ArrayList<Object> filterItems = new ArrayList<>();
    public List<?> shopifyFilterList;
    public ArrayList<FilterSelection> selectedFilters = new ArrayList<>();
    public Theme1CategoryFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);
        itemCountText = findViewById(R.id.itemCountTv);
        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());
        searchKey = getIntent().getStringExtra("scan_result");
        if (TextUtils.isEmpty(searchKey)) searchKey = getIntent().getStringExtra("query");
        categoryId = getIntent().getStringExtra("categoryId");

        SearchView searchView = findViewById(R.id.searchView);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setQuery(searchKey, false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchKey = query;
                AppUtils.hideKeyboard(CommonSearchFilterActivity.this);
                listFragment.resetListAndReload();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                return false;
            }
        });
        findViewById(R.id.sortTv).setOnClickListener(view -> {
            SortFilterEvent event = new SortFilterEvent();
            event.source = "SEARCH";
            EventBus.getDefault().post(event);
        });
        findViewById(R.id.filterTv).setOnClickListener(view -> openFilters());

        EventBus.getDefault().register(this);
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this));

        if (savedInstanceState != null) {
            listFragment = (Theme1CategoryFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("from", "SEARCH");
        arguments.putString("categoryId", categoryId);
        arguments.putString("menuName", getIntent().getStringExtra("title"));
        arguments.putSerializable("sortKey", getIntent().getSerializableExtra("sortKey"));
        listFragment = new Theme1CategoryFragment();
        listFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, listFragment).commit();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * One page of results for the query, in the collection of the chosen chip, with the chosen
     * filters; the answer's filters are kept for the filter screen and the count label follows.
     */
    @Override
    public void search(int page, String cursor, NodeOwner sortKey, PageLoadListener listener) {
        if (TextUtils.isEmpty(searchKey)) {
            itemCountText.setText(null);
            listener.onPageLoaded(new ArrayList<>(), null, 0, false, null, 0);
            return;
        }
        PageLoadListener keepingFilters = (products, nextCursor, count, hasNextPage, filters, totalCount) -> {
            if (filters != null) shopifyFilterList = filters;
            listener.onPageLoaded(products, nextCursor, count, hasNextPage, filters, totalCount);
        };
        ArrayList<FilterItem> filters = new ArrayList<>();
        for (FilterSelection selection : selectedFilters) filters.addAll(selection.toItems());
        CartSession.fetchFilteredPage(this, searchKey, categoryId, filters, cursor, sortKey,
                new TaskCallback(this, keepingFilters), new w0_2<>(), null);
    }

    /** The saved filters (collections) as chips; the chosen one narrows the search to it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterChangedEvent event) {
        ViewGroup chips = findViewById(R.id.filterChipsLy);
        chips.removeAllViews();
        for (Object item : filterItems) {
            Category collection = (Category) item;
            TextView chip = (TextView) LayoutInflater.from(this).inflate(R.layout.item_filter_chip, chips, false);
            chip.setText(collection.getName());
            chip.setSelected(TextUtils.equals(collection.getId(), categoryId));
            chip.setBackgroundResource(chip.isSelected() ? R.drawable.filter_chip_selected_bg : R.drawable.filter_chip_bg);
            chip.setOnClickListener(view -> {
                categoryId = chip.isSelected() ? null : collection.getId();
                onEvent(event);
                listFragment.resetListAndReload();
            });
            chips.addView(chip);
        }
    }

    private void openFilters() {
        Intent intent = new Intent(this, CommonFiltersActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("query", searchKey);
        intent.putExtra("selectedFilterList", selectedFilters);
        intent.putExtra("selectedSortKey", listFragment.sortKey);
        if (shopifyFilterList != null) intent.putExtra("allShopifyFilterList", new ArrayList<>(shopifyFilterList));
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE || resultCode != RESULT_OK || data == null) return;
        Serializable selection = data.getSerializableExtra("selectedFilterList");
        selectedFilters = selection != null ? (ArrayList<FilterSelection>) selection : new ArrayList<>();
        listFragment.resetListAndReload();
    }
}
