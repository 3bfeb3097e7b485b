package app.filter.listeners;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;

import app.filters.FilterUtils;

import com.belrito.R;

/**
 * Hides the loading view and shows either the item count or the empty view.
 * Action 0 counts the activity's category items, any other action uses its stored item count.
 */
public final class FilterCategoriesUpdater implements Runnable {
    public final int action;
    public final FilterCategoriesFragment fragment;
    public final boolean hasItems;

    public FilterCategoriesUpdater(FilterCategoriesFragment fragment, boolean hasItems, int action) {
        this.action = action;
        this.fragment = fragment;
        this.hasItems = hasItems;
    }

    /**
     * Both branches hide the loading view and show the count text before checking hasItems. When
     * there are no items, the count text is hidden again and the empty view appears instead.
     */
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                fragment.loadingView.setVisibility(View.GONE);
                fragment.countText.setVisibility(View.VISIBLE);
                if (hasItems) {
                    fragment.recyclerView.getAdapter().notifyDataSetChanged();
                    // The text reads "<count> <items label>". For example, a count of 12 gives "12
                    // " followed by the localized label. Here the count comes from FilterUtils
                    // over the activity's products.
                    fragment.countText.setText(new StringBuilder(String.valueOf(FilterUtils.getItemCount(((CommonFiltersActivity) fragment.getActivity()).products))).append(" ").append(fragment.getString(R.string.search_filter_text_items)).toString());
                    return;
                }
                fragment.countText.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                return;
            default:
                fragment.loadingView.setVisibility(View.GONE);
                fragment.countText.setVisibility(View.VISIBLE);
                if (hasItems) {
                    fragment.recyclerView.getAdapter().notifyDataSetChanged();
                    // The count here is the activity's stored itemCount field, not a count of
                    // categoryItems.
                    fragment.countText.setText(new StringBuilder(String.valueOf(((CommonFiltersActivity) fragment.getActivity()).itemCount)).append(" ").append(fragment.getString(R.string.search_filter_text_items)).toString());
                    return;
                }
                fragment.countText.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
