/*
 * Keeps the store's settings JSON in one static field that load() replaces, and answers each flag
 * and integration question from that JSON on every call instead of caching answers. The currency
 * code is the exception: it is copied at load time and setCurrencyCode can override it.
 * Integration checks look under integrations.<name>, while plain flags are top-level booleans. The
 * class also holds process-wide state that never comes from the JSON: the showcase id, a failure
 * message and the current cart protection.
 */
package app.model;

import com.belrito.BelritoApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.Product;

/**
 * The store's feature flags, read from the settings object the app loads at start-up:
 * {"currencyCode": "USD", "languageCode": "en", "defaultLanguageCode": "en", "<flag>": true,
 *  "currencyOptions": [{"currency": "EUR", "countries": [{"code": "DE"}]}],
 *  "integrations": {"<name>": {"active": true, "<key>": "<value>"}}}.
 * Until load() runs every flag is false and every text empty.
 */
public final class AppSettings {
    /**
     * Starts as an empty object, so every opt lookup returns its default until load() runs.
     */
    private static JSONObject settings = new JSONObject();
    private static String currencyCode = "";
    private static String showcaseId;
    private static String failure;
    /**
     * Null until addCartProtection runs; load() leaves it unchanged.
     */
    private static CartProtection cartProtection;

    private AppSettings() {}

    public static void load(JSONObject json) {
        // A null argument becomes an empty object, so later opt calls never reach a null settings
        // field. A second load replaces every flag and resets the currency code, but keeps the
        // showcase id, the failure message and the cart protection.
        settings = json != null ? json : new JSONObject();
        currencyCode = settings.optString("currencyCode", "");
    }

    /**
     * A missing key reads as false.
     */
    private static boolean flag(String name) { return settings.optBoolean(name, false); }

    /**
     * Returns null when there is no integrations object or no entry under the given name.
     */
    private static JSONObject integration(String name) {
        JSONObject integrations = settings.optJSONObject("integrations");
        return integrations != null ? integrations.optJSONObject(name) : null;
    }

    public static boolean isIntegrationActive(String name) {
        JSONObject integration = integration(name);
        // An entry with no "active" key counts as on. For example, {"klaviyo": {}} makes
        // isKlaviyoEnabled() true, {"klaviyo": {"active": false}} makes it false, and a missing
        // klaviyo entry also gives false.
        return integration != null && integration.optBoolean("active", true);
    }

    public static String getIntegrationValue(String name, String key) {
        JSONObject integration = integration(name);
        // Returns an empty string, never null, when the integration or the key is missing.
        return integration != null ? integration.optString(key, "") : "";
    }

    /**
     * These three and getValue below are other names for getIntegrationValue and behave the same.
     */
    public static String getIntegrationField(String name, String key) { return getIntegrationValue(name, key); }
    public static String getIntegrationJson(String name, String key) { return getIntegrationValue(name, key); }
    public static String getValue(String name, String key) { return getIntegrationValue(name, key); }

    public static boolean usesProvider(String provider) {
        // Compares against the sizechart integration's provider value, ignoring case. The argument
        // must be non-null because equalsIgnoreCase is called on it.
        return provider.equalsIgnoreCase(getIntegrationValue("sizechart", "provider"));
    }

    public static boolean matchesSizeChart(Product product, List<String> categories, String matchType, List<String> matchValues) {
        if (product == null || matchType == null || matchValues == null) return false;
        // Lower-cased with Locale.ROOT, so "Tag" and "TAG" pick the same case whatever the device
        // locale. An unknown match type falls to default and matches nothing.
        switch (matchType.toLowerCase(Locale.ROOT)) {
            case "all": return true;
            // A product matches when either its id or its handle is in the list.
            case "product": return matchValues.contains(product.getId()) || matchValues.contains(product.getHandle());
            case "vendor": return matchValues.contains(product.getVendor());
            case "type": return matchValues.contains(product.getProductType());
            case "tag": return anyIn(product.getTags(), matchValues);
            // Categories passed in win over the product's own collections. A non-null but empty
            // list is used as it is and matches nothing.
            case "collection": return anyIn(categories != null ? categories : product.getCollections(), matchValues);
            default: return false;
        }
    }

