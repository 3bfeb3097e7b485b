package app.callbacks2;

import app.model.FilterOption;

import com.belrito.base.activity.CommonSearchFilterActivity;

import java.util.Comparator;

/**
 * Orders FilterOption objects by lower-cased name. A null name throws NullPointerException.
 */
public final class CaseInsensitiveAddressComparator implements Comparator {
    public static final CaseInsensitiveAddressComparator INSTANCE = new CaseInsensitiveAddressComparator();

    @Override
    public final int compare(Object obj, Object other) {
        FilterOption option = (FilterOption) obj;
        FilterOption option2 = (FilterOption) other;
        int requestCode = CommonSearchFilterActivity.REQUEST_CODE;
        // Lower-casing both names first means case never affects the order.
        return com.google.android.exoplayer2.ui.s_2.a("tr", "TR").compare(option.getName().toLowerCase(), option2.getName().toLowerCase());
    }
}
