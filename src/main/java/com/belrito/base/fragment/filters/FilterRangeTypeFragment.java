/*
 * Price-range page for one filter, found on the CommonFiltersActivity host by the "filterId"
 * argument. onCreateView fills both inputs from any chosen value with the same key and attaches
 * watchers for the text colour. apply reads the inputs, replaces every chosen value of this key
 * with at most one new range entry, marks the filters changed and goes back. isStorefront decides
 * which format is read and written, based on the filter's own values and key.
 */
package com.belrito.base.fragment.filters;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import app.filter.listeners.MaxPriceColorWatcher;
import app.filter.listeners.MinPriceColorWatcher;
import app.filters.FilterItem;

/**
 * A price range: a minimum and a maximum, either may stay empty. A minimum above the maximum
 * turns both red and is not applied. The Storefront takes the range as a price input, the search
 * services as "min:max".
 */
public class FilterRangeTypeFragment extends Fragment {
    public EditText minPriceInput;
    public EditText maxPriceInput;
    private FilterItem filter;

    private CommonFiltersActivity filterScreen() {
        return (CommonFiltersActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter_range, container, false);
        CommonFiltersActivity screen = filterScreen();
        filter = screen.findFilter(requireArguments().getString("filterId"));
        // A blank filter stands in when the id is unknown, so the lines below never dereference
        // null.
        if (filter == null) filter = new FilterItem();
        ((TextView) root.findViewById(R.id.filterTitleTv)).setText(filter.name);
        minPriceInput = root.findViewById(R.id.minPriceEt);
        maxPriceInput = root.findViewById(R.id.maxPriceEt);
        // The hint shows the highest price with no decimals, formatted with Locale.US so no local
        // digits or separators appear; 249.9 shows as "250".
        if (screen.maxValue != null) maxPriceInput.setHint(String.format(Locale.US, "%.0f", screen.maxValue));
        for (FilterItem chosen : screen.selectedFilters) {
            // Each chosen entry of this key is shown in turn, so if there are several, the last
            // one's bounds stay.
            if (TextUtils.equals(chosen.key, filter.key)) showRange(chosen.value);
        }
        minPriceInput.addTextChangedListener(new MinPriceColorWatcher(this));
        maxPriceInput.addTextChangedListener(new MaxPriceColorWatcher(this));
        root.findViewById(R.id.clearTv).setOnClickListener(view -> {
            minPriceInput.setText(null);
            maxPriceInput.setText(null);
        });
        root.findViewById(R.id.applyBtn).setOnClickListener(view -> apply());
        return root;
    }

    private void showRange(String value) {
        if (value == null) return;
        if (isStorefront()) {
            try {
                // Storefront form looks like {"price":{"min":10,"max":50}}. A missing bound
                // empties its input, and malformed JSON leaves both inputs as they were.
                JSONObject price = new JSONObject(value).getJSONObject("price");
                minPriceInput.setText(price.optString("min", null));
                maxPriceInput.setText(price.optString("max", null));
            } catch (JSONException notARange) {
                // nothing to show
            }
            return;
        }
        // Search-service form is "min:max". The -1 limit keeps an empty trailing part, so "10:"
        // gives ["10",""]. A value with no colon gives one part and leaves the maximum untouched.
        String[] bounds = value.split(":", -1);
        minPriceInput.setText(bounds[0]);
        if (bounds.length > 1) maxPriceInput.setText(bounds[1]);
    }

    private boolean isStorefront() {
        for (FilterItem value : filter.values) {
            // Any value that looks like a JSON object, or a key starting with "filter.", selects
            // the Storefront form.
            if (value.value != null && value.value.trim().startsWith("{")) return true;
        }
        return filter.key != null && filter.key.startsWith("filter.");
    }

    private void apply() {
        Double min = parse(minPriceInput);
        Double max = parse(maxPriceInput);
        // Both bounds given and reversed, such as min 50 and max 10: the inputs turn red and
        // nothing is saved, so the page stays open.
        if (min != null && max != null && min > max) {
            minPriceInput.setTextColor(Color.RED);
            maxPriceInput.setTextColor(Color.RED);
            return;
        }
        CommonFiltersActivity screen = filterScreen();
        // Old ranges for this key are removed first, so at most one remains; clearing both inputs
        // and applying removes the range entirely.
        screen.removeFilters(filter.key);
        if (min != null || max != null) {
            FilterItem range = new FilterItem();
            range.key = filter.key;
            range.type = filter.type;
            range.value = isStorefront() ? storefrontRange(min, max)
                    : (min != null ? format(min) : "") + ":" + (max != null ? format(max) : "");
            range.name = (min != null ? format(min) : "") + " - " + (max != null ? format(max) : "");
            screen.selectedFilters.add(range);
        }
        screen.filtersChanged = true;
        screen.onBackPressed();
    }

    private static String storefrontRange(Double min, Double max) {
        try {
            JSONObject range = new JSONObject();
            if (min != null) range.put("min", min);
            if (max != null) range.put("max", max);
            return new JSONObject().put("price", range).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Double parse(EditText input) {
        // Commas become dots, so "12,5" reads as 12.5; empty or unparseable text counts as no
        // bound.
        String text = input.getText().toString().trim().replace(',', '.');
        if (text.isEmpty()) return null;
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException notANumber) {
            return null;
        }
    }

    private static String format(double amount) {
        // Whole amounts drop the ".0": 20.0 gives "20", while 19.5 stays "19.5".
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }
}
