/*
 * Records analytics locally. Every track or log call goes through record, which adds an Entry of
 * kind, name and key-value pairs, stamped with the current anonymous flag, to the synchronized
 * entries list in call order. getInstance creates the single session lazily and rebuilds its
 * Adjust token map on each call from the store settings loaded at that moment. The session also
 * holds the shared AnalyticsEvent the screens fill, the last viewed product kept in the
 * preferences, and handles to the Firebase, Matomo and Facebook loggers.
 */
package com.belrito.base.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.model.AnalyticsEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model.AppSettings;
import model.Product;

/**
 * The app's analytics session: one shared event the screens fill and send, and everything the
 * screens report (screens, events, categories, products, orders, checkouts, customers), kept in
 * {@link #entries} in the order it happened.
 */
public final class AppSession {

    public enum ScreenName { PRODUCT_DETAIL, RECENTLY_LIST, FAVORITES_LIST, PRODUCT_LIST, MENU }

    /** The Adjust events the app tracks; their tokens are fields of the "adjust" integration. */
    private static final String[] ADJUST_EVENTS = {"login", "product_view", "order_reordered", "push_notification_opened"};

    /**
     * Created on the first getInstance and shared by every screen for the life of the process.
     */
    private static AppSession instance;

    /** One reported thing: its kind ("screen", "event", "category_id", ...), its name and its values. */
    public static final class Entry {
        public final String kind;
        public final String name;
        /**
         * Insertion ordered, so the pairs keep the caller's order, with anonymous last.
         */
        public final Map<String, Object> values;

        Entry(String kind, String name, Map<String, Object> values) {
            this.kind = kind;
            this.name = name;
            this.values = values;
        }
    }

    /** What the session remembers about the user between launches. */
    public static final class SessionInfo {
        public String lastViewedProduct;

        public void setLastViewedProduct(String lastViewedProduct) {
            this.lastViewedProduct = lastViewedProduct;
        }
    }

    /** The event the screens fill and then send; sending records a copy, so it can be refilled. */
    public final AnalyticsEvent event = new AnalyticsEvent();
    /**
     * Synchronized so records from different threads do not corrupt the list. Iterating it still
     * needs a lock on the list itself.
     */
    public final List<Entry> entries = Collections.synchronizedList(new ArrayList<>());
    public final SessionInfo sessionInfo = new SessionInfo();
    /** Adjust event name to token; null when Adjust is off or has no tokens. */
    public Map<String, String> adjustEventTokens;
    /**
     * Starts true. Each entry copies the value current when it is recorded, so a later change
     * leaves earlier entries as they were.
     */
    private boolean anonymous = true;

    /**
     * Reads only lastViewedProduct, which saveSessionInfo writes back.
     */
    private AppSession() {
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        sessionInfo.lastViewedProduct = preferences.getString("lastViewedProduct", null);
    }

    /** The session; its Adjust tokens are those of the store loaded now (another store may have loaded since). */
    public static synchronized AppSession getInstance() {
        if (instance == null) instance = new AppSession();
        // The map is reset on every call, so a store without Adjust, or without tokens, leaves
        // null rather than the previous store's tokens.
        instance.adjustEventTokens = null;
        if (AppSettings.isAdjustEnabled()) {
            Map<String, String> tokens = new HashMap<>();
            for (String name : ADJUST_EVENTS) {
                String token = AppSettings.getIntegrationValue("adjust", name);
                // Events with an empty token are left out; when all four are empty the map stays
                // null instead of empty.
                if (!TextUtils.isEmpty(token)) tokens.put(name, token);
            }
            if (!tokens.isEmpty()) instance.adjustEventTokens = tokens;
        }
        return instance;
    }

    private void record(String kind, String name, Object... keysAndValues) {
        Map<String, Object> values = new LinkedHashMap<>();
        // Arguments are read as key, value pairs, and an odd last argument has no value and is
        // dropped. Example: ("list", "x", "title") keeps only list.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        // Put after the caller's pairs, so a caller's own anonymous key would be overwritten.
        values.put("anonymous", anonymous);
        entries.add(new Entry(kind, name, values));
    }

