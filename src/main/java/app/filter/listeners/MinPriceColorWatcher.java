/*
 * Text watcher for the range fragment's minimum price field that turns the field's text black on
 * each change.
 */
package app.filter.listeners;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.belrito.base.fragment.filters.FilterRangeTypeFragment;

public class MinPriceColorWatcher implements TextWatcher {
    public final FilterRangeTypeFragment fragment;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public MinPriceColorWatcher(FilterRangeTypeFragment filterRangeTypeFragment) {
        this.fragment = filterRangeTypeFragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Fires on every change, including programmatic text changes, and replaces whatever color
        // the field had; the before and after hooks do nothing.
        this.fragment.minPriceInput.setTextColor(Color.BLACK);
    }
}
