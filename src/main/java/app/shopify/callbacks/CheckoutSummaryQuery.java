/*
 * Writes a smaller checkout selection than CheckoutDetailsQuery. It leaves out customAttributes,
 * order, shippingAddress and availableShippingRates, and hands the discount node and shippingLine
 * selections to shared definition objects instead of writing them inline. Like the detailed form,
 * it writes field names and hand-placed braces into writer._queryBuilder, with every local
 * StringBuilder and child query sharing that buffer, so output follows call order. Inside each
 * line item node, discountAllocations is written before title, quantity and the variant.
 */
package app.shopify.callbacks;

import java.util.HashSet;
import java.util.Set;
import com.shopify.graphql.support.Query;

public class CheckoutSummaryQuery implements com.shopify.buy3.Storefront.CheckoutQueryDefinition {
    @Override
    public void define(com.shopify.buy3.Storefront.CheckoutQuery writer) {
        // The braces appended around the helper call hold the amount and currencyCode names. Both
        // braces are needed to keep the later fields at checkout level.
        writer.startField("lineItemsSubtotalPrice");
        writer._queryBuilder.append('{');
        androidx.constraintlayout.core.state.NameMarkName.append(writer._queryBuilder, "amount", ',', "currencyCode");
        writer._queryBuilder.append('}');

        writer.startField("appliedGiftCards");
        writer._queryBuilder.append('{');
        StringBuilder giftCardBuilder;
        // giftCardBuilder is assigned inside the constructor call, so the query and the builder
        // write to writer._queryBuilder. startField supplies the field names, and giftCardBuilder
        // supplies the braces.
        Query<com.shopify.buy3.Storefront.AppliedGiftCardQuery> giftCardQuery = new com.shopify.buy3.Storefront.AppliedGiftCardQuery(giftCardBuilder = writer._queryBuilder);
        giftCardQuery.startField("balance");
        giftCardBuilder.append('{');
        giftCardBuilder.append("amount");
        androidx.constraintlayout.core.state.MarkNameMark.append(giftCardBuilder, ',', "currencyCode", '}');
        giftCardQuery.startField("amountUsed");
        giftCardBuilder.append('{');
        giftCardBuilder.append("amount");
        androidx.constraintlayout.core.state.MarkNameMark.append(giftCardBuilder, ',', "currencyCode", '}');
        giftCardQuery.startField("lastCharacters");
        giftCardQuery.startField("presentmentAmountUsed");
        androidx.constraintlayout.core.state.NameMarkNameMark.append(giftCardBuilder.append('{'), "amount", ',', "currencyCode", '}');
        writer._queryBuilder.append('}');

        writer.startField("note");

        writer.startField("webUrl");

        writer.startField("email");

        writer.startField("taxesIncluded");

        writer.startField("taxExempt");

        writer.startField("requiresShipping");

        writer.startField("paymentDue");
        writer._queryBuilder.append('{');
        androidx.constraintlayout.core.state.NameMarkName.append(writer._queryBuilder, "amount", ',', "currencyCode");
        writer._queryBuilder.append('}');

        writer.startField("subtotalPrice");
        writer._queryBuilder.append('{');
        androidx.constraintlayout.core.state.NameMarkName.append(writer._queryBuilder, "amount", ',', "currencyCode");
        writer._queryBuilder.append('}');

        writer.startField("totalTax");
        writer._queryBuilder.append('{');
        androidx.constraintlayout.core.state.NameMarkName.append(writer._queryBuilder, "amount", ',', "currencyCode");
        writer._queryBuilder.append('}');

        writer.startField("ready");

        writer.startField("currencyCode");

        // discountApplications(first: 10)
        writer.startField("discountApplications");
        StringBuilder discountBuilder = writer._queryBuilder;
        Set discountArguments = new HashSet();
        Integer discountFirst = 10;
        boolean noDiscountArguments = true;
        // With the constant 10, this branch always runs and ')' follows. A null value would skip
        // both, and the block would open straight with '{'.
        if (!(discountFirst == null)) {
            // The set is new and 'first' goes in once, so add returns true. The throw guards
            // against naming the same argument twice in one list.
            if (!discountArguments.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.StringConcat.concat("Already specified argument ", "first"));
            }
            noDiscountArguments = false;
            androidx.constraintlayout.core.state.MarkNameMark.append(discountBuilder, '(', "first", ':');
            writer._queryBuilder.append(discountFirst);
        }
        if (!noDiscountArguments) {
            discountBuilder.append(')');
        }
        writer._queryBuilder.append('{');
        StringBuilder discountEdges = writer._queryBuilder;
        discountEdges.append("edges");
        discountEdges.append('{');
        // discountFields.define writes the node's fields into the same buffer, between node's
        // opening brace and the two '}' that close node and edges.
        p3.DiscountApplicationFields discountFields = p3.DiscountApplicationFields.INSTANCE;
        discountEdges.append("node");
        discountEdges.append('{');
        discountFields.define(new com.shopify.buy3.Storefront.DiscountApplicationQuery(discountEdges));
        discountEdges.append('}').append('}');
        writer._queryBuilder.append('}');

