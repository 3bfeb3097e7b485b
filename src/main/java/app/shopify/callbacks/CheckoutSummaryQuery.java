package app.shopify.callbacks;

import java.util.HashSet;
import java.util.Set;

/**
 * Builds a checkout selection in the same brace-balanced style as the details query, with its own
 * field set and order.
 */
public class CheckoutSummaryQuery implements com.shopify.buy3.b_2.p2_2 {
    @Override
    public void c(com.shopify.buy3.b_2.o2_2 writer) {
        writer.b("lineItemsSubtotalPrice");
        writer.a.append('{');
        androidx.constraintlayout.core.state.s_2.a(writer.a, "amount", ',', "currencyCode");
        writer.a.append('}');

        writer.b("appliedGiftCards");
        writer.a.append('{');
        StringBuilder giftCardBuilder;
        x9.g_2<com.shopify.buy3.b_2.d_2> giftCardQuery = new com.shopify.buy3.b_2.d_2(giftCardBuilder = writer.a);
        giftCardQuery.b("balance");
        giftCardBuilder.append('{');
        giftCardBuilder.append("amount");
        androidx.constraintlayout.core.state.p_2.a(giftCardBuilder, ',', "currencyCode", '}');
        giftCardQuery.b("amountUsed");
        giftCardBuilder.append('{');
        giftCardBuilder.append("amount");
        androidx.constraintlayout.core.state.p_2.a(giftCardBuilder, ',', "currencyCode", '}');
        giftCardQuery.b("lastCharacters");
        giftCardQuery.b("presentmentAmountUsed");
        androidx.constraintlayout.core.state.j_2.a(giftCardBuilder.append('{'), "amount", ',', "currencyCode", '}');
        writer.a.append('}');

        writer.b("note");

        writer.b("webUrl");

        writer.b("email");

        writer.b("taxesIncluded");

        writer.b("taxExempt");

        writer.b("requiresShipping");

        writer.b("paymentDue");
        writer.a.append('{');
        androidx.constraintlayout.core.state.s_2.a(writer.a, "amount", ',', "currencyCode");
        writer.a.append('}');

        writer.b("subtotalPrice");
        writer.a.append('{');
        androidx.constraintlayout.core.state.s_2.a(writer.a, "amount", ',', "currencyCode");
        writer.a.append('}');

        writer.b("totalTax");
        writer.a.append('{');
        androidx.constraintlayout.core.state.s_2.a(writer.a, "amount", ',', "currencyCode");
        writer.a.append('}');

        writer.b("ready");

        writer.b("currencyCode");

        // discountApplications(first: 10)
        writer.b("discountApplications");
        StringBuilder discountBuilder = writer.a;
        // A fresh set per field guards against a duplicate argument name. One add of "first"
        // always succeeds.
        Set discountArguments = new HashSet();
        Integer discountFirst = 10;
        boolean noDiscountArguments = true;
        if (!(discountFirst == null)) {
            if (!discountArguments.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
            }
            noDiscountArguments = false;
            androidx.constraintlayout.core.state.p_2.a(discountBuilder, '(', "first", ':');
            writer.a.append(discountFirst);
        }
        // The ')' is written only after an argument was written, so no empty "()" is ever
        // produced.
        if (!noDiscountArguments) {
            discountBuilder.append(')');
        }
        writer.a.append('{');
        StringBuilder discountEdges = writer.a;
        discountEdges.append("edges");
        discountEdges.append('{');
        p3.a_2 discountFields = p3.a_2.j;
        discountEdges.append("node");
        discountEdges.append('{');
        discountFields.a(new com.shopify.buy3.b_2.t4_2(discountEdges));
        // Closes node and edges. The next '}' closes discountApplications.
        discountEdges.append('}').append('}');
        writer.a.append('}');

        writer.b("totalPrice");
        writer.a.append('{');
        androidx.constraintlayout.core.state.s_2.a(writer.a, "amount", ',', "currencyCode");
        writer.a.append('}');

        // This repeats the appliedGiftCards selection above. It must stay identical to it, since
        // GraphQL merges a repeated field only when both selections agree.
        writer.b("appliedGiftCards");
        writer.a.append('{');
        StringBuilder giftCardBuilder2;
        x9.g_2<com.shopify.buy3.b_2.d_2> giftCardQuery2 = new com.shopify.buy3.b_2.d_2(giftCardBuilder2 = writer.a);
        giftCardQuery2.b("balance");
        giftCardBuilder2.append('{');
        giftCardBuilder2.append("amount");
        androidx.constraintlayout.core.state.p_2.a(giftCardBuilder2, ',', "currencyCode", '}');
        giftCardQuery2.b("amountUsed");
        giftCardBuilder2.append('{');
        giftCardBuilder2.append("amount");
        androidx.constraintlayout.core.state.p_2.a(giftCardBuilder2, ',', "currencyCode", '}');
        giftCardQuery2.b("lastCharacters");
        giftCardQuery2.b("presentmentAmountUsed");
        androidx.constraintlayout.core.state.j_2.a(giftCardBuilder2.append('{'), "amount", ',', "currencyCode", '}');
        writer.a.append('}');

        writer.e(h3.u_2.l);

        // lineItems(first: 250)
        writer.b("lineItems");
        StringBuilder lineItemsBuilder = writer.a;
        Set lineItemArguments = new HashSet();
        // Requests at most the first 250 line items, each with its cursor.
        Integer lineItemsFirst = 250;
        boolean noLineItemArguments = true;
        if (!(lineItemsFirst == null)) {
            if (!lineItemArguments.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
            }
            noLineItemArguments = false;
            androidx.constraintlayout.core.state.p_2.a(lineItemsBuilder, '(', "first", ':');
            writer.a.append(lineItemsFirst);
        }
        if (!noLineItemArguments) {
            lineItemsBuilder.append(')');
        }
        writer.a.append('{');
        StringBuilder lineItemBuilder = writer.a;
        androidx.constraintlayout.core.state.j_2.a(lineItemBuilder, "edges", '{', "cursor", ',');
        lineItemBuilder.append("node");
        lineItemBuilder.append('{');
        com.shopify.buy3.b_2.j2_2 lineItemQuery = new com.shopify.buy3.b_2.j2_2(lineItemBuilder);
        lineItemQuery.b("discountAllocations");
        androidx.constraintlayout.core.state.q_2.a(lineItemBuilder, '{', "allocatedAmount", '{', "currencyCode");
        // lineItemTail is the same builder as lineItemBuilder. So title, quantity and the variant
        // selection are written after allocatedAmount and discountAllocations close, and before
        // the final two braces close node and edges.
        StringBuilder lineItemTail = lineItemBuilder.append(',').append("amount").append('}').append('}');
        lineItemQuery.b("title");
        lineItemQuery.b("quantity");
        lineItemQuery.d(new ProductQueryBuilder());
        lineItemTail.append('}').append('}');
        writer.a.append('}');

    }
}
