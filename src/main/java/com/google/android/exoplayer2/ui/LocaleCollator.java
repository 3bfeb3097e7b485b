/*
 * Builds a Collator for a language and country and returns it as a Comparator for sorting strings.
 */
package com.google.android.exoplayer2.ui;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/** App code filed under ExoPlayer's package: names compared in the order of one language. */
public final class LocaleCollator {
    private LocaleCollator() {}

    /** The collator of that language and country ("tr", "TR" sorts Turkish names). */
    public static Comparator<Object> forLocale(String language, String country) {
        // Collator implements Comparator<Object> and compares Strings only, so elements of any
        // other type throw ClassCastException.
        return Collator.getInstance(new Locale(language, country));
    }
}
