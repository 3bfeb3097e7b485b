/*
 * Colour variant of FilterValuesFragment: it keeps the shared list behaviour and changes only the
 * clear handler and how a row is drawn, adding a round swatch with a thin light grey outline
 * beside each value's name.
 */
package com.belrito.base.fragment.filters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.Locale;

import app.filters.FilterItem;
import app.listeners2.FragmentClickHandler;

/** A colour filter: each value with a swatch of its colour (a colour name or #hex). */
public class FilterColorTypeFragment extends FilterValuesFragment {

    @Override
    protected View.OnClickListener clearListener() {
        return new FragmentClickHandler(this);
    }

    @Override
    public void bind(FilterValueAdapter.Holder holder, FilterItem row) {
        holder.valueView.setText(row.name);
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(swatchColor(row));
        swatch.setStroke(1, Color.LTGRAY);
        holder.swatchView.setBackground(swatch);
        holder.swatchView.setVisibility(View.VISIBLE);
    }

    /**
     * Tries the value first, then the name, each lower-cased with spaces removed, so "Light Gray"
     * becomes "lightgray". The first one Color.parseColor accepts wins; a row that matches neither
     * gets a transparent swatch, so only the outline shows.
     */
    private static int swatchColor(FilterItem row) {
        String[] candidates = {row.value, row.name};
        for (String candidate : candidates) {
            if (candidate == null) continue;
            try {
                return Color.parseColor(candidate.trim().replace(" ", "").toLowerCase(Locale.ROOT));
            } catch (IllegalArgumentException notAColour) {
                // the next candidate
            }
        }
        return Color.TRANSPARENT;
    }
}
