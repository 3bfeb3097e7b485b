package y2;

import com.shopify.buy3.b_2.FieldsDefinition;
import com.shopify.buy3.b_2.Fields;
import com.shopify.buy3.b_2.g9_2;
import com.shopify.buy3.b_2.h9_2;
import com.shopify.buy3.b_2.p9_2;

import app.shopify.callbacks.NodeFieldsDefinition;

/**
 * Two selections the queries share: o, a page of products (paging, edges with their cursor and
 * product, and the filters that came with it), and m, a checkout's order.
 */
public final class b_2 implements h9_2, FieldsDefinition {
    public static final b_2 o = new b_2(0);
    public static final b_2 m = new b_2(1);

    public final int kind;

    private b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void b(g9_2 connection) {
        connection.b("pageInfo").a.append("{hasNextPage,hasPreviousPage}");
        connection.b("edges").a.append("{cursor,node{");
        new NodeFieldsDefinition().a(new p9_2(connection.a));
        connection.a.append("}}");
        connection.b("filters").a.append("{id,label,type,values{id,label,count,input}}");
    }

    @Override
    public void a(Fields order) {
        order.b("id");
        order.b("name");
        order.b("orderNumber");
        order.b("processedAt");
        order.b("statusUrl");
        order.b("currencyCode");
        order.b("totalPrice").a.append("{amount,currencyCode}");
        order.b("subtotalPrice").a.append("{amount,currencyCode}");
        order.b("totalTax").a.append("{amount,currencyCode}");
        order.b("totalShippingPrice").a.append("{amount,currencyCode}");
        order.b("lineItems").a.append("(first:250){edges{node{title,quantity,originalTotalPrice{amount,currencyCode},")
                .append("variant{id,title,image{url},product{id,handle}}}}}");
    }
}
