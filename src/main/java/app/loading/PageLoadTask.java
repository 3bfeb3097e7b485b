/*
 * Applies one loaded page to the category fragment's state and views. Because it touches views, it
 * runs on the main thread.
 */
package app.loading;

import android.view.View;

import com.belrito.theme1.fragment.Theme1CategoryFragment;

import java.util.ArrayList;
import java.util.List;

import model.Product;

/**
 * A page of the category's products on the main thread: the placeholder and progress go, the
 * products join the list (and a search's results), and the cursor and hasMore say where the next
 * page starts. With no products at all the empty state shows.
 */
public final class PageLoadTask implements Runnable {
    public final Theme1CategoryFragment fragment;
    public final List<?> filters;
    public final List<?> products;
    public final Boolean hasNextPage;
    public final String cursor;

    public PageLoadTask(Theme1CategoryFragment fragment, List<?> filters, List<?> products, Boolean hasNextPage, String cursor) {
        this.fragment = fragment;
        this.filters = filters;
        this.products = products;
        this.hasNextPage = hasNextPage;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // A detached fragment ignores the page entirely, so hasMore and the cursor stay as they
        // were.
        if (!fragment.isAdded()) return;
        // The reference is cleared after hiding, so a later page does not hide the placeholder a
        // second time.
        if (fragment.getSkeletonScreen() != null) {
            fragment.getSkeletonScreen().hide();
            fragment.setSkeletonScreen(null);
        }
        if (fragment.getProgressBar() != null) fragment.getProgressBar().setVisibility(View.GONE);
        if (fragment.getRootLayout() != null) fragment.getRootLayout().setVisibility(View.VISIBLE);
        // A null hasNextPage counts as false, which stops paging.
        fragment.hasMore = Boolean.TRUE.equals(hasNextPage);
        // The new cursor replaces the previous one, even when it is null.
        fragment.pageCursor = cursor;
        ArrayList<Product> page = new ArrayList<>();
        // Entries that are not Product are dropped. A null product list gives an empty page, which
        // still clears the loading views and updates paging.
        if (products != null) {
            for (Object product : products) {
                if (product instanceof Product) page.add((Product) product);
            }
        }
        // Only a search answer puts the list in search mode; a collection sorts and pages through the Storefront.
        if ("SEARCH".equals(fragment.getSourceType())) {
            if (fragment.searchResults == null) fragment.searchResults = new ArrayList<>();
            fragment.searchResults.addAll(page);
        }
        // The adapter may show productList itself; then adding to the adapter is enough.
        if (fragment.getProductList() != null && (fragment.adapter == null || fragment.getProductList() != fragment.adapter.items)) {
            fragment.getProductList().addAll(page);
        }
        if (fragment.adapter != null) fragment.adapter.addItems(page);
        // Empty means there is no adapter or the adapter has zero items. An empty page after
        // earlier ones therefore keeps the empty state hidden.
        boolean empty = fragment.adapter == null || fragment.adapter.getItemCount() == 0;
        if (fragment.getNoProductLayout() != null) fragment.getNoProductLayout().setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
