/*
 * Handles one click action chosen at construction: each constructor stores a fixed type code and
 * the object it acts on, and onClick switches on that code and casts the target back to the
 * matching class. Codes 0 and 1 reset a filter on the hosting filters activity, code 2 rewinds a
 * player, code 3 runs the shared header-click handler, and code 4 opens the basket screen.
 */
package app.filter.listeners;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;

public final class FilterActionClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, to a value from 0 to 4; it decides both which branch of
     * onClick runs and which class target is cast to.
     */
    public final int type;
    public final Object target;

    public FilterActionClickListener(ExoPlayer player) {
        this.type = 2;
        this.target = player;
    }

    public FilterActionClickListener(FilterHierarchyTypeFragment fragment) {
        this.type = 0;
        this.target = fragment;
    }

    public FilterActionClickListener(FilterVendorTypeFragment fragment) {
        this.type = 1;
        this.target = fragment;
    }

    public FilterActionClickListener(Theme1MainActivity activity) {
        this.type = 3;
        this.target = activity;
    }

    public FilterActionClickListener(Theme1MainTabbarActivity activity) {
        this.type = 4;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FilterHierarchyTypeFragment hierarchyFragment = (FilterHierarchyTypeFragment) this.target;
                ((CommonFiltersActivity) hierarchyFragment.getActivity()).resetFilter(hierarchyFragment.filter);
                hierarchyFragment.refreshList();
                return;
            case 1:
                FilterVendorTypeFragment vendorFragment = (FilterVendorTypeFragment) this.target;
                ((CommonFiltersActivity) vendorFragment.getActivity()).resetFilter(vendorFragment.filter);
                ((CommonFiltersActivity) vendorFragment.getActivity()).selectedFilters.addAll(vendorFragment.selectedItems);
                ((CommonFiltersActivity) vendorFragment.getActivity()).filtersChanged = true;
                vendorFragment.getActivity().onBackPressed();
                return;
            case 2:
                // Rewinds the player by ten seconds.
                ExoPlayer player = (ExoPlayer) this.target;
                // For example, at a position of 25000 ms the seek target is 15000 ms.
                player.seekTo(player.getCurrentPosition() - 10000L);
                return;
            case 3:
                Theme1MainActivity mainActivity = (Theme1MainActivity) this.target;
                AppUtils.handleHeaderClick(mainActivity);
                return;
            // Reached for type 4, the only code the constructors set that has no case of its own.
            default:
                Theme1MainTabbarActivity tabbarActivity = (Theme1MainTabbarActivity) this.target;
                tabbarActivity.getContext().startActivity(new Intent(tabbarActivity.getContext(), AppUtils.getActivityClass("basket", false)));
                return;
        }
    }
}
