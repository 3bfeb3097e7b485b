/*
 * Button that can switch after creation to a font named by a string resource, and change its
 * letter spacing; the constructors only pass through to AppCompatButton.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.share.TypefaceCache;

/** A button that takes the store's font, like BelritoTextView. */
public class BelritoButton extends AppCompatButton {

    public BelritoButton(Context context) {
        super(context);
    }

    public BelritoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelritoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyFont(Context context, int fontRes) {
        // A resource id of 0 means no font, so the current typeface stays.
        if (fontRes == 0) return;
        Typeface typeface = TypefaceCache.loadTypeface(context, context.getString(fontRes));
        // When the cache returns null, the button keeps its present font.
        if (typeface != null) setTypeface(typeface);
    }

    public void setSpacing(float spacing) {
        // Spacing is in ems, so 0.1 adds a tenth of the text size between letters.
        setLetterSpacing(spacing);
    }
}
