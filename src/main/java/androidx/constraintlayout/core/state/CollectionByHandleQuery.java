/*
 * Writes a collectionByHandle selection straight into the root query's builder. The selection asks
 * for id, title, handle and image url, and adds a first page of products only when kind is 1.
 */
package androidx.constraintlayout.core.state;

import com.belrito.base.util.AppUtils;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

import app.shopify.callbacks.NodeFieldsDefinition;

/**
 * A collection found by its handle. Kind 1 also reads its first page of products; kind 2 reads
 * the collection alone.
 */
public final class CollectionByHandleQuery implements Storefront.QueryRootQueryDefinition {
    public final String handle;
    public final int kind;

    public CollectionByHandleQuery(String handle, int kind) {
        this.handle = handle;
        this.kind = kind;
    }

    @Override
    public void define(Storefront.QueryRootQuery root) {
        root.startField("collectionByHandle")._queryBuilder.append("(handle:");
        // The handle is written as a quoted GraphQL string literal by the query support helper.
        Query.appendQuotedString(root._queryBuilder, handle);
        root._queryBuilder.append("){id,title,handle,image{url}");
        if (kind == 1) {
            // The page size comes from AppUtils when the text is built. Each edge asks for its
            // cursor and for the node fields that NodeFieldsDefinition writes.
            root._queryBuilder.append(",products(first:").append(AppUtils.getPageSize()).append("){edges{cursor,node{");
            new NodeFieldsDefinition().define(new Storefront.ProductQuery(root._queryBuilder));
            root._queryBuilder.append("}}}");
        }
        // Closes the brace opened after image{url}. Any kind other than 1 gets only the collection
        // fields.
        root._queryBuilder.append('}');
    }
}
