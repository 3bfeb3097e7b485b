/*
 * Looks up a font resource for a text style and loads that typeface from assetContext's assets. It
 * leaves the view's typeface unchanged when no resource or file is found.
 */
package detailactions;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.belrito.base.model.TextStyle;
import com.belrito.base.util.AppUtils;

import app.share.TypefaceCache;

/**
 * Gives a text view the app's font for a text style: the font file named by the style's string
 * resource (see AppUtils.getFont), loaded from the assets of assetContext. Without such a font
 * the view keeps its typeface.
 */
public final class FontHelper {
    private FontHelper() {}

    public static void apply(TextStyle style, Context context, TextView view, Context assetContext) {
        // The style's toString is the lookup key, and a result of 0 means no resource is named.
        int fontRes = AppUtils.getFont(context, style.toString());
        if (fontRes == 0) return;
        // The file name comes from context's strings but is loaded from assetContext, so the two
        // contexts may differ.
        Typeface typeface = TypefaceCache.loadTypeface(assetContext, context.getString(fontRes));
        if (typeface != null) view.setTypeface(typeface);
    }
}
