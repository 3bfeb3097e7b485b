/*
 * Orders filter items by name, lowercasing both names and comparing them with a collator built for
 * language "tr" and country "TR"; the fragment passed to the constructor is not kept.
 */
package app.filter.listeners;

import com.google.android.exoplayer2.ui.LocaleCollator;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;

import app.filters.FilterItem;

import java.util.Comparator;

public class LowerCaseNameComparator implements Comparator {
    public LowerCaseNameComparator(FilterRatingTypeFragment fragment) {
    }

    @Override
    public int compare(Object first, Object second) {
        FilterItem item1 = (FilterItem) first;
        FilterItem item2 = (FilterItem) second;
        return LocaleCollator.forLocale("tr", "TR").compare(item1.name.toLowerCase(), item2.name.toLowerCase());
    }
}
