/*
 * Extends the AppCompat text view with a font set by string resource and a letter-spacing setter;
 * the constructors only pass through to the parent, so XML attributes work as on any text view.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.share.TypefaceCache;

/**
 * A text view that takes the store's font: applyFont gets the string resource naming the font file
 * under assets/fonts (AppUtils.getFont), 0 for none.
 */
public class BelritoTextView extends AppCompatTextView {

    public BelritoTextView(Context context) {
        super(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelritoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A font that cannot be loaded keeps the current typeface. */
    public void applyFont(Context context, int fontRes) {
        if (fontRes == 0) return;
        // The resource is turned into its text, which is the font file name, and TypefaceCache
        // loads it; a null result leaves the typeface as it was.
        Typeface typeface = TypefaceCache.loadTypeface(context, context.getString(fontRes));
        if (typeface != null) setTypeface(typeface);
    }

    /** Letter spacing in ems: 0.125 adds an eighth of the text size between letters. */
    public void setSpacing(float spacing) {
        setLetterSpacing(spacing);
    }
}
