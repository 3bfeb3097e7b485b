/*
 * Builds two fixed GraphQL selections for Storefront queries: one for a page of products and one
 * for an order. Each define method names fields through startField and appends nested braces as
 * raw text to the same _queryBuilder. Every brace it opens must therefore be closed before it
 * returns, or the whole query text is malformed. For the product page, the node selection is
 * handed to NodeFieldsDefinition, writing through a ProductQuery over that same builder.
 */
package y2;

import com.shopify.buy3.Storefront.OrderQuery;
import com.shopify.buy3.Storefront.OrderQueryDefinition;
import com.shopify.buy3.Storefront.ProductConnectionQuery;
import com.shopify.buy3.Storefront.ProductConnectionQueryDefinition;
import com.shopify.buy3.Storefront.ProductQuery;

import app.shopify.callbacks.NodeFieldsDefinition;

/**
 * Two selections the queries share: PRODUCT_PAGE, a page of products (paging, edges with their
 * cursor and product, and the filters that came with it), and ORDER, a checkout's order.
 */
public final class SharedFields implements ProductConnectionQueryDefinition, OrderQueryDefinition {
    /**
     * The constructor is private, so these two shared instances are the only ones; the queries
     * pass them as their definitions.
     */
    public static final SharedFields PRODUCT_PAGE = new SharedFields(0);
    public static final SharedFields ORDER = new SharedFields(1);

    public final int kind;

    private SharedFields(int kind) {
        this.kind = kind;
    }

    @Override
    public void define(ProductConnectionQuery connection) {
        connection.startField("pageInfo")._queryBuilder.append("{hasNextPage,hasPreviousPage}");
        // Leaves edges and node open so that NodeFieldsDefinition writes the product fields inside
        // them; the "}}" appended next closes node and then edges.
        connection.startField("edges")._queryBuilder.append("{cursor,node{");
        new NodeFieldsDefinition().define(new ProductQuery(connection._queryBuilder));
        connection._queryBuilder.append("}}");
        connection.startField("filters")._queryBuilder.append("{id,label,type,values{id,label,count,input}}");
    }

    @Override
    public void define(OrderQuery order) {
        order.startField("id");
        order.startField("name");
        order.startField("orderNumber");
        order.startField("processedAt");
        order.startField("statusUrl");
        order.startField("currencyCode");
        // Each money field needs its own sub-selection; without one, the query text names an
        // object field with nothing selected.
        order.startField("totalPrice")._queryBuilder.append("{amount,currencyCode}");
        order.startField("subtotalPrice")._queryBuilder.append("{amount,currencyCode}");
        order.startField("totalTax")._queryBuilder.append("{amount,currencyCode}");
        order.startField("totalShippingPrice")._queryBuilder.append("{amount,currencyCode}");
        // Line items come in a single page of at most 250, each with its variant, the variant's
        // image and its product's id and handle.
        order.startField("lineItems")._queryBuilder.append("(first:250){edges{node{title,quantity,originalTotalPrice{amount,currencyCode},")
                .append("variant{id,title,image{url},product{id,handle}}}}}");
    }
}
