package app.shopify.callbacks;

import android.util.Log;

public final class ErrorLogger {
    /**
     * Appends to the caller's builder, which stays changed, then logs at debug level under the tag
     * str.
     */
    public static void logException(Exception exc, StringBuilder sb, String str) {
        sb.append(exc.getMessage());
        Log.d(str, sb.toString());
    }
}
