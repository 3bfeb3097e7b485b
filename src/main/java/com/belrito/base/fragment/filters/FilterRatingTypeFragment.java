/*
 * A values page for a rating filter that keeps the base page's setup, then sorts the loaded
 * filter's values in place and gives the apply button a FragmentClickHandler instead of the base
 * listener; filterKey is copied from the filter once the base setup has loaded it.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;

import app.filter.listeners.LowerCaseNameComparator;
import app.listeners2.FragmentClickHandler;

/** A review-rating filter; its values in name order. */
public class FilterRatingTypeFragment extends FilterValuesFragment {
    public static final int DEFAULT_VALUE = 0;

    public String filterKey;

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        filterKey = filter.key;
        // The sort changes filter.values itself, and the adapter reads rows() from that same list,
        // so the rows show the new order. It must come after super.onCreateView, which is where
        // filter is set.
        Collections.sort(filter.values, new LowerCaseNameComparator(this));
        return root;
    }

    @Override
    protected View.OnClickListener applyListener() {
        return new FragmentClickHandler(this);
    }
}
