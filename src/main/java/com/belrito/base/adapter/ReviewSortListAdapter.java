/*
 * Specialises the common sort list for reviews. The base class gets the "review" tag, the selected
 * option, the options and the listener; only the displayed title changes here.
 */
package com.belrito.base.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrito.base.util.AppUtils;

import java.util.ArrayList;

import app.model.SortOption;

/**
 * The review list's sort choice: the platform's sort options ("HIGHEST_RATING" shown as "Highest
 * rating"), the chosen one ticked; the host (app.callbacks3.CallbackDispatcher for
 * CommonReviewListActivity) hears the pick.
 */
public final class ReviewSortListAdapter extends CommonSortListAdapter {

    public interface SortListener extends CommonSortListAdapter.ResultCallback {}

    public ReviewSortListAdapter(Context context, SortOption selected, ArrayList<SortOption> options, SortListener listener) {
        super(context, "review", selected, options, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the base binding, so this text replaces the title the base class set.
        holder.titleView.setText(AppUtils.toCapitalize(items.get(position).title.replace('_', ' ')));
    }
}
