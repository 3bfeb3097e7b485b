/*
 * Loads fonts from the app's assets/fonts folder and keeps each one in a map keyed by file name,
 * so repeat requests reuse the same Typeface.
 */
package app.share;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public final class TypefaceCache
{
    /**
     * Created lazily on the first request with a non-empty name.
     */
    public static TypefaceCache instance;
    public HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    public static Typeface loadTypeface(final Context context, final String name) {
        Typeface typeface;
        // Null or empty names return null without creating the cache.
        if (TextUtils.isEmpty(name)) {
            typeface = null;
        }
        else {
            if (TypefaceCache.instance == null) {
                TypefaceCache.instance = new TypefaceCache();
            }
            final TypefaceCache instance = TypefaceCache.instance;
            // A cache hit skips asset access entirely.
            final Typeface cached = instance.cache.get(name);
            if (cached == null) {
                try {
                    // name must be the full file name under assets/fonts, so "Roboto.ttf" loads
                    // "fonts/Roboto.ttf".
                    final Typeface loaded = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + name);
                    // Only successful loads are stored, so a name that fails is retried, and
                    // logged again, on every call.
                    instance.cache.put(name, loaded);
                    typeface = loaded;
                }
                catch (Exception ex) {
                    Log.e("TypefaceUtil", "Fonts must be stored under assets/fonts and full file name must be provided : " + name);
                    typeface = null;
                }
            }
            else {
                typeface = cached;
            }
        }
        return typeface;
    }
}
