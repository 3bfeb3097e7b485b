/*
 * Static helpers the screens share, reading state from the Realm default instance (theme, shop,
 * config, products, customer), the application's SharedPreferences and fields of
 * BelritoApplication. Shopify ids in numeric, global or base64 form are normalised by extractId,
 * so lookups match whatever form each side holds. Screens and fragments are found by building a
 * class name from a key and the stored theme and loading it by reflection, which gives null
 * instead of throwing when the class is absent. The customer is split between Realm (id, token,
 * e-mail) and the preferences (profile), and saveCustomer needs the token stored before it runs.
 */
package com.belrito.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;

import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.model.Customer;
import app.share.ProductOpenAction;
import app.model.SortOption;
import app.model.ProductVariant2;
import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.CustomerEndpointsApi;
import io.swagger.client.model.CustomerInfoRequestDto;
import app.shopify.callbacks.CustomerInfoCallback;
import app.shopify.callbacks.OperationCallback;
import app.shopify.callbacks.ResultCallback;
import app.shopify.callbacks.ShopifyRequests;
import model.AppConfig;
import model.CountdownItem;
import model.LinkObject;
import model.Product;
import model.ShopSettings;
import model.ThemeConfig;
import models.StoreItem;
import data.OpenUrlCallback;
import com.google.zxing.integration.android.IntentResult;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;
import org.greenrobot.eventbus.EventBus;

/**
 * The app's shared helpers: Shopify ids, prices, screens, theme values and the few preferences
 * that several screens read.
 */
public final class AppUtils {
    private static final String TAG = "AppUtils";
    private static final String DEFAULT_THEME = "theme1";
    /**
     * Used when no AppConfig is stored, or when it has no results-per-page value.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final int PRODUCT_LIST_LIMIT = 50;
    /**
     * The keys setCustomer(null) removes: the token getCustomerToken falls back to, plus every key
     * saveCustomer writes.
     */
    private static final String[] CUSTOMER_PREFERENCES = {"shopifyToken", "customerId", "firstName", "lastName", "email", "phone"};

    private AppUtils() {}

    private static SharedPreferences preferences() {
        return BelritoApplication.instance.preferences;
    }

    // Shopify ids

    /**
     * The last part of a Shopify global id, its query dropped: "gid://shopify/Product/123" and its
     * base64 form give "123", "gid://shopify/Checkout/abc?key=k" gives the checkout token "abc".
     * A plain id comes back as it is, null or empty as "".
     */
    public static String extractId(String id) {
        if (TextUtils.isEmpty(id)) return "";
        String gid = decodeGlobalId(id);
        int query = gid.indexOf('?');
        if (query >= 0) gid = gid.substring(0, query);
        return gid.substring(gid.lastIndexOf('/') + 1);
    }