        writer.startField("totalPrice");
        writer._queryBuilder.append('{');
        androidx.constraintlayout.core.state.NameMarkName.append(writer._queryBuilder, "amount", ',', "currencyCode");
        writer._queryBuilder.append('}');

        writer.startField("appliedGiftCards");
        writer._queryBuilder.append('{');
        // The variables are reassigned, not redeclared, and the new AppliedGiftCardQuery is built
        // on the buffer at its current end.
        giftCardQuery = new com.shopify.buy3.Storefront.AppliedGiftCardQuery(giftCardBuilder = writer._queryBuilder);
        giftCardQuery.startField("balance");
        giftCardBuilder.append('{');
        giftCardBuilder.append("amount");
        androidx.constraintlayout.core.state.MarkNameMark.append(giftCardBuilder, ',', "currencyCode", '}');
        giftCardQuery.startField("amountUsed");
        giftCardBuilder.append('{');
        giftCardBuilder.append("amount");
        androidx.constraintlayout.core.state.MarkNameMark.append(giftCardBuilder, ',', "currencyCode", '}');
        giftCardQuery.startField("lastCharacters");
        giftCardQuery.startField("presentmentAmountUsed");
        androidx.constraintlayout.core.state.NameMarkNameMark.append(giftCardBuilder.append('{'), "amount", ',', "currencyCode", '}');
        writer._queryBuilder.append('}');

        // shippingLine's sub-selection comes from the passed definition, not from the inline
        // handle, price and title block that CheckoutDetailsQuery writes.
        writer.shippingLine(h3.ShippingRateFields.INSTANCE);

        // lineItems(first: 250)
        writer.startField("lineItems");
        StringBuilder lineItemsBuilder = writer._queryBuilder;
        Set lineItemArguments = new HashSet();
        Integer lineItemsFirst = 250;
        boolean noLineItemArguments = true;
        if (!(lineItemsFirst == null)) {
            if (!lineItemArguments.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.StringConcat.concat("Already specified argument ", "first"));
            }
            noLineItemArguments = false;
            // Same pattern with 250: the set add succeeds, the flag turns false, and the ')' below
            // closes the list after the Integer.
            androidx.constraintlayout.core.state.MarkNameMark.append(lineItemsBuilder, '(', "first", ':');
            writer._queryBuilder.append(lineItemsFirst);
        }
        if (!noLineItemArguments) {
            lineItemsBuilder.append(')');
        }
        writer._queryBuilder.append('{');
        StringBuilder lineItemBuilder = writer._queryBuilder;
        androidx.constraintlayout.core.state.NameMarkNameMark.append(lineItemBuilder, "edges", '{', "cursor", ',');
        lineItemBuilder.append("node");
        lineItemBuilder.append('{');
        com.shopify.buy3.Storefront.CheckoutLineItemQuery lineItemQuery = new com.shopify.buy3.Storefront.CheckoutLineItemQuery(lineItemBuilder);
        lineItemQuery.startField("discountAllocations");
        // Openers at this point: lineItems, edges (from the helper argument), node, and then
        // discountAllocations and allocatedAmount from the two '{' passed here. The '}' pair on
        // the next line closes allocatedAmount and discountAllocations.
        androidx.constraintlayout.core.state.MarkNameMarkName.append(lineItemBuilder, '{', "allocatedAmount", '{', "currencyCode");
        // lineItemTail is the same StringBuilder, because append returns its receiver. Its later
        // '}' pair therefore lands after the variant selection and closes node and edges, and the
        // final '}' closes lineItems.
        StringBuilder lineItemTail = lineItemBuilder.append(',').append("amount").append('}').append('}');
        lineItemQuery.startField("title");
        lineItemQuery.startField("quantity");
        lineItemQuery.variant(new ProductQueryBuilder());
        lineItemTail.append('}').append('}');
        writer._queryBuilder.append('}');

    }
}
