/*
 * Builds the search start page from three sources. The recently viewed products kept by the
 * application are shown at once and then fetched again by id. Recent queries are kept as a JSON
 * array in shared preferences. A best-selling page is fetched from the store. Submitting a query
 * records it with remember and opens the results, while typing into the field jumps straight to
 * the search screen with the text. SearchAdapter holds two lists, recent then popular, and treats
 * them as one run of positions.
 */
package com.belrito.base.fragment.search;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.RecentlyViewedCallback;
import com.belrito.base.util.AppUtils;
import com.bumptech.glide.Glide;
import com.shopify.buy3.Storefront;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.model.AppSettings;
import app.model.SortOption;
import app.shopify.callbacks.CartSession;
import io.realm.RealmList;
import app.shopify.callbacks.ShopifyRequests;
import app.tasks2.BackgroundTask;
import model.Product;

/**
 * The search tab before a query: the search field, the recently viewed products (refreshed from
 * the store), the recent searches and the best sellers.
 */
public class SearchRecentAndPopularFragments extends BaseFragment {
    private static final String RECENT_SEARCHES = "recentSearches";
    /**
     * At most this many queries are kept; remember trims the oldest beyond it.
     */
    private static final int RECENT_SEARCH_COUNT = 10;

    public RecyclerView recyclerView;
    public SearchAdapter searchAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_recent_popular, container, false);
        SearchView searchView = root.findViewById(R.id.searchView);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                openSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Empty text, such as when the field is cleared below, is ignored so that no
                // second screen opens.
                if (TextUtils.isEmpty(text)) return false;
                // The first keystroke opens the search screen, whose SearchQueryListener suggests as the typing goes on.
                Intent intent = new Intent(getHostActivity(), AppSettings.isSearchIntegrationActive()
                        ? IntegrationSearchFilterActivity.class : AppUtils.getActivityClass("searchFilter", false));
                startActivity(intent.putExtra("typed", text));
                // The field is emptied so this page shows no stale text on return. Submit is
                // false, so nothing is searched.
                searchView.setQuery(null, false);
                return true;
            }
        });

        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ArrayList<Product> viewed = BelritoApplication.instance.getRecentlyViewedProducts();
        recyclerView.setAdapter(new ItemAdapter(viewed));
        // The section title is hidden when nothing has been viewed, and in that case no fetch is
        // made.
        root.findViewById(R.id.recentTitleTv).setVisibility(viewed.isEmpty() ? View.GONE : View.VISIBLE);
        if (!viewed.isEmpty()) {
            ArrayList<String> ids = new ArrayList<>();
            // Ids are collected in list order, and RecentlyViewedCallback receives the same list
            // they came from.
            for (Product product : viewed) ids.add(product.getId());
            ShopifyRequests.fetchNodesByIds(ids, new RecentlyViewedCallback(this, viewed));
        }

        RecyclerView searchList = root.findViewById(R.id.searchRv);
        searchList.setLayoutManager(new LinearLayoutManager(getContext()));
        searchAdapter = new SearchAdapter(this);
        searchList.setAdapter(searchAdapter);
        // Recent queries show at once from storage. Best sellers are added when the fetch returns
        // and sit after them in the list.
        searchAdapter.showRecentSearches(recentSearches());
        SortOption bestSelling = new SortOption();
        bestSelling.sortKey = Storefront.ProductSortKeys.BEST_SELLING;
        bestSelling.reverse = false;
        // A null cursor asks for the first page, sorted by BEST_SELLING with reverse false. The
        // result is ignored once the fragment is detached, because showPopular calls getString,
        // which needs the fragment attached.
        CartSession.fetchPage(requireActivity(), null, bestSelling,
                (products, cursor, count, hasNextPage, filters, totalCount) -> {
                    if (isAdded()) searchAdapter.showPopular(products);
                }, new RealmList<>());
        return root;
    }

    public FragmentActivity getHostActivity() {
        return requireActivity();
    }

    /** Keeps the query among the recent searches and opens the search screen with it. */
    public void openSearch(String query) {
        if (TextUtils.isEmpty(query)) return;
        // The query is stored before the screen opens, so the list is already current on return.
        searchAdapter.showRecentSearches(remember(query));
        if (AppSettings.isSearchIntegrationActive()) {
            Intent intent = new Intent(getHostActivity(), IntegrationSearchFilterActivity.class);
            intent.putExtra("query", query);
            startActivity(intent);
        } else {
            AppUtils.openSearchResults(getHostActivity(), null, query, null, null, null, "SEARCH");
        }
    }

    /** Puts the query first among the recent searches (wherever it was searched); they are returned. */
    public static ArrayList<String> remember(String query) {
        ArrayList<String> recent = recentSearches();
        // Example: with 10 stored queries and this one at index 4, remove drops it to 9, add puts
        // it first to make 10, and nothing is trimmed. A new query on a full list makes 11, so the
        // last and oldest entry is removed.
        recent.remove(query);
        recent.add(0, query);
        while (recent.size() > RECENT_SEARCH_COUNT) recent.remove(recent.size() - 1);
        // The in-memory list is returned, so the caller can show it without reading storage again.
        preferences().edit().putString(RECENT_SEARCHES, new JSONArray(recent).toString()).apply();
        return recent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // searchAdapter is null before the view exists. Reloading here picks up queries saved
        // while the page was away.
        if (searchAdapter != null) searchAdapter.showRecentSearches(recentSearches());
    }

    private static SharedPreferences preferences() {
        return BelritoApplication.instance.sharedPreferences;
    }

    /**
     * A missing key reads as an empty array, and unreadable JSON gives an empty list instead of an
     * error; optString turns a non-string entry into text.
     */
    private static ArrayList<String> recentSearches() {
        ArrayList<String> recent = new ArrayList<>();
        JSONArray saved;
        try {
            saved = new JSONArray(preferences().getString(RECENT_SEARCHES, "[]"));
        } catch (org.json.JSONException unreadable) {
            return recent;
        }
        for (int i = 0; i < saved.length(); i++) recent.add(saved.optString(i));
        return recent;
    }

    /** The recently viewed products as cards; a tap opens the product. */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<Product> products = new ArrayList<>();

        /**
         * Only Product entries are copied, and a null list gives no cards. The copy is not updated
         * if the source list changes later.
         */
        public ItemAdapter(List<?> items) {
            if (items == null) return;
            for (Object item : items) {
                if (item instanceof Product) products.add((Product) item);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_small, parent, false)) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Product product = products.get(position);
            ((TextView) holder.itemView.findViewById(R.id.productTitleTv)).setText(product.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.productPriceTv)).setText(product.getFormattedPrice());
            holder.itemView.findViewById(R.id.productOldPriceTv).setVisibility(View.GONE);
            Glide.with(holder.itemView).load(product.getImageUrl()).into((ImageView) holder.itemView.findViewById(R.id.productIv));
            // getAdapterPosition is read at tap time so the index matches the current binding; the
            // whole list and that index go to handleItemClick.
            holder.itemView.setOnClickListener(view ->
                    AppUtils.handleItemClick(getHostActivity(), products, holder.getAdapterPosition(), new String[]{""}, "recentlyViewed"));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }

    /** A row of the search list: a section title (no data), a recent query or a product. */
    public static class SearchItem {
        public final String title;
        /**
         * Null data marks a section title, which is bold and not clickable. A String is a recent
         * query and a Product is a best seller.
         */
        public final Object data;

        public SearchItem(String title, Object data) {
            this.title = title;
            this.data = data;
        }
    }

    /**
     * Recent searches (a tap searches again) and best sellers (a tap opens the product, after
     * loading it from the store when it isn't kept yet).
     */
    public static class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ItemHolder> {
        public final SearchRecentAndPopularFragments fragment;
        private final ArrayList<SearchItem> recent = new ArrayList<>();
        private final ArrayList<SearchItem> popular = new ArrayList<>();

        public SearchAdapter(SearchRecentAndPopularFragments fragment) {
            this.fragment = fragment;
        }

        void showRecentSearches(List<String> queries) {
            recent.clear();
            // The title row is added only when there are queries, so an empty history shows no
            // section at all.
            if (!queries.isEmpty()) recent.add(new SearchItem(fragment.getString(R.string.search_title), null));
            for (String query : queries) recent.add(new SearchItem(query, query));
            notifyDataSetChanged();
        }

        void showPopular(List<?> products) {
            popular.clear();
            // Non-Product entries are skipped, and a null or empty result clears the section,
            // title included.
            if (products != null && !products.isEmpty()) popular.add(new SearchItem(fragment.getString(R.string.search_popular_title), null));
            if (products != null) {
                for (Object product : products) {
                    if (product instanceof Product) popular.add(new SearchItem(((Product) product).getTitle(), product));
                }
            }
            notifyDataSetChanged();
        }

        private SearchItem itemAt(int position) {
            // Example: with 3 recent rows (the title plus 2 queries), position 5 maps to popular
            // index 2.
            return position < recent.size() ? recent.get(position) : popular.get(position - recent.size());
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            SearchItem item = itemAt(position);
            holder.item = item;
            holder.titleView.setText(item.title);
            holder.titleView.setTypeface(null, item.data == null ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            boolean isProduct = item.data instanceof Product;
            // The image shows only for products and is hidden again when a recycled holder is
            // bound to another kind of row.
            holder.imageView.setVisibility(isProduct ? View.VISIBLE : View.GONE);
            if (isProduct) Glide.with(holder.itemView).load(((Product) item.data).getImageUrl()).into(holder.imageView);
            // Title rows get a null listener, which clears any listener left from the holder's
            // previous binding.
            holder.itemView.setOnClickListener(item.data == null ? null : view -> holder.open());
        }

        @Override
        public int getItemCount() {
            return recent.size() + popular.size();
        }

        public static class ItemHolder extends RecyclerView.ViewHolder {
            public final SearchAdapter parent;
            public SearchItem item;
            final ImageView imageView;
            final TextView titleView;

            ItemHolder(SearchAdapter parent, View view) {
                super(view);
                this.parent = parent;
                imageView = view.findViewById(R.id.searchRowIv);
                titleView = view.findViewById(R.id.searchRowTv);
            }

            void open() {
                SearchRecentAndPopularFragments fragment = parent.fragment;
                // A recent query is searched again, which also moves it to the front of the
                // history.
                if (item.data instanceof String) {
                    fragment.openSearch((String) item.data);
                    return;
                }
                Product product = (Product) item.data;
                // A product already kept locally, or one with no handle to load by, opens straight
                // away as a one-item list.
                if (AppUtils.getProductById(product.getId()) != null || TextUtils.isEmpty(product.getHandle())) {
                    AppUtils.handleItemClick(fragment.getHostActivity(), java.util.Collections.singletonList(product), 0, new String[]{""}, "search");
                    return;
                }
                // Otherwise a loading dialog shows while fetchCollectionProducts runs with the
                // product's handle. The outcome is posted to the UI thread as a BackgroundTask
                // with this holder, the dialog and the flag, and it is dropped if the fragment has
                // been detached.
                AlertDialog loading = AppUtils.createLoadingDialog(fragment.getHostActivity());
                loading.show();
                ShopifyRequests.fetchCollectionProducts(product.getHandle(), success -> {
                    if (fragment.getActivity() != null) fragment.getActivity().runOnUiThread(new BackgroundTask(this, loading, success));
                });
            }
        }
    }
}
