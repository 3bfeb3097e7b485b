/*
 * Maps a list of Storefront nodes to app products in their input order. It relies on
 * ModelMapper.toProduct for each product, then applies the share-address setting.
 */
package app.share;

import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

import model.AppConfig;
import model.Product;

/** Products answered as nodes, turned into the app's products under the app's settings. */
public final class ProductConverter {

    private ProductConverter() {}

    /**
     * Nodes that are no product, or that ModelMapper cannot read, are left out. With the app set
     * to share the alternate address, that address becomes the product's share address.
     */
    public static List<Product> convert(List<Storefront.Node> nodes, AppConfig settings) {
        List<Product> products = new ArrayList<>();
        if (nodes == null) return products;
        for (Storefront.Node node : nodes) {
            // The node list can mix types, so anything other than a product is skipped instead of
            // failing the cast.
            if (!(node instanceof Storefront.Product)) continue;
            Product product = ModelMapper.toProduct((Storefront.Product) node);
            if (product == null) continue;
            // With no settings or no alternate address, the product keeps the share address that
            // ModelMapper gave it.
            if (settings != null && settings.useAlternateShareUrl() && product.alternateShareUrl != null) {
                product.shareUrl = product.alternateShareUrl;
            }
            products.add(product);
        }
        return products;
    }
}
