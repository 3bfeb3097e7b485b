package app.shopify.callbacks;

import com.shopify.buy3.b_2;

/** Whether the checkout with this id is complete: its orderStatusUrl, and the order it became. */
public final class IdDefinition implements b_2.ca_2 {
    public final x9.e_2 id;

    /** Kind 0 is the only one. */
    public IdDefinition(x9.e_2 id, int kind) {
        this.id = id;
    }

    @Override
    public void k(b_2.ba_2 root) {
        root.e(id, node -> {
            node.c("Checkout");
            b_2.o2_2 checkout = new b_2.o2_2(node.a);
            checkout.b("orderStatusUrl");
            checkout.d(y2.b_2.m);
            node.a.append('}');
        });
    }
}
