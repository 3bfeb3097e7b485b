/*
 * Shows sort options with a tick on each one whose selected flag is set. setSelected is the single
 * place those flags are written: it compares titles with the chosen option and redraws. Both the
 * constructor and a row tap go through it, and a tap then reports the option to the callback.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;

import app.model.SortOption;

/**
 * The sort sheet: one row per sort option, the chosen one ticked. Options are matched by title,
 * since the list is rebuilt with new objects.
 */
public class CommonSortListAdapter extends RecyclerView.Adapter<CommonSortListAdapter.SortHolder> {

    /** Hears the option the user picks. */
    public interface ResultCallback {
        void onResult(SortOption sortItem);
    }

    public final Context context;
    public final ArrayList<SortOption> items;
    /**
     * May be an object that is not in items; only its title decides which rows are ticked.
     */
    public SortOption selected;
    public final ResultCallback callback;

    public CommonSortListAdapter(Context context, String from, SortOption selected, ArrayList<SortOption> items,
                                 ResultCallback callback) {
        this.context = context;
        // A null list becomes empty. A given list is used as is, and its options are changed in
        // place by setSelected.
        this.items = items != null ? items : new ArrayList<>();
        this.callback = callback;
        setSelected(selected);
    }

    /** Ticks the option with that title and unticks the others. */
    public void setSelected(SortOption sortItem) {
        selected = sortItem;
        for (SortOption item : items) {
            // Null entries are skipped, and a null choice clears every tick. Two options sharing a
            // title would both be ticked.
            if (item != null) item.setSelected(sortItem != null && TextUtils.equals(item.title, sortItem.title));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortHolder(LayoutInflater.from(context).inflate(R.layout.item_sort_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        SortOption item = items.get(position);
        holder.titleView.setText(item.title);
        // INVISIBLE keeps the tick's space, so titles line up whether ticked or not.
        holder.checkView.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(view -> {
            // The ticks change before the callback runs, so the list already shows the choice;
            // callback must not be null.
            setSelected(item);
            callback.onResult(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SortHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final ImageView checkView;

        SortHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.sortTitleTv);
            checkView = view.findViewById(R.id.sortCheckIv);
        }
    }
}
