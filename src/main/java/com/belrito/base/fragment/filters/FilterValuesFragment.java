/*
 * Builds a page that lists one filter's values, found on the host CommonFiltersActivity by the
 * filterId argument, and keeps a working copy of that filter's current choices in selectedItems.
 * The adapter reads rows and ticks through the Host methods. Row clicks toggle entries in
 * selectedItems, clear empties it, and apply writes it back to the activity. The host must be a
 * CommonFiltersActivity, because filterScreen casts to it.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.filters.FilterItem;
import app.filters.FilterUtils;

/**
 * A filter page whose values are ticked one by one (argument filterId); the ticks take effect on
 * apply, which replaces the filter's chosen values on the filter screen and goes back.
 */
public abstract class FilterValuesFragment extends Fragment implements FilterValueAdapter.Host {
    public FilterItem filter;
    public final ArrayList<FilterItem> selectedItems = new ArrayList<>();
    public RecyclerView recyclerView;

    protected CommonFiltersActivity filterScreen() {
        return (CommonFiltersActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter_values, container, false);
        filter = filterScreen().findFilter(requireArguments().getString("filterId"));
        // An unknown id falls back to a new FilterItem, so the reads of filter below and in rows()
        // don't hit null.
        if (filter == null) filter = new FilterItem();
        // Clearing first keeps a re-created view from doubling the choices. Only the activity's
        // choices whose key equals this filter's key are copied in.
        selectedItems.clear();
        for (FilterItem chosen : filterScreen().selectedFilters) {
            if (TextUtils.equals(chosen.key, filter.key)) selectedItems.add(chosen);
        }
        ((TextView) root.findViewById(R.id.filterTitleTv)).setText(filter.name);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new FilterValueAdapter(this));
        root.findViewById(R.id.clearTv).setOnClickListener(clearListener());
        root.findViewById(R.id.applyBtn).setOnClickListener(applyListener());
        return root;
    }

    protected View.OnClickListener clearListener() {
        return view -> {
            selectedItems.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
        };
    }

    protected View.OnClickListener applyListener() {
        return view -> {
            CommonFiltersActivity screen = filterScreen();
            // removeFilters runs before addAll, so the working set replaces this key's choices
            // rather than adding to them. Applying an empty set leaves the filter with nothing
            // chosen.
            screen.removeFilters(filter.key);
            screen.selectedFilters.addAll(selectedItems);
            screen.filtersChanged = true;
            screen.onBackPressed();
        };
    }

    @Override
    public List<FilterItem> rows() {
        return filter.values;
    }

    @Override
    public boolean isChecked(FilterItem row) {
        return FilterUtils.isSelected(row, selectedItems);
    }

    @Override
    public void onRowClick(FilterItem row) {
        // An unticked row is added as it is. For a ticked row, the loop removes every entry equal
        // to it on both key and value, so duplicates go together.
        if (!isChecked(row)) {
            selectedItems.add(row);
            return;
        }
        Iterator<FilterItem> chosen = selectedItems.iterator();
        while (chosen.hasNext()) {
            FilterItem item = chosen.next();
            if (TextUtils.equals(item.key, row.key) && TextUtils.equals(item.value, row.value)) chosen.remove();
        }
    }
}
