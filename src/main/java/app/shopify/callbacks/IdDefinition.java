package app.shopify.callbacks;

import com.shopify.buy3.b_2;

/**
 * Kind 0: whether the checkout with this id is complete, its orderStatusUrl and the order it
 * became. Kind 2: the products the shop recommends with the product of this id.
 */
public final class IdDefinition implements b_2.ca_2 {
    public final x9.e_2 id;

    public IdDefinition(x9.e_2 id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void k(b_2.ba_2 root) {
        if (kind == 2) {
            root.b("productRecommendations").a.append("(productId:");
            x9.g_2.a(root.a, id.a);
            root.a.append("){");
            new NodeFieldsDefinition().a(new b_2.p9_2(root.a));
            root.a.append('}');
            return;
        }
        root.e(id, node -> {
            node.c("Checkout");
            b_2.o2_2 checkout = new b_2.o2_2(node.a);
            checkout.b("orderStatusUrl");
            checkout.d(y2.b_2.m);
            node.a.append('}');
        });
    }

    public final int kind;
}
