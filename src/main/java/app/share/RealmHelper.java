/*
 * Short forwarders to SessionManager, plus one scan that finds a product by any of its variant
 * ids.
 */
package app.share;

import app.model.Customer;
import app.model.ProductVariant2;
import io.realm.Realm;
import model.Product;
import model.ShopSettings;

/**
 * SessionManager's lookups under the names the basket and checkout screens use, and the product
 * that owns a variant.
 */
public final class RealmHelper
{
    public static ShopSettings getShopSettings(final Realm realm) {
        return SessionManager.getShopSettings(realm);
    }

    public static Product getProduct(final Realm realm, final String id) {
        return SessionManager.getProduct(realm, id);
    }

    public static Customer getCustomer(final Realm realm) {
        return SessionManager.getCustomer(realm);
    }

    /**
     * Walks every stored product and its variants in the default Realm. The first product holding
     * a variant with that id wins; null comes back when none does or when variantId is null. The
     * cost grows with the number of stored variants.
     */
    public static Product getProductByVariant(final String variantId) {
        for (final Product product : Realm.getDefaultInstance().where(Product.class).findAll()) {
            for (final ProductVariant2 variant : product.getVariants()) {
                if (variant.getId() != null && variant.getId().equals(variantId)) {
                    return product;
                }
            }
        }
        return null;
    }
}
