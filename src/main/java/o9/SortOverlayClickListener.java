/*
 * Forwards any click on the view it is set on to the fragment's hideSortViews, keeping no state
 * but the fragment.
 */
package o9;

import android.view.View;

import com.belrito.theme1.fragment.Theme1CategoryFragment;

/** A tap on the dimmed area around the sort sheet closes the sheet. */
public final class SortOverlayClickListener implements View.OnClickListener {
    public final Theme1CategoryFragment fragment;

    /**
     * source is ignored.
     */
    public SortOverlayClickListener(Theme1CategoryFragment fragment, int source) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideSortViews();
    }
}
