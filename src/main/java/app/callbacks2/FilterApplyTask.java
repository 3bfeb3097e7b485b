package app.callbacks2;

import app.filters.FilterUtils;
import app.share.BooleanCallback;

import com.belrito.base.activity.CommonFiltersActivity;

import java.util.List;

public final class FilterApplyTask implements Runnable {
    public final CommonFiltersActivity activity;
    public final List items;
    public final List values;
    public final int count;
    public final String query;
    public final Boolean flag;
    public final BooleanCallback callback;

    public FilterApplyTask(CommonFiltersActivity activity, List items, List values, int count, String query, Boolean flag, BooleanCallback callback) {
        this.activity = activity;
        this.items = items;
        this.values = values;
        this.count = count;
        this.query = query;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CommonFiltersActivity activity = this.activity;
        List items = this.items;
        List values = this.values;
        int count = this.count;
        String query = this.query;
        Boolean flag = this.flag;
        BooleanCallback callback = this.callback;
        // Any exception, including one from the callback, is swallowed, so a failure part way can
        // leave some fields updated.
        try {
            // A null items list means no result: the callback gets false and the activity's filter
            // state is left as it was.
            if (items != null) {
                activity.products = items;
                activity.storefrontFilters = values;
                activity.itemCount = count;
                // selection is rebuilt from values, so it matches the values just stored.
                activity.selection = FilterUtils.buildSelection(values);
                activity.endCursor = query;
                activity.hasNextPage = flag;
                callback.onComplete(true);
            } else {
                callback.onComplete(false);
            }
        } catch (Exception ignored) {
        }
    }
}
