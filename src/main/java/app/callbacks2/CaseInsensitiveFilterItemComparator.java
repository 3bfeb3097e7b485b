package app.callbacks2;

import app.filters.FilterItem;

import com.belrito.base.activity.CommonSearchFilterActivity;

import java.util.Comparator;

/**
 * Orders FilterItem objects by lower-cased name. A null name throws NullPointerException.
 */
public final class CaseInsensitiveFilterItemComparator implements Comparator {
    public static final CaseInsensitiveFilterItemComparator INSTANCE = new CaseInsensitiveFilterItemComparator();

    @Override
    public final int compare(Object obj, Object other) {
        FilterItem option = (FilterItem) obj;
        FilterItem option2 = (FilterItem) other;
        int requestCode = CommonSearchFilterActivity.REQUEST_CODE;
        // Lower-casing both names first means case never affects the order.
        return com.google.android.exoplayer2.ui.LocaleCollator.forLocale("tr", "TR").compare(option.getName().toLowerCase(), option2.getName().toLowerCase());
    }
}
