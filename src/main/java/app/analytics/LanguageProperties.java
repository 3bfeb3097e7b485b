/*
 * A payload holding the language before and after a change, written by Gson under the snake_case
 * keys that SerializedName sets.
 */
package app.analytics;

import com.google.gson.annotations.SerializedName;

/** The properties of a "Language Changed" event. */
public class LanguageProperties extends BasePayload {
    @SerializedName("previous_language")
    private String previousLanguage;
    @SerializedName("new_language")
    private String newLanguage;

    /**
     * Both values are stored as given; null is accepted for either.
     */
    public LanguageProperties(String previousLanguage, String newLanguage) {
        this.previousLanguage = previousLanguage;
        this.newLanguage = newLanguage;
    }
}