    /**
     * Returns true on the first value found in wanted. A null values list gives false.
     */
    private static boolean anyIn(List<String> values, List<String> wanted) {
        if (values == null) return false;
        for (String value : values) if (wanted.contains(value)) return true;
        return false;
    }

    /**
     * Several names share one check: the four klaviyo getters all read integrations.klaviyo, and
     * each Enabled/Active pair below reads the same entry.
     */
    public static boolean isKlaviyoEnabled() { return isIntegrationActive("klaviyo"); }
    public static boolean isKlaviyoActive() { return isKlaviyoEnabled(); }
    public static boolean isProfileTrackingActive() { return isKlaviyoEnabled(); }
    public static boolean isAnalyticsEnabled() { return isKlaviyoEnabled(); }
    public static boolean isAdjustEnabled() { return isIntegrationActive("adjust"); }
    public static boolean isAdjustActive() { return isAdjustEnabled(); }
    public static boolean isBranchEnabled() { return isIntegrationActive("branch"); }
    public static boolean isBranchActive() { return isBranchEnabled(); }
    public static boolean isAppsFlyerEnabled() { return isIntegrationActive("appsflyer"); }
    public static boolean isAppsFlyerActive() { return isAppsFlyerEnabled(); }
    public static boolean isFirebaseEnabled() { return isIntegrationActive("firebase"); }
    public static boolean isFirebaseActive() { return isFirebaseEnabled(); }
    public static boolean isZakekeActive() { return isIntegrationActive("zakeke"); }
    public static boolean isLangShopEnabled() { return isIntegrationActive("langshop"); }
    /**
     * Both multi-currency getters read the shopneymc integration.
     */
    public static boolean isMultiCurrencyEnabled() { return isIntegrationActive("shopneymc"); }
    public static boolean isShopneyMultiCurrencyEnabled() { return isMultiCurrencyEnabled(); }

    public static boolean isSearchSpringEnabled() { return isIntegrationActive("searchspring"); }
    public static boolean isSiteSearchEnabled() { return isSearchSpringEnabled(); }
    public static String getSearchSpringSiteId() { return getIntegrationValue("searchspring", "siteId"); }
    public static String getSiteId() { return getSearchSpringSiteId(); }
    public static boolean isBigCommerceEnabled() { return isIntegrationActive("bigcommerce"); }
    /**
     * Suggest search is on exactly when the bigcommerce integration is on.
     */
    public static boolean isSuggestSearchEnabled() { return isBigCommerceEnabled(); }
    public static boolean isSearchServerEnabled() { return isIntegrationActive("searchserver"); }
    /**
     * Scoped suggest search follows the searchserver integration.
     */
    public static boolean isScopedSuggestSearchEnabled() { return isSearchServerEnabled(); }
    public static String getSearchServerApiKey() { return getIntegrationValue("searchserver", "apiKey"); }
    /**
     * Any one of the three search services being on turns Storefront search off.
     */
    public static boolean isSearchIntegrationActive() { return isSearchSpringEnabled() || isBigCommerceEnabled() || isSearchServerEnabled(); }
    /** Search goes through the Storefront (its search and predictive search) when no search service is on. */
    public static boolean isStorefrontSearch() { return !isSearchIntegrationActive(); }
    /**
     * Predictive search follows Storefront search, so an active search service turns it off.
     */
    public static boolean isPredictiveSearchEnabled() { return isStorefrontSearch(); }

