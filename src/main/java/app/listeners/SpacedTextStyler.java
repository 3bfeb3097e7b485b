/*
 * Styles a text view in two steps: first the style's font through FontHelper, then the letter
 * spacing.
 */
package app.listeners;

import android.content.Context;
import android.widget.TextView;

import com.belrito.base.model.TextStyle;

import detailactions.FontHelper;

/** The style's font (FontHelper) plus a letter spacing in ems. */
public final class SpacedTextStyler {
    private SpacedTextStyler() {}

    public static void applyStyle(TextStyle style, Context context, TextView view, Context assetContext, float spacing) {
        FontHelper.apply(style, context, view, assetContext);
        // This is set after the font, so it wins over any spacing the font step applied. A value
        // of 0.1 means a tenth of the text size.
        view.setLetterSpacing(spacing);
    }
}
