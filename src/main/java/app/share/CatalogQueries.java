/*
 * Thin static pass-throughs to SessionManager: each lookup takes the Realm to read from and
 * returns whatever SessionManager returns, and updateItems hands its list straight to
 * SessionManager.storeItems. The three nested interfaces add nothing to ResultCallback, so they
 * differ only in their type.
 */
package app.share;

import java.util.List;

import app.model.Category;
import app.model.Customer;
import io.realm.Realm;
import model.Product;
import model.ShopSettings;

/**
 * SessionManager's lookups and list store under the names the link, translation and address
 * flows use.
 */
public final class CatalogQueries
{
    public static Category categoryByHandle(final Realm realm, final String handle) {
        return SessionManager.categoryByHandle(realm, handle);
    }

    /**
     * Calls SessionManager.getProductByHandle under a shorter name.
     */
    public static Product productByHandle(final Realm realm, final String handle) {
        return SessionManager.getProductByHandle(realm, handle);
    }

    public static Product getProduct(final Realm realm, final String id) {
        return SessionManager.getProduct(realm, id);
    }

    public static Customer getCustomer(final Realm realm) {
        return SessionManager.getCustomer(realm);
    }

    /**
     * getStore returns the shop settings record.
     */
    public static ShopSettings getStore(final Realm realm) {
        return SessionManager.getShopSettings(realm);
    }

    /**
     * The list goes on unchanged; its element type is not checked here.
     */
    public static void updateItems(final List<?> items) {
        SessionManager.storeItems(items);
    }

    /** The translation callbacks of blogs, categories and products, by the list they translate. */
    public interface BlogsCallback extends app.shopify.callbacks.ResultCallback {}

    public interface CategoriesCallback extends app.shopify.callbacks.ResultCallback {}

    public interface ProductsCallback extends app.shopify.callbacks.ResultCallback {}
}
