/*
 * Top page of the filter screen, reading all its state from the CommonFiltersActivity host: the
 * filter list, the chosen values, the item count and the loading flag. As the FilterValueAdapter's
 * Host it shows each filter's name with a comma-joined list of its chosen values, and a tap opens
 * that filter's own page. refresh asks the host to apply the chosen filters, and
 * CategoriesLoadCallback brings the answer back to the main thread. onResume refreshes only when a
 * filter page has marked a change or nothing has been loaded yet.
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

import java.util.List;

import app.audio.DispatchRunnable;
import app.filters.FilterItem;
import app.model.AppSettings;
import app.listeners2.FragmentClickHandler;
import app.share.BooleanCallback;

/**
 * The first page of the filter screen: every filter with the values chosen in it, how many
 * products the choice leaves, "clear" and "show results".
 */
public class FilterCategoriesFragment extends Fragment implements FilterValueAdapter.Host {
    public static final int DEFAULT_VALUE = 0;

    public RecyclerView recyclerView;
    public View loadingView;
    public TextView countText;
    public View emptyView;

    /**
     * Assumes the fragment sits in a CommonFiltersActivity; the cast fails in any other activity,
     * and getActivity() returns null once the fragment is detached.
     */
    private CommonFiltersActivity filterScreen() {
        return (CommonFiltersActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter_categories, container, false);
        recyclerView = root.findViewById(R.id.recyclerView);
        loadingView = root.findViewById(R.id.progressBar);
        countText = root.findViewById(R.id.itemCountTv);
        emptyView = root.findViewById(R.id.errorTv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new FilterValueAdapter(this));
        root.findViewById(R.id.clearTv).setOnClickListener(new FragmentClickHandler(this));
        root.findViewById(R.id.applyBtn).setOnClickListener(view -> filterScreen().showResults());
        // A count of zero leaves the layout's own text, so a host that has counted nothing yet
        // shows no number.
        int count = filterScreen().itemCount;
        if (count > 0) countText.setText(count + " " + getString(R.string.search_filter_text_items));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonFiltersActivity screen = filterScreen();
        // filtersChanged is reset before refreshing so that coming back again doesn't ask twice;
        // an empty list that is already loading is left to the load in flight.
        if (screen.filtersChanged || (screen.filters.isEmpty() && !screen.isLoading)) {
            screen.filtersChanged = false;
            refresh();
        }
    }

    /** Asks for the products the chosen values leave; the count and the filters follow. */
    public void refresh() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Redraws the rows at once, before the answer arrives.
        recyclerView.getAdapter().notifyDataSetChanged();
        filterScreen().applyFilters(new CategoriesLoadCallback());
    }

    @Override
    public List<FilterItem> rows() {
        return filterScreen().filters;
    }

    @Override
    public boolean isChecked(FilterItem row) {
        // A filter counts as checked when at least one chosen value shares its key.
        return !TextUtils.isEmpty(chosenValues(row));
    }

    @Override
    public void onRowClick(FilterItem row) {
        filterScreen().openFilter(row);
    }

    @Override
    public void bind(FilterValueAdapter.Holder holder, FilterItem row) {
        holder.valueView.setText(row.name);
        holder.detailView.setText(chosenValues(row));
    }

    /**
     * Joins, in selection order, the names of every chosen item whose key equals the filter's.
     * Example: chosen Red and Blue under key "color" give "Red, Blue"; no match gives an empty
     * string.
     */
    private String chosenValues(FilterItem filter) {
        StringBuilder names = new StringBuilder();
        for (FilterItem chosen : filterScreen().selectedFilters) {
            if (!TextUtils.equals(chosen.key, filter.key)) continue;
            if (names.length() > 0) names.append(", ");
            names.append(chosen.name);
        }
        return names.toString();
    }

    /** Hears the answer to refresh() and updates the page on the main thread. */
    public final class CategoriesLoadCallback implements BooleanCallback {
        public final FilterCategoriesFragment outer = FilterCategoriesFragment.this;

        @Override
        public void onComplete(boolean success) {
            // A fragment detached before the answer arrives drops it.
            if (outer.getActivity() == null) return;
            outer.getActivity().runOnUiThread(new DispatchRunnable(this, success));
            // DispatchRunnable leaves the Storefront's answer alone: its filters and count show here.
            if (success && AppSettings.isStorefrontSearch()) outer.getActivity().runOnUiThread(() -> {
                recyclerView.getAdapter().notifyDataSetChanged();
                countText.setText(filterScreen().itemCount + " " + getString(R.string.search_filter_text_items));
            });
        }
    }
}
