/*
 * Holds a list of items and uses it in two ways. As a Storefront query definition, it requests
 * nodes for those items with QueryDefinitions.NODE_QUERY. As a gu.ab_2, its a method passes the
 * list and the given string to gu.a.
 */
package app.shopify.callbacks;

import app.query.QueryDefinitions;

import com.uxcam.internals.gu;

import java.util.List;

public final class ProductListAction implements com.shopify.buy3.Storefront.QueryRootQueryDefinition, gu.ab_2 {

    public final List items;

    public ProductListAction(List items, int mode) {
        this.items = items;
    }

    @Override
    public void define(com.shopify.buy3.Storefront.QueryRootQuery nodeWriter) {
        nodeWriter.nodes(this.items, QueryDefinitions.NODE_QUERY);
    }

    @Override
    public void a(String string) {
        gu.a(this.items, string);
    }
}
