package app.query;

import com.shopify.buy3.b_2;

import app.nodes.NodeDefinitions;

public final class QueryDefinitions {
    /** The product node definition (app.nodes.NodeDefinitions.NODES). */
    public static final b_2.z7_2 NODE_QUERY = NodeDefinitions.NODES;

    private QueryDefinitions() {}
}
