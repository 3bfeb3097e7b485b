package app.shopify.nodes;

import com.shopify.buy3.b_2;

import app.nodes.NodeDefinitions;

public final class NodesDefinitions {
    /** The product node definition (app.nodes.NodeDefinitions.NODES). */
    public static final b_2.z7_2 PRODUCTS = NodeDefinitions.NODES;

    private NodesDefinitions() {}
}
