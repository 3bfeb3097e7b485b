/*
 * Constant key names shared by the code that reads and the code that writes SharedPreferences, so
 * both use the same string.
 */
package prefs;

/** Names of the values the app keeps in its SharedPreferences. */
public final class PreferenceKeys {
    /** The platform API token of the previewed store (AppUtils.isPreviewMode reads it). */
    public static final String AUTH_TOKEN = "authToken";
    /** A discount code kept for the next checkout (SessionManager.getStoredCode reads it). */
    public static final String STORED_DISCOUNT_CODE = "storedDiscountCode";

    /**
     * The private constructor keeps this constants-only class from being created.
     */
    private PreferenceKeys() {}
}
