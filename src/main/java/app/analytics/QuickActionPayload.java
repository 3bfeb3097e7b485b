/*
 * Carries a quick action's title and handle for analytics; either may be null and is stored as
 * given.
 */
package app.analytics;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class QuickActionPayload extends BasePayload {
    @SerializedName("quick_action_title")
    private String quickActionTitle;

    @SerializedName("quick_action_handle")
    private String quickActionHandle;

    public QuickActionPayload(@Nullable String title, @Nullable String handle) {
        quickActionTitle = title;
        quickActionHandle = handle;
    }
}
