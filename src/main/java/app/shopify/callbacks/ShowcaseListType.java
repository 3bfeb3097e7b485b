package app.shopify.callbacks;

import java.util.List;

import io.swagger.client.model.ShowcaseDTO;

/** The type of the showcase list kept as JSON under "multiShowcaseJson". */
public class ShowcaseListType extends v6.a_2<List<ShowcaseDTO>> {

    /** The session is not kept. */
    public ShowcaseListType(CartSession session) { }
}
