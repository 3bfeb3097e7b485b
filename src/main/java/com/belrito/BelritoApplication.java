/*
 * Application subclass holding process-wide state that other classes reach through the static
 * instance. It keeps one preferences file, the current Storefront checkout, the basket, the
 * discount codes and lazily built API clients. The basket lives in memory as an insertion-ordered
 * map and is written back to preferences as JSON on every change. Each write also reschedules or
 * cancels the abandoned-basket push through WorkManager. The discount and gift-card checks read
 * the checkout at call time, so they follow whichever checkout was set last.
 */
package com.belrito;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.belrito.base.service.AbandonWorker;
import com.belrito.base.service.WelcomePushWorker;
import com.belrito.base.util.AppUtils;
import com.google.firebase.FirebaseApp;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.model.Conversation;
import app.share.SessionManager;
import app.shopify.callbacks.CheckoutErrorReporter;
import io.realm.Realm;
import io.swagger.client.ApiClient;
import io.swagger.client.model.AppConfigDto;
import io.swagger.client.model.CategoryDto;
import model.AppConfig;
import model.CountdownItem;
import model.Notification2;
import model.Product;
import prefs.PreferenceKeys;

/**
 * Configuration.Provider lets WorkManager ask the application for its configuration when
 * WorkManager first initializes.
 */
public class BelritoApplication extends Application implements Configuration.Provider {

    /**
     * Assigned in onCreate and never cleared; it is null before onCreate runs.
     */
    public static BelritoApplication instance;

    /** The deep link that AdjustActivity received last, as text. */
    public String launchUrl;

    /** One SharedPreferences, read under both names. */
    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;

    /** The Storefront checkout of the basket; null until one is created. */
    public Storefront.Checkout checkout;
    /** The address last chosen for the checkout. */
    public Storefront.MailingAddress shippingAddress;
    /** The platform API token of the previewed store. */
    public String authToken;
    /** The previewed application and its access token, set when a store is loaded. */
    public String applicationId;
    public String accessToken;
    /** The basket: variant id to quantity, kept in the preferences as "basketItems". */
    public LinkedHashMap<String, Integer> basketItems = new LinkedHashMap<>();
    /** Discount codes applied to the current checkout. */
    public final Set<String> appliedDiscountCodes = new LinkedHashSet<>();
    /** Discount codes the showcases offer, by the discount they give; null until one is met. */
    public HashMap<String, String> discountCodes;
    /**
     * Starts from the stored "shopifyToken"; reloadUserData and clearCustomerData change it later.
     */
    public boolean customerLoggedIn;
    /** The app's menu categories, from the start-up config. */
    public List<CategoryDto> categories = new ArrayList<>();
    public AppConfigDto appConfig;
    /** The languages the store offers. */
    public ArrayList<String> languageCodes;
    /** How reviews can be sorted. */
    public ArrayList reviewSortOptions;
    /** Countdowns of the showcase categories; null until one is met. */
    public ArrayList<CountdownItem> countdownList;
    public int selectedDeliveryTab;
    public int shippingAddressMode;
    public boolean searchFiltersLoaded;
    /** Whether the abandoned-basket reminder may be sent. */
    public boolean abandonCartEnabled;

    /**
     * setRecentlyViewedProducts replaces the whole list, and the getter hands out the live list,
     * not a copy.
     */
    private ArrayList<Product> recentlyViewedProducts = new ArrayList<>();
    /**
     * A single Shop for the process, filled in place by the start-up shop request.
     */
    private final Shop shop = new Shop();
    private final HashMap<String, Conversation> conversations = new HashMap<>();
    /**
     * Cached client, rebuilt by getGraphClient when the stored domain or token no longer matches
     * it.
     */
    private GraphClient graphClient;
    private ApiClient apiClient;
    private AutocompleteSessionToken placesSessionToken;

    /** The shop's own settings, as the Storefront gave them at start-up. */
    public static final class Shop {
        /**
         * Null until the start-up shop request answers.
         */
        public String currencyCode;
    }

    /** Who is buying: the country prices and taxes follow. */
    public static final class BuyerIdentity {
        /**
         * Null when the device reports no country.
         */
        public final String countryCode;

