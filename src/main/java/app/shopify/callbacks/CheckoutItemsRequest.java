package app.shopify.callbacks;

import java.util.ArrayList;

import app.model.NodeOwner;

public class CheckoutItemsRequest extends v6.a_2<ArrayList<NodeOwner>> {

    /**
     * The session argument is ignored and nothing is stored.
     */
    public CheckoutItemsRequest(CartSession cartSession) { }

}
