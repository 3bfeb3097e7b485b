package app.callbacks2;

import app.model.Category;

import java.util.Comparator;

/**
 * Orders categories by their lower-cased names, using the comparator obtained for the
 * tr_TR locale.
 */
public final class SortedNameComparator implements Comparator {

    public static final SortedNameComparator INSTANCE = new SortedNameComparator();

    @Override
    public int compare(Object o1, Object o2) {
        Category first = (Category) o1;
        Category second = (Category) o2;
        // The collator is obtained again on every comparison. Lower-casing uses the default
        // locale, not tr_TR, and a null name throws.
        return com.google.android.exoplayer2.ui.LocaleCollator.forLocale("tr", "TR").compare(first.getName().toLowerCase(), second.getName().toLowerCase());
    }
}
