/*
 * Static helper, with a private constructor, that resolves a string resource and sets it on the
 * given label.
 */
package callbacks;

import android.content.res.Resources;
import android.widget.TextView;

/** Puts a badge's text, from the app's strings, on its label. */
public final class BadgeTextHelper {
    private BadgeTextHelper() {}

    public static void setText(Resources resources, int textRes, TextView badge) {
        // getString throws Resources.NotFoundException when textRes names no string resource.
        badge.setText(resources.getString(textRes));
    }
}
