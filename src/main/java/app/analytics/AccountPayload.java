/*
 * Adds a fixed "method" label to the inherited base payload fields.
 */
package app.analytics;

import com.google.gson.annotations.SerializedName;

public class AccountPayload extends BasePayload {
    @SerializedName("method")
    private String method = "Shopify Account";
}
