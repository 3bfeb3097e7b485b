package app.shopify.callbacks;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.model.NodeOwner;

public class CheckoutItemsRequest extends TypeToken<ArrayList<NodeOwner>> {

    /**
     * The session argument is ignored and nothing is stored.
     */
    public CheckoutItemsRequest(CartSession cartSession) { }

}
