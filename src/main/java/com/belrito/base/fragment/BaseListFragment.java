/*
 * Base for the product list screens. onCreate takes the category, menu id and title from the
 * arguments and puts the page size into limit; subclasses load pages and fill the other fields.
 * getSortList builds the sort choices, each carrying a Storefront key and, when a search service
 * is active, that service's parameter in node. The filter label opens CommonFiltersActivity, whose
 * answer comes back through onActivityResult, replaces filterParams and is announced with
 * SortListChangedEvent. loadProductsBySortCallback sets the sort, resets paging on a fresh load
 * and hands off to BasketDataCallback.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;
import com.shopify.buy3.Storefront;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;

import a9.SortListChangedEvent;
import app.callbacks2.BasketDataCallback;
import app.filter.FilterSelection;
import app.filters.FilterItem;
import app.filters.FilterUtils;
import app.model.AppSettings;
import app.model.SortOption;
import app.share.QuickSortListener;
import model.Product;

/**
 * What every product list screen keeps: the list and its adapter, the category it shows, the sort,
 * paging (Storefront cursor and page, or the search service's offset) and the filters applied.
 * Arguments: categoryId, menuId, menuName.
 */
public abstract class BaseListFragment extends BaseFragment {
    /**
     * Request code for the filter screen; onActivityResult ignores results for any other code.
     */
    public static final int FILTER_REQUEST = 100;

