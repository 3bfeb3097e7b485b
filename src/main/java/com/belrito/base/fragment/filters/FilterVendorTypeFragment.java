/*
 * A values page for a vendor filter that keeps the base page's setup and selection handling but
 * gives the clear and apply buttons their own listener classes, each built with this fragment.
 */
package com.belrito.base.fragment.filters;

import android.view.View;

import app.filter.listeners.FilterActionClickListener;
import app.listeners2.FragmentClickHandler;

/** A vendor (brand) filter. */
public class FilterVendorTypeFragment extends FilterValuesFragment {

    @Override
    protected View.OnClickListener clearListener() {
        return new FragmentClickHandler(this);
    }

    @Override
    protected View.OnClickListener applyListener() {
        return new FilterActionClickListener(this);
    }
}