    /** A plain global id in the base64 form of the Storefront ids; any other id unchanged. */
    public static String encodeId(String id) {
        // Encoded and numeric ids pass through unchanged, so calling it twice never encodes twice.
        if (id == null || !id.startsWith("gid://")) return id;
        return Base64.encodeToString(id.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The variant's global id, whichever form it came in. */
    public static String toVariantId(String id) {
        // Goes through extractId, so numeric, global and base64 variant ids all give the same
        // global form.
        return "gid://shopify/ProductVariant/" + extractId(id);
    }

    private static String decodeGlobalId(String id) {
        // The try is needed because Base64.decode throws IllegalArgumentException on text that is
        // not base64.
        if (id.startsWith("gid://")) return id;
        try {
            String decoded = new String(Base64.decode(id, Base64.DEFAULT), StandardCharsets.UTF_8);
            // Text that happens to be valid base64 still comes back unchanged unless it decodes to
            // a global id.
            if (decoded.startsWith("gid://")) return decoded;
        } catch (IllegalArgumentException notBase64) {
            // a plain id
        }
        return id;
    }

    // Numbers and prices

    /** A money amount as text: null or empty is 0, anything else not a number throws NumberFormatException. */
    public static double toDouble(String amount) {
        // Surrounding spaces are trimmed before parsing.
        if (TextUtils.isEmpty(amount)) return 0.0;
        return Double.parseDouble(amount.trim());
    }

    public static float toFloat(String amount) {
        return (float) toDouble(amount);
    }

    /** The amount with two decimals, "19.9" as "19.90". */
    public static String formatValue(String amount) {
        // Locale.US keeps a dot as the separator whatever the device language. The value is
        // rounded to two places, so 19.999 gives 20.00.
        return String.format(Locale.US, "%.2f", toDouble(amount));
    }

    /**
     * The amount with its currency: an ISO code ("EUR") gives the locale's currency format
     * ("€19.90" in English), anything else is put in front of the amount as a symbol.
     */
    public static String formatPrice(double amount, String currency) {
        Locale locale = getCurrentLocale();
        // Only a three-letter value is tried as an ISO code. Currency.getInstance rejects an
        // unknown code with IllegalArgumentException, which falls through to the symbol form.
        if (currency != null && currency.length() == 3) {
            try {
                NumberFormat format = NumberFormat.getCurrencyInstance(locale);
                // Upper-cased first, so eur works like EUR.
                format.setCurrency(Currency.getInstance(currency.toUpperCase(Locale.ROOT)));
                return format.format(amount);
            } catch (IllegalArgumentException notAnIsoCode) {
                // a three-letter symbol
            }
        }
        NumberFormat number = NumberFormat.getNumberInstance(locale);
        number.setMinimumFractionDigits(2);
        number.setMaximumFractionDigits(2);
        // Example: (19.9, "kr") gives kr19.90 in an English locale, and a null currency gives just
        // 19.90.
        return (currency != null ? currency : "") + number.format(amount);
    }

    public static String formatPrice(String amount, String currency) {
        return formatPrice(toDouble(amount), currency);
    }

    // Text

    /** First letter upper case, the rest lower case: "DESCRIPTION" gives "Description". */
    public static String toCapitalize(String text) {
        if (TextUtils.isEmpty(text)) return text;
        Locale locale = getCurrentLocale();
        // Uses the app's locale, so the case rules of the chosen language apply.
        return text.substring(0, 1).toUpperCase(locale) + text.substring(1).toLowerCase(locale);
    }

    /** HTML content as a page that fits the screen width. */
    public static String buildHtml(String content) {
        // Null content gives an empty body. The style caps images, video and iframes at the screen
        // width.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;padding:8px;word-wrap:break-word;}img,video,iframe{max-width:100%;height:auto;}</style>"
                + "</head><body>" + (content != null ? content : "") + "</body></html>";
    }

    /**
     * A page address the web view can load: a path is taken on the shop's domain, and with
     * secure an http address becomes https.
     */
    public static String buildPageUrl(String url, boolean secure) {
        if (TextUtils.isEmpty(url)) return url;
        String scheme = secure ? "https:" : "http:";
        String full = url;
        // A protocol-relative //host/path needs only the scheme. It is checked before the single
        // slash, because it starts with one too.
        if (url.startsWith("//")) {
            full = scheme + url;
        } else if (url.startsWith("/")) {
            ShopSettings shop = Realm.getDefaultInstance().where(ShopSettings.class).findFirst();
            // A relative path with no stored shop or domain is returned unchanged.
            if (shop != null && !TextUtils.isEmpty(shop.getDomain())) full = scheme + "//" + shop.getDomain() + url;
        }
        // Only applies with secure; an address with any other scheme is left alone.
        if (secure && full.startsWith("http://")) full = "https://" + full.substring("http://".length());
        return full;
    }

    // Locale and device

    /** The app's locale: the device's, in the shopper's language once one is kept (preference languageCode). */
    public static Locale getCurrentLocale() {
        String language = preferences().getString("languageCode", null);
        // Only the language changes and the country is always the device's. Example: device en_DE
        // with languageCode fr gives fr_DE.
        return TextUtils.isEmpty(language) ? Locale.getDefault() : new Locale(language, Locale.getDefault().getCountry());
    }

    /** ANDROID_ID, or an id made once and kept in the preferences where the device has none. */
    public static String getDeviceId() {
        Context context = BelritoApplication.instance;
        // ANDROID_ID wins. The stored UUID is only a fallback, made on the first call that needs
        // it and reused after that.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) return id;
        id = preferences().getString("deviceId", null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            preferences().edit().putString("deviceId", id).apply();
        }
        return id;
    }

    /** A new id on every call. */
    public static String getUniqueId() {
        // Unlike getDeviceId, nothing is stored, so two calls never match.
        return UUID.randomUUID().toString();
    }

    /** The SIM's country, else the network's, else the locale's, upper case ("DE"). */
    public static String getCountryCode(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = null;
        if (telephony != null) {
            country = telephony.getSimCountryIso();
            // The network's country is tried only when the SIM gives none.
            if (TextUtils.isEmpty(country)) country = telephony.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) country = getCurrentLocale().getCountry();
        // Can be empty when the locale has no country either.
        return country.toUpperCase(Locale.ROOT);
    }

    /** The notification channel is named after the app. */
    public static String getChannelName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 1dp at density 2.625 gives 3px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // Falls back to the decor view, so the keyboard is hidden even when no view has focus.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** A spinner that stays until the caller dismisses it; the caller shows it. */
    public static AlertDialog createLoadingDialog(Context context) {
        ProgressBar spinner = new ProgressBar(context);
        int padding = dpToPx(context, 24);
        spinner.setPadding(padding, padding, padding, padding);
        // Not cancelable, so back does not close it.
        return new AlertDialog.Builder(context).setView(spinner).setCancelable(false).create();
    }

    // Theme

    /** The theme's primary colour (the app theme's colorPrimary), black without one. */
    public static int getThemeColor() {
        return themeColor(R.attr.colorPrimary, Color.BLACK);
    }

    /** The colour of text on the primary colour (colorOnPrimary), white without one. */
    public static int getButtonTextColor() {
        return themeColor(R.attr.colorOnPrimary, Color.WHITE);
    }

    private static int themeColor(int attribute, int fallback) {
        // Reads the application's theme, not an activity's, so refreshThemeSettings must have
        // applied the current theme first.
        TypedArray values = BelritoApplication.instance.getTheme().obtainStyledAttributes(new int[]{attribute});
        try {
            return values.getColor(0, fallback);
        } finally {
            // Recycled in finally, so this runs even when getColor throws.
            values.recycle();
        }
    }

    /**
     * The string resource naming the font file of a text style: "font_default" for DEFAULT,
     * "font_medium" for MEDIUM; 0 when the app has none.
     */
    public static int getFont(Context context, String textStyle) {
        // Resolved by name at run time, so a style with no matching resource gives 0 instead of
        // failing; callers must check for 0.
        return context.getResources().getIdentifier("font_" + textStyle.toLowerCase(Locale.ROOT), "string", context.getPackageName());
    }

    public static void setupWindow(Activity activity) {
        activity.getWindow().setStatusBarColor(getThemeColor());
    }

    public static void setBackgroundTint(View view, int color) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }

    public static void setRoundedBackground(View view, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dpToPx(view.getContext(), 4));
        view.setBackground(background);
    }