    public RecyclerView recyclerView;
    public BaseListAdapter adapter;
    public BelritoTextView filterTextView;
    public String categoryId;
    public String menuId;
    public String title;
    /**
     * loadProductsBySortCallback sets sortKey and selectedNode together; only selectedNode decides
     * hasSelection.
     */
    public SortOption sortKey;
    public SortOption selectedNode;
    public CommonSortListAdapter sortAdapter;
    public int pageMode;
    /**
     * pageCursor and offset restart at null and 0 on a fresh sort load.
     */
    public String pageCursor;
    public ArrayList<FilterItem> filterParams = new ArrayList<>();
    public ArrayList<Product> searchResults;
    public JSONObject responseJson;
    public boolean hasMore;
    public int limit;
    public int offset;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            categoryId = arguments.getString("categoryId");
            menuId = arguments.getString("menuId");
            title = arguments.getString("menuName");
        }
        // Read again on every create, so each screen takes the page size configured at that
        // moment.
        limit = AppUtils.getPageSize();
    }

    /** The list shows a search answer (the search screen's results, PageLoadTask). */
    public boolean isSearchMode() {
        return searchResults != null;
    }

    /** Whether the user picked a sort that a list opened from here should keep. */
    public boolean hasSelection() {
        return selectedNode != null;
    }

    /**
     * The sort options of a list: all products sort by the products' keys, a collection by the
     * collection's (its own order first), search by relevance first. With a search service the
     * option also carries that service's sort parameter.
     */
    public ArrayList<SortOption> getSortList(boolean allProducts, boolean search) {
        ArrayList<SortOption> sorts = new ArrayList<>();
        // Search is checked first, so a search call gets the relevance list even when allProducts
        // is also true.
        if (search) {
            sorts.add(sort(R.string.sort_relevance, Storefront.ProductSortKeys.RELEVANCE, false, null, false));
            // Newest is CREATED_AT reversed for Storefront, and "created" descending for a search
            // service.
            sorts.add(sort(R.string.sort_newest, Storefront.ProductSortKeys.CREATED_AT, true, "created", true));
            sorts.add(sort(R.string.sort_best_selling, Storefront.ProductSortKeys.BEST_SELLING, false, "best-selling", true));
            sorts.add(sort(R.string.sort_price_low_high, Storefront.ProductSortKeys.PRICE, false, "price", false));
            sorts.add(sort(R.string.sort_price_high_low, Storefront.ProductSortKeys.PRICE, true, "price", true));
        } else if (allProducts) {
            sorts.add(sort(R.string.sort_best_selling, Storefront.ProductSortKeys.BEST_SELLING, false, "best-selling", true));
            sorts.add(sort(R.string.sort_newest, Storefront.ProductSortKeys.CREATED_AT, true, "created", true));
            sorts.add(sort(R.string.sort_title_a_z, Storefront.ProductSortKeys.TITLE, false, "title", false));
            sorts.add(sort(R.string.sort_price_low_high, Storefront.ProductSortKeys.PRICE, false, "price", false));
            sorts.add(sort(R.string.sort_price_high_low, Storefront.ProductSortKeys.PRICE, true, "price", true));
            sorts.add(sort(R.string.sort_title_z_a, Storefront.ProductSortKeys.TITLE, true, "title", true));
        } else {
            // Collections use the collection key type. Their own order has no search-service
            // field, so its node is null while a service is active.
            sorts.add(sort(R.string.sort_featured, Storefront.ProductCollectionSortKeys.COLLECTION_DEFAULT, false, null, false));
            sorts.add(sort(R.string.sort_best_selling, Storefront.ProductCollectionSortKeys.BEST_SELLING, false, "best-selling", true));
            sorts.add(sort(R.string.sort_newest, Storefront.ProductCollectionSortKeys.CREATED, true, "created", true));
            sorts.add(sort(R.string.sort_price_low_high, Storefront.ProductCollectionSortKeys.PRICE, false, "price", false));
            sorts.add(sort(R.string.sort_price_high_low, Storefront.ProductCollectionSortKeys.PRICE, true, "price", true));
            sorts.add(sort(R.string.sort_title_a_z, Storefront.ProductCollectionSortKeys.TITLE, false, "title", false));
            sorts.add(sort(R.string.sort_title_z_a, Storefront.ProductCollectionSortKeys.TITLE, true, "title", true));
        }
        return sorts;
    }

    private SortOption sort(int titleRes, Object key, boolean reverse, String field, boolean descending) {
        SortOption sort = new SortOption();
        sort.title = getString(titleRes);
        sort.sortKey = key;
        sort.reverse = reverse;
        sort.descending = descending;
        // node holds the service parameter while a search integration is active and the Storefront
        // key otherwise, so callers read one field either way.
        sort.node = AppSettings.isSearchIntegrationActive() ? searchServiceSort(field, descending) : key;
        return sort;
    }

    /** The sort parameter in the form of the active search service; null keeps its relevance order. */
    private static String searchServiceSort(String field, boolean descending) {
        // A null field, as for relevance and featured, stays null for every service.
        if (field == null) return null;
        if (AppSettings.isSearchSpringEnabled()) {
            // SearchSpring renames two fields and drops the direction: "best-selling" becomes
            // "sales_rank", "title" becomes "name", and both price options give "price".
            return "best-selling".equals(field) ? "sales_rank" : "title".equals(field) ? "name" : field;
        }
        if (AppSettings.isBigCommerceEnabled()) {
            // Reached only when SearchSpring is off. BigCommerce appends the direction except for
            // best-selling: price high to low gives "price-descending", and title A to Z gives
            // "title-ascending".
            return "best-selling".equals(field) ? field : field + (descending ? "-descending" : "-ascending");
        }
        // Any other service gets a query fragment; newest, for instance, gives
        // "sortBy=created&sortOrder=desc".
        return "sortBy=" + field + "&sortOrder=" + (descending ? "desc" : "asc");
    }

    /**
     * The filter label of the sort bar: shown where a filter service is on, with the number of
     * chosen values, and opening the filter screen for this category.
     */
    public void setFilterTextStyle(TextView view) {
        view.setVisibility(AppSettings.isFilterIntegrationActive() ? View.VISIBLE : View.GONE);
        // The count is the number of filter items, which can exceed the number of chosen filters
        // when one selection expands into several items.
        boolean filtered = !filterParams.isEmpty();
        view.setText(filtered ? getString(R.string.filter_title_count, filterParams.size()) : getString(R.string.filter_title));
        view.setTypeface(view.getTypeface(), filtered ? Typeface.BOLD : Typeface.NORMAL);
        if (filtered) view.setTextColor(AppUtils.getThemeColor());
        view.setOnClickListener(clicked -> {
            // The stored "responseObject" preference is removed before the filter screen opens.
            BelritoApplication.instance.sharedPreferences.edit().remove("responseObject").apply();
            Intent intent = new Intent(getActivity(), CommonFiltersActivity.class);
            intent.putExtra("categoryId", categoryId);
            // The current filters and sort travel along, so the filter screen starts from them.
            intent.putExtra("selectedFilterList", FilterUtils.buildSelection(filterParams));
            intent.putExtra("selectedSortKey", sortKey);
            startActivityForResult(intent, FILTER_REQUEST);
        });
    }

    /** Filters chosen on the filter screen replace the applied ones, and the list loads again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, another request code or a missing result leaves the current filters
        // untouched.
        if (requestCode != FILTER_REQUEST || resultCode != Activity.RESULT_OK || data == null) return;
        filterParams.clear();
        // Each entry is a FilterSelection expanded into one or more items; a missing list leaves
        // no filters applied.
        ArrayList<?> selections = (ArrayList<?>) data.getSerializableExtra("selectedFilterList");
        if (selections != null) {
            for (Object selection : selections) filterParams.addAll(((FilterSelection) selection).toItems());
        }
        // The label is redrawn only when the subclass has set filterTextView.
        if (filterTextView != null) setFilterTextStyle(filterTextView);
        // Subscribers on the default EventBus hear that the selection changed.
        EventBus.getDefault().post(new SortListChangedEvent());
    }

    /**
     * Loads the search-service answer again in the sort picked, from its first page when fresh; the
     * progress view shows while it loads.
     */
    public void loadProductsBySortCallback(View progressView, boolean fresh, SortOption sortKey, QuickSortListener listener) {
        this.sortKey = sortKey;
        // selectedNode records the pick so hasSelection reports it, and the sort adapter, when
        // there is one, ticks it.
        selectedNode = sortKey;
        if (sortAdapter != null) sortAdapter.setSelected(sortKey);
        if (fresh) {
            // A fresh load goes back to the first page under both paging schemes.
            offset = 0;
            pageCursor = null;
        }
        // Hands control to BasketDataCallback with this fragment, the progress view and the fresh
        // flag, reporting success at once.
        new BasketDataCallback(this, progressView, fresh).onComplete(true);
    }

    /** How the rows are laid out: 0 in a grid, 1 in a list (AppSettings.isGridView picks it). */
    public int layoutType;

    /** The list and its adapter are made, so a load has somewhere to go. */
    public boolean isListReady() {
        return recyclerView != null && adapter != null;
    }

    /** Shows the list's empty-state layout (noProductLayout) in place of the list. */
    public void showEmptyState() {
        View root = getView();
        // getView is null before the view is created or after it is destroyed, and the call then
        // does nothing.
        if (root == null) return;
        View empty = root.findViewById(R.id.noProductLayout);
        // Each view is null-checked, since a subclass layout may not contain it.
        if (empty != null) empty.setVisibility(View.VISIBLE);
        if (recyclerView != null) recyclerView.setVisibility(View.GONE);
    }

    /** Hides the list's progress view (progressBar). */
    public void hideLoading() {
        View root = getView();
        if (root == null) return;
        View progress = root.findViewById(R.id.progressBar);
        if (progress != null) progress.setVisibility(View.GONE);
    }
}
