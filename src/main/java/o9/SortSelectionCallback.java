/*
 * Applies a sort picked in the sheet to the category fragment. It stores the choice as both
 * sortKey and selectedNode, starts one of two reloads, and always closes the sheet afterward.
 */
package o9;

import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import app.model.AppSettings;
import app.model.SortOption;

/**
 * A sort picked in the sheet built for search results or filter data: search results are searched
 * again in it, a search-service list is asked again, any other list loads again from its start.
 */
public final class SortSelectionCallback implements CommonSortListAdapter.ResultCallback {
    public final Theme1CategoryFragment fragment;

    public SortSelectionCallback(Theme1CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(SortOption sortItem) {
        fragment.sortKey = sortItem;
        fragment.selectedNode = sortItem;
        if (!"SEARCH".equals(fragment.getSourceType()) && fragment.isSearchMode()) {
            // pageMode is reset before the reload: 0 when search integration is active, otherwise
            // 1.
            fragment.pageMode = AppSettings.isSearchIntegrationActive() ? 0 : 1;
            fragment.loadProductsBySortCallback(fragment.getProgressBar(), true, sortItem, fragment.getQuickSortListener());
        } else {
            fragment.resetListAndReload();
        }
        // Runs after either branch, so the sheet closes whichever reload was started.
        fragment.hideSortViews();
    }
}
