/*
 * Sits between a search page request and the next listener. It records the result count for the
 * query in StoreCache and forwards the page with its size as the total and 0 as the count.
 * Afterwards it keeps the filters and totalCount on the search activity and refreshes its filter
 * views, so the activity is updated only after forwarding.
 */
package app.callbacks2;

import androidx.annotation.Nullable;

import model.Product;
import app.share.PageLoadListener;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.util.StoreCache;

import java.util.List;

public class SearchFilterCallback implements PageLoadListener {
    public final IntegrationSearchFilterActivity activity;
    public final String query;
    public final PageLoadListener listener;

    public SearchFilterCallback(IntegrationSearchFilterActivity activity, String query,
                                    PageLoadListener listener) {
        this.activity = activity;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void onPageLoaded(@Nullable List<?> results, @Nullable String cursor, @Nullable Integer total, Boolean hasNext,
                  List<?> filters, int totalCount) {
        // Null results count as 0; a page of 24 products caches 24 and also forwards 24 as the
        // total.
        int searchCount = results != null ? results.size() : 0;
        StoreCache.getInstance().setResultCount(query, searchCount);
        listener.onPageLoaded(results, cursor, (results != null ? results.size() : 0), hasNext, filters, 0);

        // The cast is unchecked; the filter list is stored on the activity exactly as received.
        activity.shopifyFilterList = (List<com.shopify.buy3.Storefront.Filter>) filters;
        // The incoming totalCount is not forwarded; it is kept only as the activity's result count.
        activity.totalSearchCount = totalCount;
        activity.refreshFilterViews();
    }
}
