// Stand-in for the Facebook SDK's SensitiveUserDataUtils: password and email fields are skipped.
package com.facebook.appevents.codeless.internal;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
public final class SensitiveUserDataUtils {
    private SensitiveUserDataUtils() {}
    public static boolean isSensitiveUserData(View view) {
        if (!(view instanceof TextView)) return false;
        int type = ((TextView) view).getInputType() & InputType.TYPE_MASK_VARIATION;
        // Only password and email input types count here. The SDK also flags names, addresses,
        // phone numbers and card numbers.
        return type == InputType.TYPE_TEXT_VARIATION_PASSWORD || type == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
            || type == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD || type == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }
}
