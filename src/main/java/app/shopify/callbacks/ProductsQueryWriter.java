package app.shopify.callbacks;

import com.belrito.base.util.AppUtils;

import app.graphql.QueryArguments;
import app.graphql.QueryText;
import app.model.NodeOwner;

/**
 * Appends the products connection straight into the query's StringBuilder, so the call order here
 * is the order of the query text.
 */
public final class ProductsQueryWriter implements com.shopify.buy3.b_2.ca_2 {
    public final NodeOwner filter;
    public final String cursor;

    public ProductsQueryWriter(NodeOwner nodeOwner, String str, int i) {
        this.filter = nodeOwner;
        this.cursor = str;
    }

    // Writes the products connection with its paging and sorting arguments
    @Override
    public void k(com.shopify.buy3.b_2.ba_2 query) {
        NodeOwner nodeOwner = this.filter;
        String after = this.cursor;
        query.b("products");
        QueryArguments arguments = query.new b_3(query.a);
        Integer pageSize = AppUtils.getPageSize();
        // Each argument is written only when its value is non-null. With none written, no closing
        // ')' is appended.
        if (pageSize != null) {
            arguments.addArgument("first");
            query.a.append(pageSize);
        }
        com.shopify.buy3.b_2.s9_2 sortKey = (com.shopify.buy3.b_2.s9_2) nodeOwner.sortKey;
        if (sortKey != null) {
            arguments.addArgument("sortKey");
            query.a.append(sortKey.toString());
        }
        Boolean bool = nodeOwner.reverse;
        if (bool != null) {
            arguments.addArgument("reverse");
            query.a.append(bool);
        }
        if (after != null) {
            arguments.addArgument("after");
            // The cursor is written quoted. The page size, sort key and reverse flag are written
            // bare.
            QueryText.appendQuoted(query.a, after);
        }
        if (!arguments.empty) {
            arguments.query.append(')');
        }
        query.a.append('{');
        StringBuilder sb = query.a;
        androidx.constraintlayout.core.state.j_2.a(sb, "pageInfo", '{', "hasPreviousPage", ',');
        androidx.core.view.inputmethod.d_2.a(sb, "hasNextPage", '}', ',', "edges");
        sb.append('{');
        sb.append("cursor");
        // The fields under node come from SelectionSet.
        NodeFieldsDefinition selectionSet = new NodeFieldsDefinition();
        sb.append(',');
        sb.append("node");
        sb.append('{');
        selectionSet.a(new com.shopify.buy3.b_2.p9_2(sb));
        // The two braces close node and edges, and the next line closes products.
        sb.append('}').append('}');
        sb.append('}');
    }
}
