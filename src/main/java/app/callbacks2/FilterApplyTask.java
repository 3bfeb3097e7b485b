package app.callbacks2;

import app.filters.FilterUtils;
import app.share.BooleanCallback;

import com.belrito.base.activity.CommonFiltersActivity;

import java.util.List;

public final class FilterApplyTask implements Runnable {
    public final CommonFiltersActivity activity;
    public final List products;
    public final List storefrontFilters;
    public final int itemCount;
    public final String endCursor;
    public final Boolean hasNextPage;
    public final BooleanCallback callback;

    public FilterApplyTask(CommonFiltersActivity activity, List products, List storefrontFilters, int itemCount, String endCursor, Boolean hasNextPage, BooleanCallback callback) {
        this.activity = activity;
        this.products = products;
        this.storefrontFilters = storefrontFilters;
        this.itemCount = itemCount;
        this.endCursor = endCursor;
        this.hasNextPage = hasNextPage;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Any exception, including one from the callback, is swallowed, so a failure part way can
        // leave some fields updated.
        try {
            // A null products list means no result: the callback gets false and the activity's filter
            // state is left as it was.
            if (products != null) {
                activity.products = products;
                activity.storefrontFilters = storefrontFilters;
                activity.itemCount = itemCount;
                // selection is rebuilt from storefrontFilters, so it matches the filters just stored.
                activity.selection = FilterUtils.buildSelection(storefrontFilters);
                activity.endCursor = endCursor;
                activity.hasNextPage = hasNextPage;
                callback.onComplete(true);
            } else {
                callback.onComplete(false);
            }
        } catch (Exception ignored) {
        }
    }
}
