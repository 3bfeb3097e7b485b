/*
 * Keeps the app's Realm access in one place. Many getters are aliases that return the same single
 * settings row, and all catalogue saves go through store, copyAll and copy. Saves without a
 * callback block in a synchronous transaction; saves with one run asynchronously and report back
 * on the calling thread. copy keeps a stored product's favourite mark across refreshes, and a few
 * members read preferences or the application's current checkout instead of Realm.
 */
package app.share;

import com.belrito.BelritoApplication;

import java.util.List;

import app.model.BlogArticle;
import app.model.Category;
import app.model.Customer;
import app.model.ProductVariant2;
import app.shopify.callbacks.ResultCallback;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.RealmList;
import model.AppConfig;
import model.Notification2;
import model.Page;
import model.Product;
import model.ShopSettings;
import model.ShowcaseEntity;
import model.ThemeConfig;

/**
 * The store's data kept in Realm: the single settings rows, the catalogue, the customer and the
 * local push configs. Every save copies its objects in one transaction; a save with a callback
 * then reports true with the stored objects as a RealmList, or false when the transaction failed.
 */
public final class SessionManager
{
    // Settings: one row each

    public static AppConfig getAppConfig(final Realm realm) {
        // Returns the first AppConfig row, or null before any is stored; the five getters after
        // this one all return exactly this.
        return realm.where(AppConfig.class).findFirst();
    }

    public static AppConfig getSettings(final Realm realm) {
        return getAppConfig(realm);
    }

    public static AppConfig getConfig(final Realm realm) {
        return getAppConfig(realm);
    }

    public static AppConfig getSearchConfig(final Realm realm) {
        return getAppConfig(realm);
    }

    public static AppConfig getCartConfig(final Realm realm) {
        return getAppConfig(realm);
    }

    public static AppConfig getStoredSettings(final Realm realm) {
        return getAppConfig(realm);
    }

    public static ThemeConfig getThemeConfig(final Realm realm) {
        // Returns the single ThemeConfig row or null; getThemeSettings returns the same.
        return realm.where(ThemeConfig.class).findFirst();
    }

    public static ThemeConfig getThemeSettings(final Realm realm) {
        return getThemeConfig(realm);
    }

    public static ShopSettings getShopSettings(final Realm realm) {
        // Returns the first ShopSettings row or null; getShop, getStoreConfig and getShopConfig do
        // the same lookup.
        return realm.where(ShopSettings.class).findFirst();
    }

    public static ShopSettings getShop(final Realm realm) {
        return getShopSettings(realm);
    }

    public static ShopSettings getStoreConfig(final Realm realm) {
        return getShopSettings(realm);
    }

    public static ShopSettings getShopConfig(final Realm realm) {
        return getShopSettings(realm);
    }

    public static Customer getCustomer(final Realm realm) {
        // Returns the first stored Customer or null; DatabaseHelper.saveAccessToken writes to this
        // same first row.
        return realm.where(Customer.class).findFirst();
    }

    // The language is kept in preferences, under the key the language screen writes too.

    public static void setLanguage(final String code) {
        // apply writes in the background and returns at once, but a read right after still sees
        // the new value in this process.
        BelritoApplication.instance.preferences.edit().putString("languageCode", code).apply();
    }

    public static void setLanguageChanged(final boolean changed) {
        // Stored under its own key; setLanguage does not touch it.
        BelritoApplication.instance.preferences.edit().putBoolean("languageChanged", changed).apply();
    }

    // Local push configs

    public static Notification2 getAbandonCartNotification() {
        // Reads the default Realm on the calling thread and returns the first config of that type,
        // or null.
        return Realm.getDefaultInstance().where(Notification2.class).equalTo("type", "ABANDON_CART").findFirst();
    }

    public static Notification2 getWelcomePushNotification() {
        return Realm.getDefaultInstance().where(Notification2.class).equalTo("type", "WELCOME").findFirst();
    }

    // Collections; the search filters are collections too

    public static Category getCollection(final Realm realm, final String id) {
        return realm.where(Category.class).equalTo("id", id).findFirst();
    }

    /** The collection of that id, global or numeric (as the analytics payloads pass it). */
    public static Category getCategory(final Realm realm, final String id) {
        return getCollection(realm, id != null && id.matches("\\d+") ? "gid://shopify/Collection/" + id : id);
    }

