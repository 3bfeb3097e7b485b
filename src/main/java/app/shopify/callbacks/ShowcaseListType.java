package app.shopify.callbacks;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.swagger.client.model.ShowcaseDTO;

/** The type of the showcase list kept as JSON under "multiShowcaseJson". */
public class ShowcaseListType extends TypeToken<List<ShowcaseDTO>> {

    /** The session is not kept. */
    public ShowcaseListType(CartSession session) { }
}
