package app.shopify.node;

import com.shopify.buy3.Storefront;

public final class NodeDefinitions {
    /** The product node definition (app.nodes.NodeDefinitions.NODES). */
    public static final Storefront.NodeQueryDefinition PRODUCT = app.nodes.NodeDefinitions.NODES;

    private NodeDefinitions() {}
}
