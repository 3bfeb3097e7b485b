/*
 * Exposes the node query under a second name; both fields refer to the same definition object.
 */
package app.query;

import com.shopify.buy3.Storefront;

import app.nodes.NodeDefinitions;

public final class QueryDefinitions {
    /** The product node definition (app.nodes.NodeDefinitions.NODES). */
    public static final Storefront.NodeQueryDefinition NODE_QUERY = NodeDefinitions.NODES;

    private QueryDefinitions() {}
}
