package app.share;

import com.shopify.buy3.b_2;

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
    public static List<Product> convert(List<b_2.x7_2> nodes, AppConfig settings) {
        List<Product> products = new ArrayList<>();
        if (nodes == null) return products;
        for (b_2.x7_2 node : nodes) {
            if (!(node instanceof b_2.d9_2)) continue;
            Product product = ModelMapper.toProduct((b_2.d9_2) node);
            if (product == null) continue;
            if (settings != null && settings.useAlternateShareUrl() && product.alternateShareUrl != null) {
                product.shareUrl = product.alternateShareUrl;
            }
            products.add(product);
        }
        return products;
    }
}
