package app.nodes;

import com.shopify.buy3.b_2;

import app.shopify.callbacks.NodeFieldsDefinition;

public final class NodeDefinitions {
    /** A node read as a product ("... on Product{...}" with the product fields) or as a shop page. */
    public static final b_2.z7_2 NODES = node -> {
        node.f(new NodeFieldsDefinition());
        node.c("Page");
        node.a.append("title,handle,body,onlineStoreUrl}");
    };

    private NodeDefinitions() {}
}
