/*
 * Runs a filter screen whose pages are fragments swapped into R.id.container. The pages read and
 * change the activity's public state: the offered filters, the chosen values, the loading flag and
 * the counts. onCreate fills filters from Storefront filters in the intent, or else from the saved
 * search answer. openFilter pushes a page chosen by the filter's type. applyFilters queries again
 * with selectedFilters, through either the search service or the Storefront session. Its callback
 * fires once products, count or filters are refreshed. showResults packs selectedFilters into a
 * selection and returns it with RESULT_OK.
 */
package com.belrito.base.activity;

import io.realm.RealmList;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterListTypeFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.callbacks.TaskCallback;
import app.callbacks2.DispatchCallback;
import app.filter.FilterSelection;
import app.filters.FilterItem;
import app.filters.FilterUtils;
import app.model.AppSettings;
import app.model.SortOption;
import app.share.BooleanCallback;
import app.shopify.callbacks.CartSession;
import app.shopify.callbacks.SearchApi;

/**
 * The filter screen of a search or a category: the filters of the last answer (the search service's,
 * kept in the preferences as "responseObject", or the Storefront's, extra allShopifyFilterList),
 * one page per filter, and how many products the values chosen leave. "Show results" hands the
 * choice back as selectedFilterList.
 */
public class CommonFiltersActivity extends BelritoBaseActivity {
    /**
     * The filters on offer; left empty when neither the intent nor the preferences supply any.
     */
    public ArrayList<FilterItem> filters = new ArrayList<>();
    public JSONObject filterJson;
    public boolean isLoading;
    /**
     * Chosen values as flat items; a filter's values share its key, which removeFilters relies on.
     */
    public ArrayList<FilterItem> selectedFilters = new ArrayList<>();
    public boolean filtersChanged;
    public List<?> products;
    /**
     * Raw Storefront filters, re-parsed into filters after a successful Storefront query only when
     * not null.
     */
    public List<?> storefrontFilters;
    public ArrayList<FilterSelection> selection;
    public int itemCount;
    /** The cursor after the last answer's products, and whether more follow (FilterApplyTask). */
    public String endCursor;
    public Boolean hasNextPage;
    public String categoryId;
    public String searchText;
    public SortOption sortKey;
    /**
     * Stays null unless the intent carries "maxValue", so null means no maximum was given.
     */
    public Float maxValue;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        searchText = intent.getStringExtra("query");
        sortKey = (SortOption) intent.getSerializableExtra("selectedSortKey");
        itemCount = intent.getIntExtra("totalSearchCount", 0);
        if (intent.hasExtra("maxValue")) maxValue = intent.getFloatExtra("maxValue", 0f);
        Serializable chosen = intent.getSerializableExtra("selectedFilterList");
        if (chosen != null) {
            // Each incoming FilterSelection expands into items, so one filter with two values adds
            // two entries.
            for (FilterSelection choice : (ArrayList<FilterSelection>) chosen) selectedFilters.addAll(choice.toItems());
        }
        Serializable shopifyFilters = intent.getSerializableExtra("allShopifyFilterList");
        String response = BelritoApplication.instance.sharedPreferences.getString("responseObject", null);
        // Storefront filters in the intent take precedence, and the saved search answer is then
        // not read.
        if (shopifyFilters != null) {
            filters = FilterUtils.parseShopifyFilters((List<?>) shopifyFilters);
        } else if (response != null) {
            try {
                filterJson = new JSONObject(response);
                filters = FilterUtils.parseFilters(filterJson);
                products = FilterUtils.parseProducts(filterJson);
            } catch (JSONException unreadable) {
                filterJson = null;
            }
        }
        // After recreation the fragment manager restores its own pages, so the first page is only
        // added on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new FilterCategoriesFragment()).commit();
        }
    }

    /** Opens the page that fits the filter's kind. */
    public void openFilter(FilterItem filter) {
        // The type is matched in a fixed order, so "color_range" opens the color page, and "price"
        // or "slider" opens the range page. A null type falls through to the nested-value test,
        // then the plain list.
        String type = filter.type != null ? filter.type.toLowerCase(Locale.ROOT) : "";
        Fragment page;
        if (type.contains("color") || type.contains("swatch")) {
            page = new FilterColorTypeFragment();
        } else if (type.contains("vendor")) {
            page = new FilterVendorTypeFragment();
        } else if (type.contains("rating")) {
            page = new FilterRatingTypeFragment();
        } else if (type.contains("range") || type.contains("price") || type.contains("slider")) {
            page = new FilterRangeTypeFragment();
        } else if (type.contains("hierarchy") || hasNestedValues(filter)) {
            page = new FilterHierarchyTypeFragment();
        } else {
            page = new FilterListTypeFragment();
        }
        Bundle arguments = new Bundle();
        arguments.putString("filterId", filter.id);
        page.setArguments(arguments);
        // The page goes on the back stack under the filter id, so back returns to the previous
        // page.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, page).addToBackStack(filter.id).commit();
    }

    /**
     * True when any value carries its own values, for example a category with subcategories.
     */
    private static boolean hasNestedValues(FilterItem filter) {
        for (FilterItem value : filter.values) {
            if (!value.values.isEmpty()) return true;
        }
        return false;
    }

    /** The offered filter with that id, null when the last answer has none. */
    public FilterItem findFilter(String id) {
        // The first filter with an equal id wins; TextUtils.equals lets a null id match a null
        // filter id.
        for (FilterItem filter : filters) {
            if (TextUtils.equals(filter.id, id)) return filter;
        }
        return null;
    }

    /** Drops every chosen value of the filter with that key. */
    public void removeFilters(String key) {
        // Removing through the iterator avoids a ConcurrentModificationException that list.remove
        // inside a for-each would throw.
        Iterator<FilterItem> chosen = selectedFilters.iterator();
        while (chosen.hasNext()) {
            if (TextUtils.equals(chosen.next().key, key)) chosen.remove();
        }
    }

    /** Drops the chosen values of that filter, so it no longer narrows the result. */
    public void resetFilter(FilterItem filter) {
        if (filter == null) return;
        removeFilters(filter.key);
        // Marked as changed even when the filter had no chosen values.
        filtersChanged = true;
    }

    /**
     * Asks again with the values chosen: the search service answers with its products, count and
     * filters; the Storefront search with its products, total and filters. The callback hears when
     * the answer is in place.
     */
    public void applyFilters(BooleanCallback callback) {
        isLoading = true;
        if (AppSettings.isSearchIntegrationActive()) {
            // The search server counts pages from 0, the other search integration from 1, and the
            // same number is used to read the result.
            int firstPage = AppSettings.isSearchServerEnabled() ? 0 : 1;
            // Without search text the query is a category search; with text it uses the
            // autocomplete URL.
            String url = TextUtils.isEmpty(searchText)
                    ? SearchApi.buildSearchUrl(categoryId, selectedFilters, firstPage, sortKey)
                    : SearchApi.buildAutocompleteUrl(searchText, categoryId, selectedFilters, firstPage, sortKey);
            SearchApi.requestSearch(url, new DispatchCallback(this, (BooleanCallback) success -> {
                if (success) {
                    // Products and the total count are taken from filterJson only on success; a
                    // failure keeps the old values.
                    products = FilterUtils.parseProducts(filterJson);
                    itemCount = FilterUtils.getPageResult(filterJson, firstPage).totalCount;
                }
                callback.onComplete(success);
            }));
        } else {
            CartSession.fetchFilteredPage(this, searchText, categoryId, selectedFilters, null, sortKey,
                    new TaskCallback(this, (BooleanCallback) success -> {
                        isLoading = false;
                        // On failure, or with no Storefront filters, the offered filters stay as
                        // they were.
                        if (success && storefrontFilters != null) filters = FilterUtils.parseShopifyFilters(storefrontFilters);
                        callback.onComplete(success);
                    }), new RealmList<>(), null);
        }
    }

    /** Hands the chosen values back to the screen that opened the filters, and closes. */
    public void showResults() {
        Intent data = new Intent();
        // The same extra name the screen was opened with carries the choice back.
        data.putExtra("selectedFilterList", FilterUtils.buildSelection(selectedFilters));
        setResult(RESULT_OK, data);
        finish();
    }
}
