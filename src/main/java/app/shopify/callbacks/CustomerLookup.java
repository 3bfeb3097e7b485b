/*
 * Builds a Storefront root query by appending raw GraphQL text to the query builder; the kind
 * picks the selection, and every selection except the shop one opens a customer field that the
 * final brace closes.
 */
package app.shopify.callbacks;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

/**
 * The customer of an access token, for the answer ShopifyResultCallback reads with the same tag: 4 the
 * orders (newest first, with their lines), 5 the shop's ship-to countries, any other the default address and the address book.
 */
public final class CustomerLookup implements Storefront.QueryRootQueryDefinition {
    /**
     * The same address selection serves defaultAddress and each addresses node, so both return
     * identical fields.
     */
    static final String ADDRESS = "{id,name,firstName,lastName,company,address1,address2,city,province,provinceCode,zip,country,countryCodeV2,phone}";

    public final String accessToken;
    public final int kind;

    public CustomerLookup(String accessToken, int kind) {
        this.accessToken = accessToken;
        this.kind = kind;
    }

    @Override
    public void define(Storefront.QueryRootQuery root) {
        if (kind == 5) {
            // The shop query needs no token, so it returns here before any customer field is
            // opened.
            root.startField("shop")._queryBuilder.append("{name,shipsToCountries}");
            return;
        }
        root.startField("customer")._queryBuilder.append("(customerAccessToken:");
        // The token is written as a quoted string argument; a null token becomes an empty string
        // and is not left out.
        Query.appendQuotedString(root._queryBuilder, accessToken == null ? "" : accessToken);
        root._queryBuilder.append("){id,email,firstName,lastName,phone,");
        if (kind == 4) {
            root._queryBuilder.append("orders(first:50,reverse:true){edges{node{id,name,orderNumber,processedAt,financialStatus,"
                    + "fulfillmentStatus,statusUrl,currencyCode,totalPrice{amount,currencyCode},lineItems(first:50){edges{node{"
                    + "title,quantity,originalTotalPrice{amount,currencyCode},variant{id,title,compareAtPrice{amount,currencyCode},"
                    + "product{id}}}}}}}}");
        } else {
            root._queryBuilder.append("defaultAddress").append(ADDRESS).append(",addresses(first:50){edges{node").append(ADDRESS).append("}}");
        }
        // Closes the customer selection opened above, after either branch.
        root._queryBuilder.append('}');
    }
}
