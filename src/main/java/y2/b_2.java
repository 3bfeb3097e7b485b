package y2;

import com.shopify.buy3.Storefront.OrderQuery;
import com.shopify.buy3.Storefront.OrderQueryDefinition;
import com.shopify.buy3.Storefront.ProductConnectionQuery;
import com.shopify.buy3.Storefront.ProductConnectionQueryDefinition;
import com.shopify.buy3.Storefront.ProductQuery;

import app.shopify.callbacks.NodeFieldsDefinition;

/**
 * Two selections the queries share: o, a page of products (paging, edges with their cursor and
 * product, and the filters that came with it), and m, a checkout's order.
 */
public final class b_2 implements ProductConnectionQueryDefinition, OrderQueryDefinition {
    public static final b_2 o = new b_2(0);
    public static final b_2 m = new b_2(1);

    public final int kind;

    private b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void define(ProductConnectionQuery connection) {
        connection.startField("pageInfo")._queryBuilder.append("{hasNextPage,hasPreviousPage}");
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
        order.startField("totalPrice")._queryBuilder.append("{amount,currencyCode}");
        order.startField("subtotalPrice")._queryBuilder.append("{amount,currencyCode}");
        order.startField("totalTax")._queryBuilder.append("{amount,currencyCode}");
        order.startField("totalShippingPrice")._queryBuilder.append("{amount,currencyCode}");
        order.startField("lineItems")._queryBuilder.append("(first:250){edges{node{title,quantity,originalTotalPrice{amount,currencyCode},")
                .append("variant{id,title,image{url},product{id,handle}}}}}");
    }
}
