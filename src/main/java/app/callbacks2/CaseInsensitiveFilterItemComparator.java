/*
 * Sorts FilterItem objects by comparing their lower-cased names with the collator that
 * LocaleCollator.forLocale returns for "tr" and "TR".
 */
package app.callbacks2;

import app.filters.FilterItem;

import java.util.Comparator;

/**
 * Orders FilterItem objects by lower-cased name. A null name throws NullPointerException.
 */
public final class CaseInsensitiveFilterItemComparator implements Comparator {
    /**
     * The comparator holds no state, so this one shared instance serves every sort.
     */
    public static final CaseInsensitiveFilterItemComparator INSTANCE = new CaseInsensitiveFilterItemComparator();

    @Override
    public final int compare(Object obj, Object other) {
        // Comparator is used as a raw type, so the arguments arrive as Object; any other type
        // throws ClassCastException here.
        FilterItem first = (FilterItem) obj;
        FilterItem second = (FilterItem) other;
        // Lower-casing both names first means case never affects the order.
        return com.google.android.exoplayer2.ui.LocaleCollator.forLocale("tr", "TR").compare(first.getName().toLowerCase(), second.getName().toLowerCase());
    }
}
