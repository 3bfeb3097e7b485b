package app.shopify.callbacks;

import java.util.HashSet;
import java.util.Set;

/**
 * Appends the checkout selection as GraphQL text straight into the writer's StringBuilder. Every
 * '{' appended here must be closed by a '}' in the matching order, or the whole query text is
 * malformed.
 */
public class CheckoutDetailsQuery implements com.shopify.buy3.b_2.p2_2 {
    @Override
    public void c(com.shopify.buy3.b_2.o2_2 writer) {
        writer.b("lineItemsSubtotalPrice");
        writer.a.append('{');
        androidx.constraintlayout.core.state.s_2.a(writer.a, "amount", ',', "currencyCode");
        writer.a.append('}');

        writer.d(y2.b_2.m);

        writer.b("customAttributes");
        writer.a.append('{');
        androidx.constraintlayout.core.state.s_2.a(writer.a, "key", ',', "value");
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
        // A fresh set per field keeps any argument name from being written twice. With one
        // argument added once, the throw cannot fire.
        Set discountArguments = new HashSet();
        // The count is fixed and non-null, so the argument list is always opened for this field.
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
        // The ')' is appended only when an argument was written, so a field without arguments gets
        // no empty "()".
        if (!noDiscountArguments) {
            discountBuilder.append(')');
        }
        writer.a.append('{');
        StringBuilder discountEdges = writer.a;
        discountEdges.append("edges");
        discountEdges.append('{');
        discountEdges.append("node");
        discountEdges.append('{');
        com.shopify.buy3.b_2.t4_2 discountQuery = new com.shopify.buy3.b_2.t4_2(discountEdges);
        discountQuery.e(o1.o_2.l);
        discountQuery.d(o1.n_2.o);
        // Closes node and edges. The '}' on the next line closes discountApplications itself.
        discountEdges.append('}').append('}');
        writer.a.append('}');

        writer.b("totalPrice");
        writer.a.append('{');
        androidx.constraintlayout.core.state.s_2.a(writer.a, "amount", ',', "currencyCode");
        writer.a.append('}');

        writer.b("appliedGiftCards");
        writer.a.append('{');
        StringBuilder giftCardBuilder;
        // Each of balance, amountUsed and presentmentAmountUsed opens its own '{' and must close
        // it before the next gift-card field.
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

        writer.b("shippingAddress");
        writer.a.append('{');
        com.shopify.buy3.b_2.i6_2 addressQuery = new com.shopify.buy3.b_2.i6_2(writer.a);
        androidx.constraintlayout.core.state.m_2.a(addressQuery, "formattedArea", "company", "address1", "countryCodeV2");
        androidx.constraintlayout.core.state.n_2.a(addressQuery, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.n_2.a(addressQuery, "zip", "firstName", "lastName", "name");
        addressQuery.b("phone");
        writer.a.append('}');

        writer.b("availableShippingRates");
        writer.a.append('{');
        StringBuilder ratesBuilder = writer.a;
        // These four calls open two braces and close two, all through their arguments. Keep the
        // count balanced if a field is added or removed.
        androidx.constraintlayout.core.state.j_2.a(ratesBuilder, "ready", ',', "shippingRates", '{');
        androidx.constraintlayout.core.state.j_2.a(ratesBuilder, "handle", ',', "price", '{');
        androidx.constraintlayout.core.state.j_2.a(ratesBuilder, "amount", ',', "currencyCode", '}');
        androidx.constraintlayout.core.state.p_2.a(ratesBuilder, ',', "title", '}');
        writer.a.append('}');

        writer.b("shippingLine");
        writer.a.append('{');
        StringBuilder shippingLineBuilder = writer.a;
        androidx.constraintlayout.core.state.j_2.a(shippingLineBuilder, "handle", ',', "price", '{');
        androidx.constraintlayout.core.state.j_2.a(shippingLineBuilder, "amount", ',', "currencyCode", '}');
        shippingLineBuilder.append(',').append("title");
        writer.a.append('}');

        // lineItems(first: 250)
        writer.b("lineItems");
        StringBuilder lineItemsBuilder = writer.a;
        Set lineItemArguments = new HashSet();
        // At most the first 250 line items are requested. Each edge also selects its cursor.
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
        lineItemQuery.b("title");
        lineItemQuery.b("quantity");
        lineItemQuery.d(new ProductQueryBuilder());
        lineItemQuery.b("discountAllocations");
        lineItemBuilder.append('{');
        androidx.constraintlayout.core.state.j_2.a(lineItemBuilder, "allocatedAmount", '{', "currencyCode", ',');
        // The four braces close allocatedAmount, discountAllocations, node and edges, in that
        // order. The '}' after them closes lineItems.
        lineItemBuilder.append("amount").append('}').append('}').append('}').append('}');
        writer.a.append('}');

    }
}
