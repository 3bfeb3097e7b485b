package androidx.constraintlayout.core.state;

import com.shopify.buy3.b_2;

import app.nodes.NodeDefinitions;

public final class g_2 {
    /** The product node definition (app.nodes.NodeDefinitions.NODES). */
    public static final b_2.z7_2 n = NodeDefinitions.NODES;

    private g_2() {}
}
