/*
 * Holds the one shared Storefront node query definition, which reads any node either as a product
 * or as a page.
 */
package app.nodes;

import com.shopify.buy3.Storefront;

import app.shopify.callbacks.NodeFieldsDefinition;

public final class NodeDefinitions {
    /** A node read as a product ("... on Product{...}" with the product fields) or as a shop page. */
    public static final Storefront.NodeQueryDefinition NODES = node -> {
        node.onProduct(new NodeFieldsDefinition());
        node.startInlineFragment("Page");
        // The closing brace here ends the Page fragment opened on the line above, so it must stay
        // with the field list.
        node._queryBuilder.append("title,handle,body,onlineStoreUrl}");
    };

    private NodeDefinitions() {}
}
