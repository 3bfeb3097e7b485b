package app.shopify.callbacks;

import java.util.ArrayList;

import model.CartItem;

public class CheckoutItemsRequest extends v6.a_2<ArrayList<CartItem>> {

    /**
     * The session argument is ignored and nothing is stored.
     */
    public CheckoutItemsRequest(CartSession cartSession) { }

}
