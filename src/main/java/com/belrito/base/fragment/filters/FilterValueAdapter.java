/*
 * A RecyclerView adapter that holds no data of its own. It asks its Host for the row list, for
 * each row's checked state and for what a click does, so the host's list and selection stay the
 * only source. A row click goes to the host and then rebinds every row, so a tick that changes on
 * another row shows as well.
 */
package com.belrito.base.fragment.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.List;

import app.filters.FilterItem;

/** The rows of a filter page: a value (or a filter), ticked when chosen. */
final class FilterValueAdapter extends RecyclerView.Adapter<FilterValueAdapter.Holder> {

    interface Host {
        List<FilterItem> rows();

        boolean isChecked(FilterItem row);

        void onRowClick(FilterItem row);

        /**
         * Sets only the name. A host can override this to fill the swatch and detail views, which
         * this default leaves as inflated.
         */
        default void bind(Holder holder, FilterItem row) {
            holder.valueView.setText(row.name);
        }
    }

    private final Host host;

    FilterValueAdapter(Host host) {
        this.host = host;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_value, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FilterItem row = host.rows().get(position);
        host.bind(holder, row);
        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout doesn't shift
        // as rows are ticked and unticked.
        holder.checkView.setVisibility(host.isChecked(row) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(view -> {
            host.onRowClick(row);
            // Rebinding the whole list, not just this row, refreshes every tick after the host has
            // changed its selection.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return host.rows().size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final View swatchView;
        final TextView valueView;
        final TextView detailView;
        final View checkView;

        Holder(View view) {
            super(view);
            swatchView = view.findViewById(R.id.swatchView);
            valueView = view.findViewById(R.id.valueTv);
            detailView = view.findViewById(R.id.detailTv);
            checkView = view.findViewById(R.id.checkIv);
        }
    }
}
