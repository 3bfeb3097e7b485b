/*
 * Builds one variant type's row. It finds the type's index in the product's variant types, gives
 * the row's list an adapter over that type's values, and attaches the row once. The adapter reads
 * and writes the CommonVariant's selectedValues array at that index, so all rows share selection
 * state through the variant.
 */
package variantrows;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.CommonVariant;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

import model.VariantOption;

/**
 * Fills one row of the block variant selector: the values of one variant type as blocks in the
 * row's list, then adds the row under the ones before it. Tapping a block chooses its value, tapping
 * the chosen one clears the choice.
 */
public final class VariantTypeRowLoader implements Runnable {
    public final RecyclerView valueList;
    public final CommonVariant variant;
    public final VariantOption variantType;
    public final LinearLayout rows;
    public final LinearLayout row;

    public VariantTypeRowLoader(RecyclerView valueList, CommonVariant variant, VariantOption variantType, LinearLayout rows, LinearLayout row) {
        this.valueList = valueList;
        this.variant = variant;
        this.variantType = variantType;
        this.rows = rows;
        this.row = row;
    }

    @Override
    public void run() {
        // The index must line up with positions in selectedValues and getValues; a type missing
        // from the product's list gives -1 and the row is left untouched.
        int typeIndex = variant.product.getVariantTypes().indexOf(variantType);
        if (typeIndex < 0) return;
        valueList.setAdapter(new ValueAdapter(typeIndex, variant.getValues(typeIndex)));
        // Adding only when the row has no parent keeps a rerun from adding it twice, which Android
        // rejects because a view can have only one parent.
        if (row.getParent() == null) rows.addView(row);
    }

    private final class ValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int typeIndex;
        private final List<String> values;

        ValueAdapter(int typeIndex, List<String> values) {
            this.typeIndex = typeIndex;
            this.values = values;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BelritoTextView block = new BelritoTextView(parent.getContext());
            // Padding is 12dp on the sides and 6dp top and bottom, with an 8dp gap after each
            // block, all converted to pixels for the screen.
            int horizontal = AppUtils.dpToPx(parent.getContext(), 12);
            int vertical = AppUtils.dpToPx(parent.getContext(), 6);
            block.setPadding(horizontal, vertical, horizontal, vertical);
            block.setBackgroundResource(R.drawable.variant_option);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(AppUtils.dpToPx(parent.getContext(), 8));
            block.setLayoutParams(params);
            return new RecyclerView.ViewHolder(block) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String value = values.get(position);
            BelritoTextView block = (BelritoTextView) holder.itemView;
            block.setText(value);
            // A block shows as selected when its value equals the stored choice for this type; a
            // null choice selects none.
            block.setSelected(value.equals(variant.selectedValues[typeIndex]));
            block.setOnClickListener(view -> {
                // Tapping the chosen value passes null to clear it, and any other value replaces
                // the choice; for example, with M chosen, tapping M clears it and tapping L
                // selects L.
                variant.selectOption(typeIndex, value.equals(variant.selectedValues[typeIndex]) ? null : value);
                // Rebinds every block so the previous choice loses its selected look.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return values.size();
        }
    }
}
