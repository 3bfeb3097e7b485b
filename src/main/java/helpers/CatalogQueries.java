/*
 * A static facade over SessionManager for lookups and saves against a caller's Realm. Two methods
 * do their own Realm work. findPage first queries Page by id on the default Realm and only then
 * tries the handle. saveShowcases replaces every stored ShowcaseEntity in an async transaction and
 * reports through the callback.
 */
package helpers;

import java.util.List;

import app.model.Customer;
import app.share.SessionManager;
import app.shopify.callbacks.ResultCallback;
import io.realm.Realm;
import io.realm.RealmList;
import model.AppConfig;
import model.Page;
import model.Product;
import model.ShopSettings;
import model.ShowcaseEntity;
import model.ThemeConfig;

/**
 * SessionManager's lookups and saves under the names the product screen and the start-up flow
 * use, plus the page lookup by id and the showcase save.
 */
public final class CatalogQueries
{
    public static ThemeConfig getThemeConfig(final Realm realm) {
        return SessionManager.getThemeConfig(realm);
    }

    public static AppConfig getAppConfig(final Realm realm) {
        return SessionManager.getAppConfig(realm);
    }

    public static ShopSettings getShopInfo(final Realm realm) {
        return SessionManager.getShopSettings(realm);
    }

    public static Customer findCustomer(final Realm realm) {
        return SessionManager.getCustomer(realm);
    }

    public static Product getProduct(final Realm realm, final String id) {
        return SessionManager.getProduct(realm, id);
    }

    public static ShowcaseEntity findShowcase(final Realm realm, final String id) {
        return SessionManager.getShowcaseById(realm, id);
    }

    /** The page whose id is the given Shopify id, such as "gid://shopify/Page/12", or else whose handle it is. */
    public static Page findPage(final String id) {
        // An exact match on id. A handle such as "about-us" finds nothing here and falls through
        // to the handle lookup.
        Page page = Realm.getDefaultInstance().where(Page.class).equalTo("id", id).findFirst();
        return page != null ? page : SessionManager.getPageByHandle(id);
    }

    /** Tab pages are named by handle in the product's "__tab" tags. */
    public static Page findTabPage(final String handle) {
        return SessionManager.getPageByHandle(handle);
    }

    /**
     * Passes the callback through unchanged, so its result comes from SessionManager.
     */
    public static void saveProducts(final List<?> products, final ResultCallback callback) {
        SessionManager.saveProducts(products, callback);
    }

    public static void saveProduct(final Product product) {
        SessionManager.saveProduct(product);
    }

    public static void savePage(final Page page) {
        SessionManager.savePage(page);
    }

    /**
     * The given showcases replace all stored ones, so a showcase removed from the store goes too;
     * the callback then gets true with the stored showcases, or false when the save failed.
     */
    public static void saveShowcases(final List<ShowcaseEntity> showcases, final ResultCallback callback) {
        // Created outside the transaction and filled inside it, so the success lambda can pass the
        // stored copies to the callback.
        final RealmList<ShowcaseEntity> stored = new RealmList<>();
        // The transaction runs on a background thread. Its success and error lambdas run back on
        // the calling thread, which must have a Looper.
        Realm.getDefaultInstance().executeTransactionAsync(
                realm -> {
                    // Deleting every row before copying means an empty list leaves no showcases
                    // stored.
                    realm.delete(ShowcaseEntity.class);
                    // copyToRealmOrUpdate merges by primary key and returns the stored copies,
                    // which are what the callback receives.
                    stored.addAll(realm.copyToRealmOrUpdate(showcases));
                },
                () -> callback.onResult(true, stored),
                error -> callback.onResult(false));
    }
}