    public static Category findCategory(final Realm realm, final String id) {
        return getCollection(realm, id);
    }

    public static Category categoryByHandle(final Realm realm, final String handle) {
        return realm.where(Category.class).equalTo("handle", handle).findFirst();
    }

    public static RealmResults<Category> getFiltersByIds(final Realm realm, final List<String> ids) {
        // ids must not be null; the list becomes an array for an in query over id.
        return realm.where(Category.class).in("id", ids.toArray(new String[0])).findAll();
    }

    public static RealmResults<Category> getFilterItems(final Realm realm, final List<String> ids) {
        return getFiltersByIds(realm, ids);
    }

    public static RealmResults<Category> getAllFilters(final Realm realm) {
        // Returns every stored Category as a live result; the two getters after it return the
        // same.
        return realm.where(Category.class).findAll();
    }

    public static RealmResults<Category> getAllFilterItems(final Realm realm) {
        return getAllFilters(realm);
    }

    public static RealmResults<Category> getSavedFilters(final Realm realm) {
        return getAllFilters(realm);
    }

    // Products

    public static Product getProduct(final Realm realm, final String id) {
        // Returns the product with that id or null. The overloads below forward here, and the one
        // without a realm uses the default instance.
        return realm.where(Product.class).equalTo("id", id).findFirst();
    }

    public static Product findProduct(final Realm realm, final String id) {
        return getProduct(realm, id);
    }

    public static Product findProduct(final String id) {
        return getProduct(Realm.getDefaultInstance(), id);
    }

    public static Product getProductByHandle(final Realm realm, final String handle) {
        return realm.where(Product.class).equalTo("handle", handle).findFirst();
    }

    public static RealmResults<Product> getFavoriteProducts(final Realm realm) {
        // Returns only products whose favorite flag is true; copy keeps that flag from being lost
        // when products are saved again.
        return realm.where(Product.class).equalTo("favorite", true).findAll();
    }

    public static ProductVariant2 getProductVariant(final Realm realm, final String id) {
        // Returns the variant row with that id, or null; findVariant does the same.
        return realm.where(ProductVariant2.class).equalTo("id", id).findFirst();
    }

    public static ProductVariant2 findVariant(final Realm realm, final String id) {
        return getProductVariant(realm, id);
    }

    // Showcases, blogs and pages

    public static ShowcaseEntity getShowcaseById(final Realm realm, final String id) {
        return realm.where(ShowcaseEntity.class).equalTo("id", id).findFirst();
    }

    public static RealmResults<BlogArticle> findBlogArticles(final Realm realm) {
        return realm.where(BlogArticle.class).findAll();
    }

    public static Page getPageByHandle(final String handle) {
        // Uses the default Realm on the calling thread, unlike most getters here, which take one.
        return Realm.getDefaultInstance().where(Page.class).equalTo("handle", handle).findFirst();
    }

    // Saves

    public static void saveProducts(final List<?> products) {
        // Blocks until the transaction commits; a failure is rethrown after the transaction is
        // cancelled.
        store(products);
    }

    public static void saveProducts(final List<?> products, final ResultCallback callback) {
        // Reports through callback when the async transaction ends; the same holds for every save
        // below that takes a callback.
        store(products, callback);
    }

    public static void saveRecommendations(final List<?> products, final ResultCallback callback) {
        store(products, callback);
    }

    public static void saveCollections(final List<?> collections) {
        store(collections);
    }

    public static void saveCollections(final List<?> collections, final ResultCallback callback) {
        store(collections, callback);
    }

    public static void saveBlogs(final List<?> articles) {
        store(articles);
    }

    public static void saveArticles(final List<?> articles, final ResultCallback callback) {
        store(articles, callback);
    }

    public static void saveTags(final List<?> tags) {
        store(tags);
    }

    public static void storeItems(final List<?> items) {
        store(items);
    }

    public static void storeItems(final List<?> items, final ResultCallback callback) {
        store(items, callback);
    }

    public static void saveProduct(final Product product) {
        // A null product is ignored; otherwise it goes through copy, so a favourite mark survives.
        if (product != null) {
            Realm.getDefaultInstance().executeTransaction(realm -> copy(realm, product));
        }
    }

