package app.shopify.node;

import com.shopify.buy3.b_2;

public final class NodeDefinitions {
    /** The product node definition (app.nodes.NodeDefinitions.NODES). */
    public static final b_2.z7_2 PRODUCT = app.nodes.NodeDefinitions.NODES;

    private NodeDefinitions() {}
}
