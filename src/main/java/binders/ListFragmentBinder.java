/*
 * Plain holder for one category fragment reference, set once, with no behaviour of its own.
 */
package binders;

import com.belrito.theme1.fragment.Theme1CategoryFragment;

/** Ties a category list fragment to the sort option it should load next (DispatchTask). */
public final class ListFragmentBinder {
    public final Theme1CategoryFragment fragment;

    public ListFragmentBinder(Theme1CategoryFragment fragment) {
        this.fragment = fragment;
    }
}
