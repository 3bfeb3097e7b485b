/*
 * Shows the stores in list, each with its name and its country and currency codes. The row whose
 * id equals the stored preference is marked selected. A tap stores that id, returns it to the
 * caller in a result extra under the same key, and finishes the activity.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import io.swagger.client.model.MultiStoreDto;

/** The stores to choose from; a pick is kept as "multiStoreSelectedStore" and closes the screen. */
public class CommonMultiStoreListAdapter extends RecyclerView.Adapter<CommonMultiStoreListAdapter.StoreHolder> {
    public final Activity activity;
    /**
     * Filled or replaced by the caller, which must then notify; nothing here does.
     */
    public List<MultiStoreDto> list = new ArrayList<>();

    public CommonMultiStoreListAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public StoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreHolder holder, int position) {
        MultiStoreDto store = list.get(position);
        // Read on every bind, so a row reflects the stored choice each time it is drawn.
        String selected = BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", "");
        holder.nameText.setText(store.getName());
        holder.detailText.setText(store.getCountryCode() + " · " + store.getCurrencyCode());
        // equals is called on the store id, so it must not be null.
        holder.itemView.setSelected(store.getId().equals(selected));
        holder.itemView.setOnClickListener(v -> {
            // commit writes synchronously, so the preference holds the new id before finish runs.
            BelritoApplication.instance.preferences.edit().putString("multiStoreSelectedStore", store.getId()).commit();
            // The result extra uses the same key as the preference, so the caller can read the id
            // from the returned Intent.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("multiStoreSelectedStore", store.getId()));
            activity.finish();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static final class StoreHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView detailText;

        StoreHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.storeNameText);
            detailText = view.findViewById(R.id.storeDetailText);
        }
    }
}
