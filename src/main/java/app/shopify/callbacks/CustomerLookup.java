package app.shopify.callbacks;

import com.shopify.buy3.b_2;

/**
 * The customer of an access token, for the answer ShopifyResultCallback reads with the same tag: 4 the
 * orders (newest first, with their lines), 5 the shop's ship-to countries, any other the default address and the address book.
 */
public final class CustomerLookup implements b_2.ca_2 {
    static final String ADDRESS = "{id,name,firstName,lastName,company,address1,address2,city,province,provinceCode,zip,country,countryCodeV2,phone}";

    public final String accessToken;
    public final int kind;

    public CustomerLookup(String accessToken, int kind) {
        this.accessToken = accessToken;
        this.kind = kind;
    }

    @Override
    public void k(b_2.ba_2 root) {
        if (kind == 5) {
            root.b("shop").a.append("{name,shipsToCountries}");
            return;
        }
        root.b("customer").a.append("(customerAccessToken:");
        x9.g_2.a(root.a, accessToken == null ? "" : accessToken);
        root.a.append("){id,email,firstName,lastName,phone,");
        if (kind == 4) {
            root.a.append("orders(first:50,reverse:true){edges{node{id,name,orderNumber,processedAt,financialStatus,"
                    + "fulfillmentStatus,statusUrl,currencyCode,totalPrice{amount,currencyCode},lineItems(first:50){edges{node{"
                    + "title,quantity,originalTotalPrice{amount,currencyCode},variant{id,title,compareAtPrice{amount,currencyCode},"
                    + "product{id}}}}}}}}");
        } else {
            root.a.append("defaultAddress").append(ADDRESS).append(",addresses(first:50){edges{node").append(ADDRESS).append("}}");
        }
        root.a.append('}');
    }
}
