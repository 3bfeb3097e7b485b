package com.google.android.exoplayer2.ui;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/** App code filed under ExoPlayer's package: names compared in the order of one language. */
public final class s_2 {
    private s_2() {}

    /** The collator of that language and country ("tr", "TR" sorts Turkish names). */
    public static Comparator<Object> a(String language, String country) {
        return Collator.getInstance(new Locale(language, country));
    }
}
