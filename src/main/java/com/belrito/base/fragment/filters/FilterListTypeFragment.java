/*
 * Plain-value variant of FilterValuesFragment: it supplies only a FragmentClickHandler as the
 * clear listener and keeps the default row drawing.
 */
package com.belrito.base.fragment.filters;

import android.view.View;

import app.listeners2.FragmentClickHandler;

/** A filter of plain values (sizes, types, tags). */
public class FilterListTypeFragment extends FilterValuesFragment {

    @Override
    protected View.OnClickListener clearListener() {
        return new FragmentClickHandler(this);
    }
}
