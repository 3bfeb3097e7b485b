/*
 * Lazily created single instance shared across the app. It holds the signed-in user, opened pages
 * keyed by URL, search result counts and the last web checkout order. Fields are public and can be
 * written directly or through the setters, which add no checks beyond addPage ignoring null.
 */
package com.belrito.base.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.model.Customer;
import model.Page;

/**
 * What the app keeps in memory while it runs: the signed-in user, the CMS pages opened and the
 * result count of each search.
 */
public final class StoreCache {
    private static StoreCache instance;

    /**
     * Keeps insertion order; putting a page whose URL is already present replaces it but keeps its
     * first position. Iteration still needs a synchronized block on the map.
     */
    public final Map<String, Page> pages = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, Integer> resultCounts = Collections.synchronizedMap(new HashMap<>());
    public Customer user;

    private StoreCache() {}

    public static synchronized StoreCache getInstance() {
        if (instance == null) instance = new StoreCache();
        return instance;
    }

    public void setUser(Customer user) {
        this.user = user;
    }

    /** Keeps the page under its address. */
    public void addPage(Page page) {
        if (page != null) pages.put(page.getUrl(), page);
    }

    /** The number of results the search (its key or query) gave. */
    public void setResultCount(String searchKey, int count) {
        // A repeated key overwrites the earlier count.
        resultCounts.put(searchKey, count);
    }

    /** The order of the checkout last completed on the web; null when the last one gave none. */
    public com.shopify.buy3.Storefront.Order order;

    public void setOrder(com.shopify.buy3.Storefront.Order order) {
        this.order = order;
    }
}
