/*
 * A Gson TypeToken subclass that captures the generic type ArrayList<SortOption>, so JSON can be
 * read back as that list type.
 */
package app.shopify.callbacks;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.model.SortOption;

public class SortOptionListType extends TypeToken<ArrayList<SortOption>> {

    /**
     * The session argument is ignored and nothing is stored.
     */
    public SortOptionListType(CartSession cartSession) { }

}
