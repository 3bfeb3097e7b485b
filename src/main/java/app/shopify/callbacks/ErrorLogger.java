package app.shopify.callbacks;

import android.util.Log;

public final class ErrorLogger {
    /**
     * Appends to the caller's builder, which stays changed, then logs at debug level under the tag
     * tag.
     */
    public static void logException(Exception exception, StringBuilder builder, String tag) {
        builder.append(exception.getMessage());
        Log.d(tag, builder.toString());
    }
}