    /**
     * These are top-level booleans; each reads false when its key is absent.
     */
    public static boolean isFilterIntegrationActive() { return flag("filterIntegration"); }
    public static boolean isPriceFilterEnabled() { return flag("priceFilter"); }
    public static boolean isLocalFilterEnabled() { return flag("localFilter"); }
    public static boolean isResponseFilterEnabled() { return flag("responseFilter"); }
    public static boolean isResponsePagingEnabled() { return flag("responsePaging"); }
    /**
     * Cursor paging and response paging are one flag under two names.
     */
    public static boolean usesCursorPaging() { return isResponsePagingEnabled(); }
    public static boolean isAvailableOnly() { return flag("availableOnly"); }
    public static boolean isInStockOnly() { return flag("inStockOnly"); }
    public static boolean isIntegrationCategory() { return flag("integrationCategory"); }
    public static boolean isGridView() { return flag("gridView"); }
    public static boolean shouldClearSelection() { return flag("clearSelection"); }
    public static boolean isTranslationEnabled() { return flag("translation"); }
    public static boolean isRegionalLanguageEnabled() { return flag("regionalLanguage"); }
    public static boolean isProductTrackingEnabled() { return flag("productTracking"); }
    public static boolean isProductDetailTrackingActive() { return isProductTrackingEnabled(); }
    public static boolean isPushTrackingEnabled() { return flag("pushTracking"); }
    public static boolean isShopneyPushEnabled() { return isPushTrackingEnabled(); }
    public static boolean isUserIdSyncEnabled() { return flag("userIdSync"); }
    public static boolean isSessionActive() { return flag("session"); }

    /** The shopper's language (the preference the language screen and the start-up write), else the store's. */
    public static String getLanguageCode() {
        // The shopper's stored preference is read first; without it the store's languageCode is
        // used, and without that, an empty string.
        return BelritoApplication.instance.preferences.getString("languageCode", settings.optString("languageCode", ""));
    }

    /**
     * Compares the effective language with defaultLanguageCode, case-sensitively.
     */
    public static boolean isDefaultLanguage() { return getLanguageCode().equals(settings.optString("defaultLanguageCode", "")); }
    /**
     * Returns the copy taken at load time or the last value set, and does not read the settings
     * again.
     */
    public static String getCurrencyCode() { return currencyCode; }
    public static void setCurrencyCode(String code) { currencyCode = code; }
    public static void setShowcaseId(String id) { showcaseId = id; }
    public static String getShowcaseId() { return showcaseId; }
    public static void markFailed(String message) { failure = message; }

    public static ArrayList<CurrencyOption> getCurrencyOptions() {
        // A missing array gives a new, empty, mutable list. Otherwise Gson builds each
        // CurrencyOption from its currency, countries and code fields, and each call parses again.
        JSONArray options = settings.optJSONArray("currencyOptions");
        if (options == null) return new ArrayList<>();
        return new Gson().fromJson(options.toString(), new TypeToken<ArrayList<CurrencyOption>>() {}.getType());
    }

    public static String getRouteProductId() { return getIntegrationValue("route", "productId"); }

    /**
     * Another name for addCartProtection.
     */
    public static void addRouteToBasket(String variantId) { addCartProtection(variantId); }

    /** The protection variant joins the basket once, and is the basket's protection. */
    public static void addCartProtection(String item) {
        // The protection is replaced even when the item is already in the basket, so the latest
        // call wins.
        cartProtection = new CartProtection(item);
        // A unit is added only when the basket has no entry keyed by this item, so repeated calls
        // never add a second one.
        if (!BelritoApplication.instance.getBasket().containsKey(item)) BelritoApplication.instance.addToCart(item, 1);
    }

    public static CartProtection getCartProtection() { return cartProtection; }

    /**
     * Immutable holder of the protection item's id.
     */
    public static final class CartProtection {
        private final String item;

        CartProtection(String item) { this.item = item; }

        public String getItem() { return item; }
    }

    /** Whether picking a currency also switches to the language that goes with it. */
    public static boolean isCurrencyLanguageEnabled() { return flag("currencyLanguage"); }
}
