/*
 * Page for a tree-shaped filter, found on the CommonFiltersActivity host by the "filterId"
 * argument. Its rows come from FilterUtils.buildHierarchyItems, using the host's chosen values and
 * the item count of its products, and the page serves as the FilterValueAdapter's Host. Tapping a
 * row toggles it in the host's selectedFilters, marks the filters changed and asks the host to
 * apply them; HierarchyLoadCallback returns the outcome to the main thread through a
 * DispatchRunnable.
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

import app.audio.DispatchRunnable;
import app.filter.listeners.FilterActionClickListener;
import app.filters.FilterItem;
import app.filters.FilterUtils;
import app.share.BooleanCallback;

/**
 * A tree filter (categories within categories): a value picked takes effect at once, the filter
 * screen asks again, and the picked value's children are offered below it.
 */
public class FilterHierarchyTypeFragment extends Fragment implements FilterValueAdapter.Host {
    public FilterItem filter;
    /**
     * Always replaced whole by refreshList, never edited in place; it starts empty so the adapter
     * has a list before the first build.
     */
    public ArrayList<FilterItem> hierarchyItems = new ArrayList<>();
    public RecyclerView recyclerView;
    public View progressBar;

    private CommonFiltersActivity filterScreen() {
        return (CommonFiltersActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter_values, container, false);
        filter = filterScreen().findFilter(requireArguments().getString("filterId"));
        ((TextView) root.findViewById(R.id.filterTitleTv)).setText(filter != null ? filter.name : null);
        progressBar = root.findViewById(R.id.progressBar);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new FilterValueAdapter(this));
        root.findViewById(R.id.clearTv).setOnClickListener(new FilterActionClickListener(this));
        // Each tap already sent its choice to the host, so apply only needs to leave the page.
        root.findViewById(R.id.applyBtn).setOnClickListener(view -> filterScreen().onBackPressed());
        refreshList();
        return root;
    }

    /** The rows again from the filter and the values chosen on the filter screen. */
    public void refreshList() {
        CommonFiltersActivity screen = filterScreen();
        // The rows reflect the host's selection and products at the moment of the call, so the
        // count comes from the products the host holds now.
        hierarchyItems = FilterUtils.buildHierarchyItems(filter, screen.selectedFilters, FilterUtils.getItemCount(screen.products));
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public List<FilterItem> rows() {
        return hierarchyItems;
    }

    @Override
    public boolean isChecked(FilterItem row) {
        return FilterUtils.isSelected(row, filterScreen().selectedFilters);
    }

    @Override
    public void onRowClick(FilterItem row) {
        CommonFiltersActivity screen = filterScreen();
        // Unchecking removes every chosen entry with the same key and value, not just this row
        // object, so duplicates go too; an unchecked row is added as it is.
        if (isChecked(row)) {
            Iterator<FilterItem> chosen = screen.selectedFilters.iterator();
            while (chosen.hasNext()) {
                FilterItem item = chosen.next();
                // Removing through the iterator keeps the walk valid while the host's collection
                // shrinks.
                if (TextUtils.equals(item.key, row.key) && TextUtils.equals(item.value, row.value)) chosen.remove();
            }
        } else {
            screen.selectedFilters.add(row);
        }
        // Setting the flag makes the first filter page refresh when it resumes.
        screen.filtersChanged = true;
        progressBar.setVisibility(View.VISIBLE);
        screen.applyFilters(new HierarchyLoadCallback());
    }

    /** Hears the filter screen's new answer and rebuilds the rows on the main thread. */
    public final class HierarchyLoadCallback implements BooleanCallback {
        public final FilterHierarchyTypeFragment outer = FilterHierarchyTypeFragment.this;

        @Override
        public void onComplete(boolean success) {
            // A fragment detached before the answer arrives drops it.
            if (outer.getActivity() != null) outer.getActivity().runOnUiThread(new DispatchRunnable(this, success));
        }
    }
}