        BuyerIdentity(String countryCode) {
            this.countryCode = countryCode;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run from the steps below can already reach the application through
        // instance.
        instance = this;
        preferences = getSharedPreferences("belrito", Context.MODE_PRIVATE);
        sharedPreferences = preferences;
        authToken = preferences.getString(PreferenceKeys.AUTH_TOKEN, null);
        // A non-empty stored token means signed in; reloadUserData tests a different source,
        // AppUtils.getCustomerToken, and only for null.
        customerLoggedIn = !TextUtils.isEmpty(preferences.getString("shopifyToken", null));
        // Replaces the empty starting map with the stored basket; nothing is saved here, so no
        // abandoned-basket push is scheduled at start-up.
        basketItems = getBasket();
        FirebaseApp.initializeApp(this);
    }

    /** WorkManager starts on first use with its default configuration (the push workers). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    // Local push notifications

    /** The store's welcome notification, once: a pending one is kept, and the worker shows it only the first time. */
    public void scheduleWelcomePush() {
        // Calling again does not restart the delay, because KEEP leaves an already queued request
        // untouched.
        schedulePush("welcomePush", WelcomePushWorker.class, SessionManager.getWelcomePushNotification(), ExistingWorkPolicy.KEEP);
    }

    /** The basket changed: the abandoned-basket notification waits its config's delay again; an empty basket has none. */
    private void scheduleAbandonCart(Map<String, Integer> basket) {
        // An empty basket only cancels the unique work named "abandonCart" and queues nothing.
        if (basket.isEmpty()) {
            WorkManager.getInstance(this).cancelUniqueWork("abandonCart");
        } else {
            // REPLACE drops the queued request and queues a new one, so every basket change
            // restarts the wait; for example, a 60-minute delay fires 60 minutes after the last
            // change.
            schedulePush("abandonCart", AbandonWorker.class, SessionManager.getAbandonCartNotification(), ExistingWorkPolicy.REPLACE);
        }
    }

    private void schedulePush(String name, Class<? extends ListenableWorker> worker, Notification2 config, ExistingWorkPolicy policy) {
        // A missing config or a missing delayMinutes gives a delay of 0, so the worker may run at
        // once.
        long delay = config != null && config.delayMinutes != null ? config.delayMinutes : 0;
        // Unique work by name, so each push kind has at most one queued request.
        WorkManager.getInstance(this).enqueueUniqueWork(name, policy,
                new OneTimeWorkRequest.Builder(worker).setInitialDelay(delay, TimeUnit.MINUTES).build());
    }

    // Clients

    /** The Storefront client of the store loaded last (ShopSettings), made again when the store changes. */
    public synchronized GraphClient getGraphClient() {
        // Reads the stored shop settings from the default Realm on every call.
        model.ShopSettings shop = SessionManager.getShopSettings(Realm.getDefaultInstance());
        String domain = shop != null ? shop.getShopDomain() : null;
        String token = shop != null ? shop.getStorefrontAccessToken() : null;
        // TextUtils.equals counts two nulls as equal; the client is rebuilt only when the domain
        // or token differs from the cached client's, or when none exists yet.
        if (graphClient == null || !TextUtils.equals(domain, graphClient.shopDomain) || !TextUtils.equals(token, graphClient.accessToken)) {
            graphClient = GraphClient.Companion.build(this, domain, token, new app.shopify.callbacks.CacheSetupLambda(this));
        }
        // The method is synchronized, so threads calling at the same time get the same client.
        return graphClient;
    }

    /** The platform API client, made on first use. */
    public synchronized ApiClient getApiClient() {
        // Shares the lock of getGraphClient, since both methods synchronize on the application.
        if (apiClient == null) apiClient = new ApiClient();
        return apiClient;
    }

    /** The Places session the address autocomplete and its lookups share, made on first use. */
    public AutocompleteSessionToken getPlacesSessionToken() {
        if (placesSessionToken == null) placesSessionToken = AutocompleteSessionToken.newInstance();
        return placesSessionToken;
    }

    // Checkout

    /** The checkout the Storefront answered becomes the current one; its id is kept for the next start. */
    public void setCheckout(Storefront.Checkout checkout) {
        this.checkout = checkout;
        // A null checkout, or one without an id, saves a null id; clearOrder and clearCustomerData
        // use this to drop the saved checkout.
        AppUtils.setCheckoutId(checkout != null && checkout.getId() != null ? checkout.getId().id : null);
    }

    /** A checkout request found no checkout: reported, and the request is not sent. */
    public void handleMissingCheckout() {
        // Only reports; it neither creates a checkout nor throws, so the caller must stop on its
        // own.
        CheckoutErrorReporter.reportError("checkout is null", "didn't call service", "Shopify", "handleMissingCheckout", null);
    }

