/*
 * Holds the common fields that the payload subclasses inherit and Gson serializes: a fixed source,
 * a locale tag and a fixed channel.
 */
package app.analytics;

import com.google.gson.annotations.SerializedName;

import com.belrito.base.util.AppUtils;

public class BasePayload {
    @SerializedName("source")
    private String source = "Acme Mobile App";

    /**
     * The locale is read for each instance: language "en" with country "US" gives "en-US".
     */
    @SerializedName("language_code")
    private String languageCode = AppUtils.getCurrentLocale().getLanguage() + "-" + AppUtils.getCurrentLocale().getCountry();
    @SerializedName("channel")
    private String channel = "ANDROID";
}
