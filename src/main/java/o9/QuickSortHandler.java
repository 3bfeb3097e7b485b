/*
 * Links the quick sort chips to the category fragment's sort state. The chosen option is written
 * to the fragment's sortKey, the sort sheet's adapter is synced, and the list reloads.
 */
package o9;

import com.belrito.theme1.fragment.Theme1CategoryFragment;

import app.model.SortOption;
import app.share.QuickSortListener;

/** The quick sort bar's listener: a chip picks the sort of the list, and the sort sheet follows. */
public final class QuickSortHandler implements QuickSortListener {
    public final Theme1CategoryFragment fragment;

    public QuickSortHandler(Theme1CategoryFragment fragment) {
        this.fragment = fragment;
    }

    /** A chip was tapped: its sort becomes the list's. */
    public void onQuickSortSelected(SortOption sortItem) {
        fragment.sortKey = sortItem;
        notifySortChanged(true);
    }

    /** Ticks the list's sort in the sort sheet, and with reload loads the list in it. */
    public void notifySortChanged(boolean reload) {
        // The sheet adapter may still be null, and then only the tick is skipped.
        if (fragment.sortAdapter != null) fragment.sortAdapter.setSelected(fragment.sortKey);
        if (!reload) return;
        // Search mode reloads through the sort callback, passing this handler back as its
        // listener; other lists are cleared and loaded again.
        if (fragment.isSearchMode()) {
            fragment.loadProductsBySortCallback(fragment.getProgressBar(), true, fragment.sortKey, this);
        } else {
            fragment.resetListAndReload();
        }
    }
}
