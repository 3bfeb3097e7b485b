package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront;

import app.nodes.NodeDefinitions;

public final class g_2 {
    /** The product node definition (app.nodes.NodeDefinitions.NODES). */
    public static final Storefront.NodeQueryDefinition n = NodeDefinitions.NODES;

    private g_2() {}
}
