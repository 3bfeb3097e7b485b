/*
 * Wraps a list fragment so that result code can reach it; it holds nothing else.
 */
package app.listeners2;

import com.belrito.base.fragment.BaseListFragment;

/** Receives a page of the list fragment's products. */
public final class FragmentListener {
    public final BaseListFragment fragment;

    public FragmentListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }
}
