// Stand-in for the Shopify ID under the app name graphql.ShopifyId.
package graphql;

public class ShopifyId extends x9.e_2 {
    public ShopifyId(String id) {
        super(id);
    }
}