    /** The checkout is still being worked out by Shopify (not ready), so it is not asked for again. */
    public boolean isCheckoutBusy() {
        // Boolean.FALSE.equals is false for a null ready flag, so a checkout whose ready field was
        // not read counts as not busy.
        return checkout != null && Boolean.FALSE.equals(checkout.getReady());
    }

    /** The device's country, or null when it has none. */
    public BuyerIdentity getBuyerIdentity() {
        String country = AppUtils.getCountryCode(this);
        // An empty string from AppUtils becomes null, so the country is either a non-empty code or
        // null.
        return new BuyerIdentity(TextUtils.isEmpty(country) ? null : country);
    }

    /** The currency the shopper chose, with its language; the store's currency before a choice. */
    public app.model.Currency getSelectedCurrency() {
        // The language has no fallback and is null until a choice is stored.
        return new app.model.Currency(preferences.getString("currencyCode", app.model.AppSettings.getCurrencyCode()),
                preferences.getString("languageCode", null));
    }

    public Shop getShop() {
        return shop;
    }

    // Basket

    /** The basket as stored: variant id to quantity, in the order the variants were added. */
    public LinkedHashMap<String, Integer> getBasket() {
        // Built fresh from the stored JSON on each call; the in-memory basketItems is not changed
        // here.
        LinkedHashMap<String, Integer> basket = new LinkedHashMap<>();
        try {
            // A missing key reads as "{}", which gives an empty basket.
            JSONObject json = new JSONObject(preferences.getString("basketItems", "{}"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String variantId = keys.next();
                // If getInt throws part-way through, the loop stops and the entries already put
                // are still returned.
                basket.put(variantId, json.getInt(variantId));
            }
        } catch (JSONException e) {
            // an unreadable basket counts as empty
        }
        return basket;
    }

    public void saveBasket(Map<String, Integer> basket) {
        // The map's quantities become the JSON values. apply updates the preferences in memory at
        // once and writes to disk in the background.
        preferences.edit().putString("basketItems", new JSONObject(basket).toString()).apply();
        // Every save reschedules the push, so saving an unchanged basket still restarts its delay.
        scheduleAbandonCart(basket);
    }

    /** Stores the basket as it is in memory. */
    public void syncBasket() {
        saveBasket(basketItems);
    }

    /** Adds quantity of the variant and returns how many the basket holds now. */
    public int addToCart(String variantId, Integer quantity) {
        Integer held = basketItems.get(variantId);
        // A null quantity adds 0, so the variant is still put in the basket; for example, 2 held
        // plus 3 gives 5.
        int total = (held != null ? held : 0) + (quantity != null ? quantity : 0);
        // put keeps an existing key's place in the LinkedHashMap, so adding more of a variant does
        // not move it to the end.
        basketItems.put(variantId, total);
        syncBasket();
        return total;
    }

    /** Adds quantity of the product's selected variant, or of its first one. */
    public void addToBasket(Product product, int quantity) {
        // A null product, or one with neither a selected variant nor any variants, leaves the
        // basket and its stored copy unchanged.
        if (product == null) return;
        if (product.selectedVariant != null) {
            addToCart(product.selectedVariant.getId(), quantity);
        } else if (!product.getVariants().isEmpty()) {
            addToCart(product.getVariants().get(0).getId(), quantity);
        }
    }

    public void removeFromBasket(String variantId) {
        // Removing an id that is not in the basket still saves and reschedules.
        basketItems.remove(variantId);
        syncBasket();
    }

    /** Empties the basket; the next basket gets a new id. */
    public void clearCart() {
        basketItems.clear();
        syncBasket();
        // Removed after the empty basket is saved, so getBasketId makes a new UUID on its next
        // call.
        preferences.edit().remove("basketId").apply();
    }

    /** An order was placed: the basket, its checkout and the codes applied to it go. */
    public void clearOrder() {
        // clearCart runs first, and its save cancels the abandoned-basket push because the basket
        // is then empty.
        clearCart();
        appliedDiscountCodes.clear();
        // Setting null also clears the saved checkout id through setCheckout.
        setCheckout(null);
    }

    /** The basket's id for the trackers, made with the basket. */
    public String getBasketId() {
        String basketId = preferences.getString("basketId", null);
        if (basketId == null) {
            // Created on first need and saved at once, so repeated calls return the same id until
            // clearCart removes it.
            basketId = UUID.randomUUID().toString();
            preferences.edit().putString("basketId", basketId).apply();
        }
        return basketId;
    }

    public ArrayList<Product> getRecentlyViewedProducts() {
        return recentlyViewedProducts;
    }

    public void setRecentlyViewedProducts(ArrayList<Product> recentlyViewedProducts) {
        this.recentlyViewedProducts = recentlyViewedProducts;
    }

    /** The settings products are read under (the app's config row). */
    public AppConfig getProductSettings() {
        // Each call reads the config through a default Realm instance.
        return SessionManager.getAppConfig(Realm.getDefaultInstance());
    }

    // Discounts

    /** The showcases' discount codes not applied to the checkout yet; null when there are none. */
    public Set<String> getPendingDiscountCodes() {
        // For example, offered codes A and B with A applied give {B}; with both applied the result
        // is null, not an empty set.
        if (discountCodes == null) return null;
        Set<String> pending = new LinkedHashSet<>();
        // Iterates the codes, which are the map's values; two discounts sharing one code give one
        // entry.
        for (String code : discountCodes.values()) {
            if (!appliedDiscountCodes.contains(code)) pending.add(code);
        }
        return pending.isEmpty() ? null : pending;
    }

    public boolean areDiscountCodesApplied() {
        // Also true while discountCodes is still null.
        return getPendingDiscountCodes() == null;
    }

    /** Whether the discount code kept in the preferences is applied to the checkout. */
    public boolean isStoredCodeApplied() {
        String code = preferences.getString(PreferenceKeys.STORED_DISCOUNT_CODE, null);
        // A missing stored code counts as not applied.
        return code != null && appliedDiscountCodes.contains(code);
    }

    /** A code the checkout refused: it is neither applied nor offered again. */
    public void removeDiscountCode(String discount, String code) {
        appliedDiscountCodes.remove(code);
        if (discountCodes != null) {
            // The offer is removed by its discount key, and values().remove also drops one entry
            // holding this code, in case it is stored under another key.
            discountCodes.remove(discount);
            discountCodes.values().remove(code);
        }
    }

    /** A discount code is applied to the checkout. */
    public boolean isDiscountApplied() {
        // Any application whose GraphQL type name is not AutomaticDiscountApplication counts as an
        // applied code.
        for (AbstractResponse discount : discountApplications()) {
            if (!"AutomaticDiscountApplication".equals(discount.getGraphQlTypeName())) return true;
        }
        return false;
    }

    /** An automatic discount is applied to the checkout. */
    public boolean isAutoDiscountApplied() {
        for (AbstractResponse discount : discountApplications()) {
            if ("AutomaticDiscountApplication".equals(discount.getGraphQlTypeName())) return true;
        }
        return false;
    }

    /** A discount on the checkout applies to its shipping. */
    public boolean isFreeShipping() {
        for (AbstractResponse discount : discountApplications()) {
            // The target type is compared as a plain string, so an absent field gives no match.
            if ("SHIPPING_LINE".equals(discount.get("targetType"))) return true;
        }
        return false;
    }

    /** A gift card pays part of the checkout. */
    public boolean isCreditApplied() {
        // A null list and an empty list both count as no gift card.
        List<?> giftCards = checkout != null ? (List<?>) checkout.get("appliedGiftCards") : null;
        return giftCards != null && !giftCards.isEmpty();
    }

    private List<AbstractResponse> discountApplications() {
        // Always returns a list, which is empty when there is no checkout, no connection or no
        // edges, so callers can loop without null checks.
        List<AbstractResponse> discounts = new ArrayList<>();
        if (checkout != null && checkout.getDiscountApplications() != null && checkout.getDiscountApplications().getEdges() != null) {
            for (Storefront.DiscountApplicationEdge edge : checkout.getDiscountApplications().getEdges()) {
                // Edges with a null node are skipped.
                if (edge.getNode() != null) discounts.add(edge.getNode());
            }
        }
        return discounts;
    }

    // Customer

    /** Whether a customer is signed in, read again from the stored token. */
    public void reloadUserData() {
        // This tests only for null, so an empty token counts as signed in here, unlike in
        // onCreate.
        customerLoggedIn = AppUtils.getCustomerToken() != null;
    }

    /** The customer signed out: the checkout made for them and its codes go too. */
    public void clearCustomerData() {
        customerLoggedIn = false;
        // The applied codes are cleared, but discountCodes, the codes on offer, are kept.
        appliedDiscountCodes.clear();
        setCheckout(null);
    }

    /** The chat conversations, by id. */
    public HashMap<String, Conversation> getConversations() {
        // Returns the live map, so callers add and remove conversations directly.
        return conversations;
    }
}