    public static void savePage(final Page page) {
        if (page != null) {
            // A null page is ignored; an existing page with the same key is replaced.
            Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(page));
        }
    }

    private static void store(final List<?> items) {
        // executeTransaction runs here and now, and cancels then rethrows when copying fails, so
        // nothing from the list is kept on error.
        Realm.getDefaultInstance().executeTransaction(realm -> copyAll(realm, items));
    }

    private static void store(final List<?> items, final ResultCallback callback) {
        // Filled inside the background transaction and read in the success callback, which runs
        // only after the transaction has committed.
        final RealmList<Object> stored = new RealmList<>();
        // executeTransactionAsync needs a Looper on the calling thread, and both result callbacks
        // are delivered back on it.
        Realm.getDefaultInstance().executeTransactionAsync(
                realm -> stored.addAll(copyAll(realm, items)),
                () -> callback.onResult(true, stored),
                error -> callback.onResult(false));
    }

    private static RealmList<Object> copyAll(final Realm realm, final List<?> items) {
        final RealmList<Object> stored = new RealmList<>();
        // A null list stores nothing and null entries are skipped, so the result can be shorter
        // than items.
        if (items != null) {
            for (final Object item : items) {
                if (item != null) {
                    stored.add(copy(realm, item));
                }
            }
        }
        return stored;
    }

    /**
     * A product fetched again keeps the favourite mark of its stored copy, since the shop never
     * sends that mark.
     */
    private static Object copy(final Realm realm, final Object item) {
        if (item instanceof Product) {
            final Product product = (Product) item;
            // Looked up in the same transaction before the write, so this is the old row.
            final Product storedProduct = getProduct(realm, product.id);
            // The mark is only ever added here, never cleared: stored true with fetched false
            // gives true, while stored false leaves the fetched value.
            if (storedProduct != null && storedProduct.favorite) {
                product.favorite = true;
            }
        }
        // Inserts or replaces by primary key, so items must be Realm objects that have one.
        return realm.copyToRealmOrUpdate(item);
    }

    /** The checkout of the cart the app holds now; null before one was created. */
    public static com.shopify.buy3.Storefront.Checkout getCurrentCart() {
        // Read from the application object, not from Realm.
        return BelritoApplication.instance.checkout;
    }

    /** The stored products whose title holds the search text (any case). */
    public static QueryMatches findByQuery(final Realm realm, final String query) {
        // Null or blank text becomes empty, and every title contains the empty string, so it
        // matches all titled products. Locale.ROOT keeps the lower-casing the same whatever the
        // device language.
        final String wanted = query == null ? "" : query.trim().toLowerCase(java.util.Locale.ROOT);
        final RealmList<Product> matches = new RealmList<>();
        // A scan in Java over all products rather than a Realm query; products without a title
        // never match.
        for (final Product product : realm.where(Product.class).findAll()) {
            if (product.getTitle() != null && product.getTitle().toLowerCase(java.util.Locale.ROOT).contains(wanted)) {
                matches.add(product);
            }
        }
        return new QueryMatches(matches);
    }

    /** What findByQuery found. */
    public static final class QueryMatches {
        /**
         * Holds the list it was given; getResults returns that same list.
         */
        private final List<Product> results;

        QueryMatches(final List<Product> results) {
            this.results = results;
        }

        public List<Product> getResults() {
            return results;
        }
    }

    /** The id of the checkout kept for the next start (AppUtils.setCheckoutId); null when there is none. */
    public static String getCheckoutId() {
        // Read from the app's preferences under checkoutId.
        return BelritoApplication.instance.preferences.getString("checkoutId", null);
    }

    /** The discount code the shopper keeps for the checkout; null when there is none. */
    public static String getStoredCode() {
        // Read under the STORED_DISCOUNT_CODE key of the app's preferences.
        return BelritoApplication.instance.preferences.getString(prefs.PreferenceKeys.STORED_DISCOUNT_CODE, null);
    }

    /**
     * The order just placed, when the store asks shoppers to review what they bought (its "review"
     * integration); null otherwise.
     */
    public static com.shopify.buy3.Storefront.Checkout findReviewOrder(final Realm realm) {
        // When the integration is active this is simply the current checkout, which may be null.
        return app.model.AppSettings.isIntegrationActive("review") ? getCurrentCart() : null;
    }
}
