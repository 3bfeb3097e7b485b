/*
 * Hosts a Theme1CategoryFragment as the result grid and serves as its SearchHost. The fragment
 * asks for pages through search(page, cursor, sortKey, listener), which sends the query with the
 * flattened filter selections to the Storefront or to the search service URL, and gathers the
 * products into productList. search(String) takes a new query: it remembers it, resets paging and
 * makes the fragment reload, while tapped suggestions and scans are submitted to the search view.
 * Suggestions arrive as EventBus events on the main thread and go into an ArrayAdapter, shown only
 * while searchOpen. The filter screen returns its selections under REQUEST_CODE, which relabel the
 * filter button and reload the grid.
 */
package com.belrito.base.activity;

import io.realm.RealmList;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.helper.widget.TaskRunnable;

import com.belrito.R;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.util.AppUtils;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import a9.SortFilterEvent;
import app.callbacks2.InitialDataCallback;
import app.callbacks2.SearchFilterCallback;
import app.callbacks2.SearchFilterClickListener;
import app.callbacks2.SearchHost;
import app.callbacks2.SearchQueryListener;
import app.events.search.SearchSuggestionsEvent;
import app.filter.FilterSelection;
import app.filters.FilterItem;
import app.filters.FilterUtils;
import model.AppConfig;
import app.model.AppSettings;
import app.model.SortOption;
import app.searchevents.SearchResultEvent;
import app.share.PageLoadListener;
import app.share.SessionManager;
import app.shopify.callbacks.CartSession;
import app.shopify.callbacks.SearchApi;
import io.realm.Realm;
import com.shopify.graphql.support.AbstractResponse;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Search through the store's search service (SearchSpring, Boost, Searchanise) or the Storefront's
 * search: suggestions while typing, results in the product grid (its SearchHost), the filter
 * screen for the last answer's filters, and a barcode scan as the query.
 */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity implements SearchHost {
    public static final int REQUEST_CODE = 100;

    public String searchQuery;
    public String searchScope;
    public String categoryId;
    public SearchView searchView;
    public boolean searchOpen;
    public int currentPage;
    public boolean hasNextPage;
    public JSONObject filterResponse;
    public ArrayList<Object> productList;
    /**
     * Filled once in onCreate: the items of the app config's filter ids, or every filter item when
     * there is no config or it names none.
     */
    public final ArrayList<Object> filterList = new ArrayList<>();
    public List<com.shopify.buy3.Storefront.Filter> shopifyFilterList;
    public ArrayList<FilterSelection> selectedFilterList = new ArrayList<>();
    /**
     * Set back to TRUE on every submitted query.
     */
    public Boolean needsMaxValue = Boolean.TRUE;
    public Float maxValue;
    public int totalSearchCount;
    public SortOption selectedSortKey;
    public TextView itemCountText;
    private TextView filterButton;
    private ListView suggestionList;
    private ArrayAdapter<String> suggestions;
    public Theme1CategoryFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration_search);
        itemCountText = findViewById(R.id.itemCountTv);
        filterButton = findViewById(R.id.filterTv);
        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.scanBtn).setOnClickListener(new SearchFilterClickListener(this, 1));
        filterButton.setOnClickListener(new SearchFilterClickListener(this, 0));
        findViewById(R.id.sortTv).setOnClickListener(view -> {
            SortFilterEvent event = new SortFilterEvent();
            event.filterData = filterResponse;
            // FILTER when the last answer carries sort options, SEARCH otherwise, including before
            // any answer has arrived.
            event.source = filterResponse != null && !FilterUtils.parseSortList(filterResponse).isEmpty() ? "FILTER" : "SEARCH";
            EventBus.getDefault().post(event);
        });
        // A scan result that started this screen wins; an empty one falls back to the query extra.
        searchQuery = getIntent().getStringExtra("scan_result");
        if (TextUtils.isEmpty(searchQuery)) searchQuery = getIntent().getStringExtra("query");
        categoryId = getIntent().getStringExtra("categoryId");
        searchScope = categoryId;
        selectedSortKey = (SortOption) getIntent().getSerializableExtra("sortKey");

        suggestionList = findViewById(R.id.suggestionsLv);
        suggestions = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        suggestionList.setAdapter(suggestions);
        // Tapping a suggestion puts it in the search view and submits it, as pressing search
        // would.
        suggestionList.setOnItemClickListener((list, row, position, id) -> searchView.setQuery(suggestions.getItem(position), true));
        searchView = findViewById(R.id.searchView);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setQuery(searchQuery, false);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        // Text typed on the search tab goes on here, where its suggestions come.
        String typed = getIntent().getStringExtra("typed");
        // This only replaces the visible text; searchQuery, and with it the grid, keeps the query
        // extra.
        if (!TextUtils.isEmpty(typed)) searchView.setQuery(typed, false);

        AppConfig config = SessionManager.getAppConfig(Realm.getDefaultInstance());
        if (config != null && !config.getFilterIds().isEmpty()) {
            filterList.addAll(SessionManager.getFilterItems(Realm.getDefaultInstance(), config.getFilterIds()));
        } else {
            filterList.addAll(SessionManager.getAllFilterItems(Realm.getDefaultInstance()));
        }
        refreshFilterViews();
        // Registered here and unregistered in onDestroy, so suggestion events reach this screen
        // only while it exists.
        EventBus.getDefault().register(this);

        // After recreation the fragment manager has already restored the grid, so it is looked up
        // rather than added twice, and the TaskRunnable is not posted again.
        if (savedInstanceState != null) {
            listFragment = (Theme1CategoryFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }
        // With no query the TaskRunnable is posted to the main looper and runs after onCreate
        // returns.
        if (TextUtils.isEmpty(searchQuery)) new Handler(Looper.getMainLooper()).post(new TaskRunnable(this));
        Bundle arguments = new Bundle();
        arguments.putString("from", "SEARCH");
        arguments.putString("categoryId", categoryId);
        arguments.putString("menuName", getIntent().getStringExtra("title"));
        arguments.putSerializable("sortKey", selectedSortKey);
        listFragment = new Theme1CategoryFragment();
        listFragment.setArguments(arguments);
        // replace leaves only this grid in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, listFragment).commit();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    /**
     * One page of results (page 0 first): from the Storefront with its filters, or from the search
     * service, whose pages count from 1.
     */
    @Override
    public void search(int page, String cursor, SortOption sortKey, PageLoadListener listener) {
        selectedSortKey = sortKey;
        // The search service counts pages from 1, so grid page 0 becomes currentPage 1 and page 2
        // becomes 3.
        currentPage = page + 1;
        // An empty query answers an empty last page at once, with no request.
        if (TextUtils.isEmpty(searchQuery)) {
            listener.onPageLoaded(new ArrayList<>(), null, 0, false, null, 0);
            return;
        }
        PageLoadListener keepingProducts = (products, nextCursor, count, hasNext, filters, totalCount) -> {
            // Page 0 starts a fresh list and later pages append: 20 products on page 0 and 20 on
            // page 1 leave 40 in productList.
            if (page == 0 || productList == null) productList = new ArrayList<>();
            if (products != null) productList.addAll(products);
            listener.onPageLoaded(products, nextCursor, count, hasNext, filters, totalCount);
        };
        ArrayList<FilterItem> filters = new ArrayList<>();
        // Each selection expands into its FilterItems, and all of them go into one flat list.
        for (FilterSelection selection : selectedFilterList) filters.addAll(selection.toItems());
        if (AppSettings.isStorefrontSearch()) {
            CartSession.fetchFilteredPage(this, searchQuery, categoryId, filters, cursor, sortKey,
                    new SearchFilterCallback(this, searchQuery, keepingProducts), new RealmList<>(), null);
        } else {
            // The service is asked by URL with currentPage, while the Storefront goes by cursor.
            SearchApi.requestSearch(SearchApi.buildAutocompleteUrl(searchQuery, categoryId, filters, currentPage, sortKey),
                    new InitialDataCallback(this, searchQuery, keepingProducts));
        }
    }

    /** A query submitted: the grid searches again from its first page. */
    public void search(String query) {
        SearchRecentAndPopularFragments.remember(query);
        searchQuery = query;
        // currentPage stays 0 until the reloaded grid calls search for its first page.
        currentPage = 0;
        needsMaxValue = Boolean.TRUE;
        listFragment.resetListAndReload();
    }

    /** The search service's page arrived: its total and filters show. */
    public void onFilterResultLoaded() {
        // The total comes from the page result for currentPage in filterResponse.
        totalSearchCount = FilterUtils.getPageResult(filterResponse, currentPage).totalCount;
        refreshFilterViews();
    }

    /** The count label, and the filter button while there are filters to offer. */
    public void refreshFilterViews() {
        // A zero total clears the label; a total of 42 shows as 42 followed by the items text.
        itemCountText.setText(totalSearchCount > 0 ? totalSearchCount + " " + getString(R.string.search_filter_text_items) : null);
        // Either Storefront filters or filters parsed from the service's answer make the button
        // show.
        boolean hasFilters = (shopifyFilterList != null && !shopifyFilterList.isEmpty())
                || !FilterUtils.parseFilters(filterResponse).isEmpty();
        filterButton.setVisibility(hasFilters ? View.VISIBLE : View.GONE);
        int chosen = 0;
        // Counts chosen values across all selections: two colours and one size give 3 in the
        // label.
        for (FilterSelection selection : selectedFilterList) chosen += selection.values.size();
        filterButton.setText(chosen > 0 ? getString(R.string.filter_title_count, chosen) : getString(R.string.filter_title));
    }

    public void openSearch() {
        searchOpen = true;
        // Opening the search shows the list only when suggestions are already there.
        suggestionList.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void closeSuggestions() {
        searchOpen = false;
        suggestionList.setVisibility(View.GONE);
        AppUtils.hideKeyboard(this);
    }

    /** Suggestions of the search service (or the Storefront's predictive search) for the text typed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchResultEvent event) {
        // Every answer replaces the previous suggestions.
        suggestions.clear();
        if (event.json != null) {
            // A service answer lists its suggested text first, then alternatives, then
            // suggestions; a Storefront answer lists the text of each predictive query.
            JSONObject suggested = event.json.optJSONObject("suggested");
            if (suggested != null) suggestions.add(suggested.optString("text"));
            addTexts(event.json.optJSONArray("alternatives"));
            addTexts(event.json.optJSONArray("suggestions"));
        } else if (event.predictiveSearch instanceof AbstractResponse) {
            Object queries = ((AbstractResponse) event.predictiveSearch).get("queries");
            if (queries instanceof List) {
                for (Object query : (List<?>) queries) {
                    if (query instanceof AbstractResponse) suggestions.add(String.valueOf(((AbstractResponse) query).get("text")));
                }
            }
        }
        // While the search is closed the list stays hidden, so a late answer does not show it
        // again.
        if (searchOpen) suggestionList.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The text was cleared: no suggestions. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchSuggestionsEvent event) {
        suggestions.clear();
        suggestionList.setVisibility(View.GONE);
    }

    private void addTexts(JSONArray texts) {
        if (texts == null) return;
        for (int i = 0; i < texts.length(); i++) {
            JSONObject text = texts.optJSONObject(i);
            // An entry is an object, read by text and then by title, or a plain string; empty
            // values are skipped.
            String value = text != null ? text.optString("text", text.optString("title")) : texts.optString(i);
            if (!TextUtils.isEmpty(value)) suggestions.add(value);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // A cancelled filter screen keeps the current selections.
            if (resultCode != RESULT_OK || data == null) return;
            Serializable selection = data.getSerializableExtra("selectedFilterList");
            // A result without the extra clears every selection.
            selectedFilterList = selection != null ? (ArrayList<FilterSelection>) selection : new ArrayList<>();
            refreshFilterViews();
            listFragment.resetListAndReload();
            return;
        }
        // Every other request code is taken as a barcode scan; its contents, when not empty, are
        // submitted as the query.
        IntentResult scan = IntentIntegrator.parseActivityResult(resultCode, data);
        if (!TextUtils.isEmpty(scan.getContents())) searchView.setQuery(scan.getContents(), true);
    }
}
