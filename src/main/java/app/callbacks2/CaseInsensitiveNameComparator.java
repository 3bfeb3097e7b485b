/*
 * Orders Category objects by name, lower-casing both names with the default locale and comparing
 * them with the collator LocaleCollator.forLocale returns for "tr", "TR"; INSTANCE is shared
 * between sorts.
 */
package app.callbacks2;

import app.model.Category;

import java.util.Comparator;

public final class CaseInsensitiveNameComparator implements Comparator {
    public static final CaseInsensitiveNameComparator INSTANCE = new CaseInsensitiveNameComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Category first = (Category) o1;
        Category second = (Category) o2;
        return com.google.android.exoplayer2.ui.LocaleCollator.forLocale("tr", "TR").compare(first.getName().toLowerCase(), second.getName().toLowerCase());
    }
}
