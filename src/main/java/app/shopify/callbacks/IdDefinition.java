/*
 * Defines a Storefront root query around one global id: kind 2 asks productRecommendations for
 * that product id, with the product fields that NodeFieldsDefinition supplies, and every other
 * kind asks for the node with that id, read as a Checkout.
 */
package app.shopify.callbacks;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

/**
 * Kind 0: whether the checkout with this id is complete, its orderStatusUrl and the order it
 * became. Kind 2: the products the shop recommends with the product of this id.
 */
public final class IdDefinition implements Storefront.QueryRootQueryDefinition {
    public final ID id;

    public IdDefinition(ID id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void define(Storefront.QueryRootQuery root) {
        // Only kind 2 has its own branch; any other kind, not just 0, falls through to the node
        // query.
        if (kind == 2) {
            root.startField("productRecommendations")._queryBuilder.append("(productId:");
            Query.appendQuotedString(root._queryBuilder, id.id);
            root._queryBuilder.append("){");
            new NodeFieldsDefinition().define(new Storefront.ProductQuery(root._queryBuilder));
            root._queryBuilder.append('}');
            return;
        }
        root.node(id, node -> {
            node.startInlineFragment("Checkout");
            Storefront.CheckoutQuery checkout = new Storefront.CheckoutQuery(node._queryBuilder);
            checkout.startField("orderStatusUrl");
            checkout.order(y2.SharedFields.ORDER);
            // Closes the inline Checkout fragment opened at the start of the lambda.
            node._queryBuilder.append('}');
        });
    }

    public final int kind;
}