    /** A shape gets a border of strokeDp in the colour, any other drawable is tinted. */
    public static void applyDrawableColor(Context context, Drawable drawable, int color, int strokeDp) {
        // Only a GradientDrawable gets a stroke and its fill is left as it was; the drawable is
        // changed in place.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setStroke(dpToPx(context, strokeDp), color);
        } else if (drawable != null) {
            DrawableCompat.setTint(drawable, color);
        }
    }

    // Screens

    /**
     * The screen class for a key: a theme screen ("productDetail", true) is
     * com.belrito.theme1.activity.Theme1ProductDetailActivity under the stored theme, a common one
     * ("basket", false) com.belrito.base.activity.CommonBasketActivity. Null when there is no such
     * screen.
     */
    public static Class<?> getActivityClass(String key, boolean themed) {
        // The key is only capitalised, so searchFilter gives SearchFilterActivity.
        String name = capitalize(key) + "Activity";
        String className;
        if (themed) {
            ThemeConfig theme = Realm.getDefaultInstance().where(ThemeConfig.class).findFirst();
            // Falls back to theme1 when no theme is stored or the stored one has no name.
            String themeName = theme != null && !TextUtils.isEmpty(theme.getThemeName()) ? theme.getThemeName() : DEFAULT_THEME;
            className = "com.belrito." + themeName + ".activity." + capitalize(themeName) + name;
        } else {
            className = "com.belrito.base.activity.Common" + name;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "No screen " + className);
            // Every caller here returns without opening anything when this gives null.
            return null;
        }
    }

    private static String capitalize(String key) {
        // Only the first letter changes; unlike toCapitalize, the rest keeps its case.
        return key.isEmpty() ? key : key.substring(0, 1).toUpperCase(Locale.ROOT) + key.substring(1);
    }

    /** The key of the main screen the store's theme chooses: with a side menu ("main") or a tab bar ("mainTabbar"). */
    public static String getMainScreen() {
        ThemeConfig theme = Realm.getDefaultInstance().where(ThemeConfig.class).findFirst();
        // Any other menu type, and a missing theme, give the tab bar.
        return theme != null && "SIDE_MENU".equals(theme.homeMenuType) ? "main" : "mainTabbar";
    }

    /** The key of the screen that thanks the customer for an order placed. */
    public static String getOrderCompleteScreen() {
        return "orderComplete";
    }

    /**
     * Opens the search screen, optionally inside a category, with the query (a scanned code) and
     * the sort chosen.
     */
    public static void openSearchResults(Context context, String cornerType, String query, String categoryId,
                                         String title, SortOption sort, String source) {
        // Always the common searchFilter screen, never a themed one.
        Class<?> screen = getActivityClass("searchFilter", false);
        if (screen == null) return;
        Intent intent = new Intent(context, screen);
        intent.putExtra("cornerType", cornerType);
        // The query travels under scan_result whatever its source.
        intent.putExtra("scan_result", query);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("title", title);
        intent.putExtra("sortKey", sort);
        intent.putExtra("from", source);
        context.startActivity(intent);
    }

    /** Opens the category screen with the intent the caller prepared (it may carry categoryId). */
    public static void openCategory(Context context, String handle, String title, ArrayList<?> filters,
                                    SortOption sort, String source, Intent intent) {
        // An intent that already has a component keeps its target; only a bare intent gets the
        // common category screen.
        if (intent.getComponent() == null) {
            Class<?> screen = getActivityClass("category", false);
            if (screen == null) return;
            intent.setClass(context, screen);
        }
        intent.putExtra("handle", handle);
        intent.putExtra("menuName", title);
        // Filters are added only when present, so null leaves the intent without that extra.
        if (filters != null) intent.putExtra("filters", filters);
        intent.putExtra("sortKey", sort);
        intent.putExtra("from", source);
        context.startActivity(intent);
    }

    /**
     * Opens the product detail screen for the list item at position once the full product (its
     * options and variants) is fetched and stored; a loading dialog shows meanwhile
     * (ProductOpenAction, then openProductDetail).
     */
    public static void handleItemClick(Context context, List<?> items, int position, String[] extras, String source) {
        // Anything but a Product at a valid position is ignored, and no dialog is shown.
        if (items == null || position < 0 || position >= items.size() || !(items.get(position) instanceof Product)) return;
        Product product = (Product) items.get(position);
        AlertDialog dialog = createLoadingDialog(context);
        dialog.show();
        // The id goes in a one-element list because the batched fetch takes a list.
        // ProductOpenAction gets the dialog to close and the position to pass on.
        ShopifyRequests.fetchProductsBatched(new ArrayList<>(Collections.singletonList(product.getId())),
                new ProductOpenAction(context, dialog, product, position, extras, source));
    }

    /** Opens the detail screen of a product just fetched from a list, at its list position. */
    public static void openProductDetail(Context context, Product product, int position, String[] extras, String source) {
        Class<?> screen = getActivityClass("productDetail", true);
        if (screen == null) return;
        Intent intent = new Intent(context, screen);
        // The product is passed by id only, along with its list position.
        intent.putExtra("productId", product.getId());
        intent.putExtra("position", position);
        intent.putExtra("from", source);
        context.startActivity(intent);
    }

    /** Opens a link in the app that handles it (a browser, the Play Store). */
    public static void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "Nothing opens " + url);
        }
    }

    /** Whether the address's path has that segment: "/products/shirt" has "products". */
    public static boolean hasPathSegment(Uri uri, String segment) {
        // Matches whole segments only: /products/shirt has products but not product.
        return uri != null && uri.getPathSegments().contains(segment);
    }

    // Catalogue

    /** The stored product with that id, in any of its forms (numeric, global, base64). */
    public static Product getProductById(String id) {
        String wanted = extractId(id);
        if (wanted.isEmpty()) return null;
        // Scans every stored product and compares normalised ids, so the cost grows with the
        // catalogue; the first match wins.
        for (Product product : Realm.getDefaultInstance().where(Product.class).findAll()) {
            if (wanted.equals(extractId(product.getId()))) return product;
        }
        return null;
    }

    /**
     * Whether the product's variants offer nothing to choose: every option value is empty or
     * Shopify's "Default Title".
     */
    public static boolean hasHiddenVariants(Product product) {
        // A product with no variants counts as having something to choose, so the answer is false.
        if (product == null || product.getVariants().isEmpty()) return false;
        for (ProductVariant2 variant : product.getVariants()) {
            for (LinkObject option : variant.getOptions()) {
                // One real value in any option of any variant is enough to return false.
                if (!TextUtils.isEmpty(option.getValue()) && !"Default Title".equals(option.getValue())) return false;
            }
        }
        return true;
    }

    /** Whether now is within the showcase's dates; a missing date leaves that side open. */
    public static boolean isShowcaseVisible(Date startDate, Date endDate) {
        Date now = new Date();
        // Both ends are inclusive, so a now equal to either date counts as visible.
        return (startDate == null || !now.before(startDate)) && (endDate == null || !now.after(endDate));
    }

    /** The countdown of a category, whichever id form either side uses; null when it has none. */
    public static CountdownItem getCountdown(List<CountdownItem> countdowns, String categoryId) {
        String wanted = extractId(categoryId);
        if (countdowns == null || wanted.isEmpty()) return null;
        for (CountdownItem countdown : countdowns) {
            // Null entries in the list are skipped.
            if (countdown != null && wanted.equals(extractId(countdown.id))) return countdown;
        }
        return null;
    }

    /** Results per page from the app config, 20 without one. */
    public static Integer getPageSize() {
        AppConfig config = Realm.getDefaultInstance().where(AppConfig.class).findFirst();
        return config != null && config.getResultsPerPage() != null ? config.getResultsPerPage() : DEFAULT_PAGE_SIZE;
    }

    /** How many products a list gathers before it stops asking for more pages. */
    public static int getProductListLimit() {
        return PRODUCT_LIST_LIMIT;
    }

    // Preferences and the signed-in customer

    public static void putPreference(String value, String key) {
        // The value comes before the key, the reverse of SharedPreferences.Editor.putString.
        preferences().edit().putString(key, value).apply();
    }

    /** Whether the app runs as a store preview: a preview token was stored. */
    public static boolean isPreviewMode() {
        // Any non-empty authToken counts; its value is not checked here.
        return !TextUtils.isEmpty(preferences().getString("authToken", null));
    }

    public static boolean shouldIncludeCurrency() {
        return app.model.AppSettings.isMultiCurrencyEnabled();
    }

    public static String getSelectedLocationId() {
        return preferences().getString("selectedLocationId", null);
    }

    public static void setSelectedLocation(StoreItem store) {
        preferences().edit().putString("selectedLocationId", store.getId()).apply();
    }

    public static void clearSelectedLocation() {
        preferences().edit().remove("selectedLocationId").apply();
    }

    public static void setCheckoutId(String checkoutId) {
        // Null removes the key rather than storing a null string.
        if (checkoutId == null) {
            preferences().edit().remove("checkoutId").apply();
        } else {
            preferences().edit().putString("checkoutId", checkoutId).apply();
        }
    }

    /** The signed-in customer's access token, null for a guest. */
    public static String getCustomerToken() {
        // The first stored customer with a token wins; the preference is read only when no Realm
        // row has one.
        for (Customer customer : Realm.getDefaultInstance().where(Customer.class).findAll()) {
            if (!TextUtils.isEmpty(customer.getAccessToken())) return customer.getAccessToken();
        }
        String token = preferences().getString("shopifyToken", null);
        return TextUtils.isEmpty(token) ? null : token;
    }

    /**
     * Keeps the signed-in customer: id and e-mail in the database (with the access token already
     * stored), names and phone in the preferences.
     */
    public static void saveCustomer(String id, String firstName, String lastName, String email, String phone) {
        // Read before the transaction, from the row the sign-in stored or from the preference.
        String token = getCustomerToken();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Looked up by id, so saving the same customer again updates its e-mail instead of adding
        // a row.
        Customer customer = realm.where(Customer.class).equalTo("id", id).findFirst();
        if (customer == null) {
            // The row the sign-in saved the token in (no id yet) becomes this customer's.
            Customer signedIn = realm.where(Customer.class).findFirst();
            Customer created = new Customer();
            created.id = id;
            created.accessToken = token;
            // Only a row without an id is taken over. Its expiry moves to the new row and the old
            // row is deleted, leaving one customer row.
            if (signedIn != null && signedIn.id == null) {
                created.accessTokenExpiresAt = signedIn.accessTokenExpiresAt;
                signedIn.deleteFromRealm();
            }
            // From here on the managed copy is used, so the e-mail set below is written inside the
            // transaction.
            customer = realm.copyToRealmOrUpdate(created);
        }
        customer.email = email;
        realm.commitTransaction();
        // Written after the commit, with apply, in the background.
        preferences().edit()
                .putString("customerId", id)
                .putString("firstName", firstName)
                .putString("lastName", lastName)
                .putString("email", email)
                .putString("phone", phone)
                .apply();
    }

    /** Stores the customer, or with null forgets the signed-in one. */
    public static void setCustomer(Customer customer) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        if (customer == null) {
            // Null deletes every Customer row, not just one.
            realm.delete(Customer.class);
        } else {
            realm.copyToRealmOrUpdate(customer);
        }
        realm.commitTransaction();
        // Preferences are cleared only for null. Storing a customer keeps the old names and phone
        // until saveCustomer overwrites them.
        if (customer == null) {
            SharedPreferences.Editor editor = preferences().edit();
            for (String key : CUSTOMER_PREFERENCES) editor.remove(key);
            editor.apply();
        }
    }

    /** Forgets everything kept about the user: the customer, the pickup location and the checkout. */
    public static void clearUserData() {
        // The order does not matter, because the three calls clear separate keys and tables.
        setCustomer(null);
        clearSelectedLocation();
        setCheckoutId(null);
    }

    // Logging

    public static void logFailure(String operation) {
        Log.e(TAG, "Shopify request failed: " + operation);
    }

    /** Hands the chat session the platform answers to the caller, with the id of the message it carries. */
    public static final class ChatApiCallback implements ApiCallback<Object> {
        public final String token;
        public final String messageId;
        public final OperationCallback callback;

        public ChatApiCallback(String token, String messageId, OperationCallback callback) {
            this.token = token;
            this.messageId = messageId;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object session, int statusCode, Map<String, List<String>> responseHeaders) {
            // The session comes first and then the message id, so the caller can match the answer
            // to the message it sent.
            if (callback != null) callback.onResult(true, session, messageId);
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // The ApiException takes the session's place; the message id still comes last.
            if (callback != null) callback.onResult(false, e, messageId);
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {}

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {}
    }

    /**
     * The Storefront directives for a query: @inContext with the chosen store's country, else the buyer's (one that pays
     * in the chosen currency), and the shopper's language.
     */
    public static List<Object> getDirectives() {
        List<Object> directives = new ArrayList<>();
        List<String> context = new ArrayList<>();
        model.ShopSettings shop = app.share.SessionManager.getShopSettings(Realm.getDefaultInstance());
        // The chosen store's country wins over the buyer identity's.
        String country = shop != null && shop.countryCode != null ? shop.countryCode : BelritoApplication.instance.getBuyerIdentity().countryCode;
        // A currency the shopper chose is asked for through a country that pays in it.
        for (app.model.CurrencyOption option : app.model.AppSettings.getCurrencyOptions()) {
            // Runs only with multi-currency on, and only for the option of the chosen currency
            // that lists countries.
            if (!app.model.AppSettings.isMultiCurrencyEnabled() || !option.getCurrency().equalsIgnoreCase(app.model.AppSettings.getCurrencyCode())
                    || option.getCountries() == null || option.getCountries().isEmpty()) continue;
            boolean pays = false;
            for (app.model.CurrencyOption.Country paying : option.getCountries()) pays |= paying.getCode().equalsIgnoreCase(country);
            // Example: country US, chosen currency EUR listing DE and FR. US is not among them, so
            // DE, the first listed, is used.
            if (!pays) country = option.getCountries().get(0).getCode();
        }
        if (country != null) context.add("country: " + country);
        String language = app.model.AppSettings.getLanguageCode();
        // Upper case with underscores, as the Storefront language codes are written: pt-br becomes
        // PT_BR.
        if (!TextUtils.isEmpty(language)) context.add("language: " + language.toUpperCase(Locale.ROOT).replace('-', '_'));
        // No directive at all when neither a country nor a language is known.
        if (!context.isEmpty()) directives.add("@inContext(" + TextUtils.join(", ", context) + ")");
        return directives;
    }

    /** The number at the end of a Storefront id, 0 when there is none. */
    public static long getNumericId(ID id) {
        try {
            return Long.parseLong(extractId(id.toString()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getCheckoutToken(ID checkoutId) {
        return extractId(checkoutId.toString());
    }

    public static void logError() {
        logFailure("getCheckoutById");
    }

    public static String extractId(ID id) {
        return extractId(id.toString());
    }

    /** Whether the category shows a countdown banner. */
    public static boolean hasCountdown(String categoryId) {
        // Reads the countdown list the application holds.
        return getCountdown(BelritoApplication.instance.countdownList, categoryId) != null;
    }

    /** Opens a link (see openUrl(Activity, String)), then closes the dialog it came from. */
    public static void openUrl(Activity activity, OpenUrlCallback callback, String url) {
        openUrl(activity, url);
        // The callback runs even when nothing could open the link.
        if (callback != null) callback.run();
    }

    /** The text a barcode scan read, trimmed (null when nothing was read). */
    public static String getScanText(IntentResult result) {
        // result must not be null; only its contents are checked.
        return result.getContents() == null ? null : result.getContents().trim();
    }

    /** The store credit paid on the current checkout: the amounts its gift cards cover. */
    public static double getCreditAmount() {
        Storefront.Checkout checkout = BelritoApplication.instance.checkout;
        // appliedGiftCards is read by name, so the checkout must have been fetched with that field
        // selected.
        List<?> giftCards = checkout != null ? (List<?>) checkout.get("appliedGiftCards") : null;
        double credit = 0;
        if (giftCards == null) return credit;
        for (Object giftCard : giftCards) {
            AbstractResponse used = (AbstractResponse) ((AbstractResponse) giftCard).get("amountUsed");
            // Each card adds its amountUsed amount; a card without amountUsed adds nothing.
            if (used != null) credit += toDouble((String) used.get("amount"));
        }
        return credit;
    }

    /**
     * Makes the preview use that app config: its id is kept ("configId") and the app starts again
     * from its launcher, which loads the store anew.
     */
    public static void applyConfig(Context context, String configId) {
        // Saved before the restart, so the launcher reads the new id.
        BelritoApplication.instance.sharedPreferences.edit().putString("configId", configId).apply();
        Intent restart = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (restart == null) return;
        // NEW_TASK with CLEAR_TASK closes every open screen, so none of the old store stays on the
        // back stack.
        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(restart);
    }

    /**
     * Tells the platform who signed in: the customer kept by saveCustomer goes to it with the
     * platform token. The callback hears true, or false with the ApiException (already reported).
     */
    public static void executeWithToken(String token, ResultCallback callback) {
        SharedPreferences preferences = preferences();
        CustomerInfoRequestDto info = new CustomerInfoRequestDto();
        // The customer id is sent in its numeric form, whatever form saveCustomer stored.
        info.setCustomerId(extractId(preferences.getString("customerId", null)));
        info.setEmail(preferences.getString("email", null));
        info.setFirstName(preferences.getString("firstName", null));
        info.setLastName(preferences.getString("lastName", null));
        info.setPhone(preferences.getString("phone", null));
        ApiClient client = BelritoApplication.instance.getApiClient();
        // An empty token leaves the client's current access token in place.
        if (!TextUtils.isEmpty(token)) client.setAccessToken(token);
        try {
            new CustomerEndpointsApi(client).sendCustomerInfoAsync(info, new CustomerInfoCallback(info, "login", callback));
        } catch (ApiException e) {
            // Only a failure to start the call lands here; failures after that go through
            // CustomerInfoCallback.
            callback.onResult(false, e);
        }
    }

    /**
     * The theme values (getThemeColor, getButtonTextColor) are read from the application's theme:
     * it is applied again, so a screen set up next reads the current one.
     */
    public static void refreshThemeSettings() {
        BelritoApplication.instance.setTheme(R.style.AppTheme);
    }

    /**
     * The fragment of a menu entry, with the arguments given: a common one ("order", false) is
     * com.belrito.base.fragment.CommonOrderFragment, a themed one the stored theme's
     * (com.belrito.theme1.fragment.Theme1OrderFragment). Null when there is no such fragment.
     */
    public static BaseFragment createMenuFragment(String key, boolean themed, Activity activity, Bundle arguments) {
        String className;
        if (themed) {
            ThemeConfig theme = Realm.getDefaultInstance().where(ThemeConfig.class).findFirst();
            String themeName = theme != null && !TextUtils.isEmpty(theme.getThemeName()) ? theme.getThemeName() : DEFAULT_THEME;
            // Same naming as getActivityClass, with Fragment in place of Activity.
            className = "com.belrito." + themeName + ".fragment." + capitalize(themeName) + capitalize(key) + "Fragment";
        } else {
            className = "com.belrito.base.fragment.Common" + capitalize(key) + "Fragment";
        }
        try {
            // Needs a public no-argument constructor. A class that is not a BaseFragment is caught
            // as ClassCastException and also gives null.
            BaseFragment fragment = (BaseFragment) Class.forName(className).getDeclaredConstructor().newInstance();
            if (arguments != null) fragment.setArguments(arguments);
            return fragment;
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.w(TAG, "No fragment " + className);
            return null;
        }
    }

    /**
     * Opens a store blog link (/blogs/<blog>[/<article>]) in the app: while a loading dialog shows,
     * the blog or the article is looked up by handle, then DialogResultAction opens its screen and,
     * with finishAfter, closes the screen the link came from.
     */
    public static void openBlogUrl(Uri uri, Activity activity, boolean finishAfter) {
        List<String> path = uri.getPathSegments();
        int blogs = path.indexOf("blogs");
        // Example: /blogs/news/summer has blogs at 0, so the blog is news and the article is
        // summer; /blogs alone gives a null handle.
        String blogHandle = blogs >= 0 && blogs + 1 < path.size() ? path.get(blogs + 1) : null;
        AlertDialog dialog = createLoadingDialog(activity);
        dialog.show();
        if (blogHandle != null && blogs + 2 < path.size()) {
            app.shopify.callbacks.ShopifyRequests.fetchArticleByHandle(blogHandle, path.get(blogs + 2),
                    new app.share.DialogResultAction(dialog, activity, finishAfter, 0));
        } else {
            // Without an article segment the blog is fetched, and even a null handle is passed on.
            app.shopify.callbacks.ShopifyRequests.fetchBlogByHandle(blogHandle,
                    new app.share.DialogResultAction(dialog, activity, finishAfter, 1));
        }
    }

    /** The shopper's currency: kept for the next start (getSelectedCurrency) and used for prices from now on. */
    public static void setCurrency(app.model.Currency currency) {
        // Both the stored code and the current setting change, so prices now and at the next start
        // agree.
        preferences().edit().putString("currencyCode", currency.code).apply();
        app.model.AppSettings.setCurrencyCode(currency.code);
    }

    /**
     * The top of the price range the Storefront filters offer: the largest "max" of a PRICE_RANGE
     * filter's values ({"price":{"min":0,"max":120}}); null without such a filter.
     */
    public static Float findMaxPrice(List<Storefront.Filter> filters) {
        Float max = null;
        if (filters == null) return null;
        for (Storefront.Filter filter : filters) {
            Object values = filter.get("values");
            // Only PRICE_RANGE filters whose values are a list count, and the type is compared as
            // text.
            if (!"PRICE_RANGE".equals(String.valueOf(filter.get("type"))) || !(values instanceof List)) continue;
            for (Object value : (List<?>) values) {
                try {
                    // Each value's input is a JSON string; only its price object is read.
                    org.json.JSONObject price = new org.json.JSONObject(String.valueOf(((AbstractResponse) value).get("input"))).optJSONObject("price");
                    // Example: inputs with max 120 and max 80 give 120, and a value without max is
                    // skipped.
                    if (price != null && price.has("max") && (max == null || price.optDouble("max") > max)) {
                        max = (float) price.optDouble("max");
                    }
                } catch (org.json.JSONException notJson) {
                    Log.w(TAG, "Price filter input is no JSON");
                }
            }
        }
        return max;
    }

    /**
     * The fragment that lists a showcase's content of that type, with the arguments given: PRODUCT
     * lists products in the (themed) category fragment; other types name their fragment.
     */
    public static BaseFragment createFragment(String contentType, boolean themed, Activity activity, Bundle arguments) {
        // contentType must not be null. Any value but PRODUCT is lower-cased as the key, so BLOG
        // gives CommonBlogFragment when unthemed.
        String key = Constants.ItemType.PRODUCT.toString().equals(contentType) ? "category" : contentType.toLowerCase(Locale.ROOT);
        return createMenuFragment(key, themed, activity, arguments);
    }

    /**
     * Adds quantity of a variant to the basket from a screen: the variant given, or the product's
     * selected one, or its first. The button waits and the progress shows while it is added; the
     * basket's listeners then hear of it (BasketUpdatedEvent) and onAdded runs. With nothing to add
     * onFailed runs. source names the screen it came from.
     */
    public static void addToCart(com.belrito.base.activity.BelritoBaseActivity activity, View button, int quantity, String variantId,
                                 Product product, View progressView, Runnable onAdded, Runnable onFailed, String source) {
        String variant = variantId;
        // The variant given wins, then the product's selected variant, then its first.
        if (variant == null && product != null) {
            if (product.selectedVariant != null) {
                variant = product.selectedVariant.getId();
            } else if (!product.getVariants().isEmpty()) {
                variant = product.getVariants().get(0).getId();
            }
        }
        // A quantity under one fails too, before the button or the progress changes.
        if (variant == null || quantity < 1) {
            Log.w(TAG, "Nothing to add to the basket from " + source);
            if (onFailed != null) onFailed.run();
            return;
        }
        if (button != null) button.setEnabled(false);
        if (progressView != null) progressView.setVisibility(View.VISIBLE);
        // The add runs synchronously here, so the progress shows and hides within this one call
        // and the event is posted straight after.
        BelritoApplication.instance.addToCart(variant, quantity);
        EventBus.getDefault().post(new app.events.BasketUpdatedEvent());
        if (progressView != null) progressView.setVisibility(View.GONE);
        if (button != null) button.setEnabled(true);
        if (onAdded != null) onAdded.run();
    }

    /** The shop's header on a main screen: back to the start of the main screen. */
    public static void handleHeaderClick(Context context) {
        Class<?> main = getActivityClass(getMainScreen(), true);
        if (main == null) return;
        Intent intent = new Intent(context, main);
        // CLEAR_TOP with SINGLE_TOP brings back an existing main screen and closes those above it,
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
