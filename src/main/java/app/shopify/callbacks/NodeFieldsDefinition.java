package app.shopify.callbacks;

import com.shopify.buy3.b_2;

/**
 * The product fields the app reads (ModelMapper.toProduct): the product itself, its first image,
 * its price range, its collections, its options and its variants.
 */
public final class NodeFieldsDefinition implements b_2.q9_2 {
    @Override
    public void a(b_2.p9_2 product) {
        product.b("title");
        product.b("handle");
        product.b("description");
        product.b("descriptionHtml");
        product.b("vendor");
        product.b("productType");
        product.b("tags");
        product.b("onlineStoreUrl");
        product.b("availableForSale");
        product.b("featuredImage").a.append("{url}");
        product.b("images").a.append("(first:10){edges{node{url}}}");
        product.b("priceRange").a.append("{minVariantPrice{amount,currencyCode}}");
        product.b("collections").a.append("(first:20){edges{node{id}}}");
        product.b("options").a.append("{name,values}");
        product.b("variants").a.append("(first:100){edges{node{id,title,availableForSale,quantityAvailable,")
                .append("price{amount,currencyCode},compareAtPrice{amount,currencyCode},selectedOptions{name,value}}}}");
    }
}