    /** Kotlin reads this as facebookEnabled. */
    public boolean getFacebookEnabled() {
        return AppSettings.isIntegrationActive("facebook");
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void saveSessionInfo(SessionInfo info) {
        // Written with apply, so the save happens in the background; the in-memory sessionInfo is
        // not touched here.
        BelritoApplication.instance.preferences.edit().putString("lastViewedProduct", info.lastViewedProduct).apply();
    }

    public void trackScreen(Activity activity, String screenName) {
        record("screen", screenName, "activity", activity != null ? activity.getClass().getSimpleName() : null);
    }

    public void logEvent(String name, Bundle params) {
        Map<String, Object> values = new LinkedHashMap<>();
        if (params != null) {
            // The Bundle's keys are read at record time, so keys added to params later do not
            // reach the entry.
            for (String key : params.keySet()) values.put(key, params.get(key));
        }
        record("event", name, "params", values);
    }

    public void sendEvent(AnalyticsEvent sent) {
        // The copy is what gets recorded, so screens may refill event right after sending without
        // changing the entry.
        AnalyticsEvent copy = new AnalyticsEvent();
        copy.action = sent.action;
        copy.category = sent.category;
        copy.type = sent.type;
        copy.source = sent.source;
        copy.label = sent.label;
        copy.value = sent.value;
        copy.platform = sent.platform;
        copy.detail = sent.detail;
        copy.extra = sent.extra;
        // Named after the action, or after the type when there is no action.
        record("analytics_event", copy.action != null ? copy.action : copy.type, "event", copy);
    }

    public void logCategoryName(String name) {
        record("category_name", name);
    }

    public void logCategoryId(String id) {
        record("category_id", id);
    }

    public void logCategoryOpen(String id) {
        record("category_open", id);
    }

    public void logCategoryVisit(String id) {
        record("category_visit", id);
    }

    public void logAction(String id, String action) {
        record("action", action, "id", id);
    }

    public void trackShare(String productId) {
        record("share", productId);
    }

    public void trackProductSelected(String listType, Product product) {
        record("product_selected", product != null ? product.getId() : null, "list", listType,
                "title", product != null ? product.getTitle() : null);
    }

    public void trackOrderEvent(String orderId, String action) {
        record("order_tracked", action, "orderId", orderId);
    }

    public void logOrderEvent(String orderId, String action) {
        record("order_logged", action, "orderId", orderId);
    }

    public void recordOrderEvent(String orderId, String action) {
        record("order_recorded", action, "orderId", orderId);
    }

    public void trackCheckoutCreated(String checkoutId, int itemCount, String currency, double amount) {
        record("checkout_created", checkoutId, "items", itemCount, "currency", currency, "amount", amount);
    }

    public void trackCustomer(String customerId, String action) {
        record("customer", action, "customerId", customerId);
    }

    /** Notes that a start-up request failed and its saved copy ("initialData", "showcase", "reviewSort") is used. */
    public void markCached(String key) {
        record("cached", key);
    }

    /** The Firebase "items" parameter for one product. */
    public Bundle createFirebaseItems(String itemId, String itemName, int quantity, Double price) {
        Bundle item = new Bundle();
        item.putString("item_id", itemId);
        item.putString("item_name", itemName);
        // Stored as a long; a null price is left out rather than sent as zero.
        item.putLong("quantity", quantity);
        if (price != null) item.putDouble("price", price);
        return item;
    }

    /** Firebase Analytics, for the events the screens send to it directly. */
    public final com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics =
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(BelritoApplication.instance);

    /** The Matomo tracker that carries the session's custom variables. */
    public org.matomo.sdk.TrackMe trackMe;

    /** The visit-scope custom variables: the platform and whether a customer is signed in. */
    public void fillCustomVariables(org.matomo.sdk.extra.CustomVariables customVariables) {
        // Slots 1 and 2 are fixed, so calling again overwrites them and the customer value follows
        // the current sign-in state.
        customVariables.put(1, "platform", "android");
        customVariables.put(2, "customer", BelritoApplication.instance.customerLoggedIn ? "logged_in" : "guest");
    }

    /** The Facebook app-events logger, read as facebookLogger.eventsLogger. */
    public final FacebookLogger facebookLogger = new FacebookLogger();

    public static final class FacebookLogger {
        /**
         * Created together with the session, from the application context.
         */
        public final com.facebook.appevents.AppEventsLogger eventsLogger =
                com.facebook.appevents.AppEventsLogger.newLogger(BelritoApplication.instance);
    }
}
