package app.shopify.nodes;

import com.shopify.buy3.Storefront;

import app.nodes.NodeDefinitions;

public final class NodesDefinitions {
    /** The product node definition (app.nodes.NodeDefinitions.NODES). */
    public static final Storefront.NodeQueryDefinition PRODUCTS = NodeDefinitions.NODES;

    private NodesDefinitions() {}
}
