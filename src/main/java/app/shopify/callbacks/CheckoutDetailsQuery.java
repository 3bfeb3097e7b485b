/*
 * Writes a detailed checkout selection for a Storefront GraphQL query, as field names and
 * hand-placed braces in writer._queryBuilder. Every local StringBuilder is an alias of that one
 * buffer, and each child query object is built on it. All output therefore lands in call order,
 * and every '{' written here must be matched before the next checkout-level field starts. Money
 * fields get 'amount' and 'currencyCode' sub-fields. discountApplications and lineItems carry a
 * fixed first argument, and line items take their variant selection from ProductQueryBuilder.
 */
package app.shopify.callbacks;

import java.util.HashSet;
import java.util.Set;
import com.shopify.graphql.support.Query;

public class CheckoutDetailsQuery implements com.shopify.buy3.Storefront.CheckoutQueryDefinition {
    @Override
    public void define(com.shopify.buy3.Storefront.CheckoutQuery writer) {
        // Money field pattern: startField writes the name, and the braces around the amount and
        // currencyCode names are appended by hand. Dropping either brace would push every later
        // field into the wrong level.
        writer.startField("lineItemsSubtotalPrice");
        writer._queryBuilder.append('{');
        androidx.constraintlayout.core.state.NameMarkName.append(writer._queryBuilder, "amount", ',', "currencyCode");
        writer._queryBuilder.append('}');

        // The order field's sub-selection is supplied by a shared definition object rather than
        // written inline.
        writer.order(y2.SharedFields.ORDER);

        writer.startField("customAttributes");
        writer._queryBuilder.append('{');
        androidx.constraintlayout.core.state.NameMarkName.append(writer._queryBuilder, "key", ',', "value");
        writer._queryBuilder.append('}');

        // Scalar fields need no sub-selection, so startField alone is enough.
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
        // discountBuilder is the same buffer as writer._queryBuilder, so the argument text and the
        // Integer land directly after the field name.
        StringBuilder discountBuilder = writer._queryBuilder;
        // The set starts empty and 'first' is added once, so add returns true here. The throw
        // would fire only if the same argument name went into this set twice.
        Set discountArguments = new HashSet();
        Integer discountFirst = 10;
        boolean noDiscountArguments = true;
        // discountFirst is the constant 10, so this branch always runs. Were it null,
        // noDiscountArguments would stay true, no parentheses would be written, and the block
        // would open straight with '{'.
        if (!(discountFirst == null)) {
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
        // Connection shape edges{node{...}}: the two '}' after the node fields close node and then
        // edges, and the next line closes discountApplications.
        StringBuilder discountEdges = writer._queryBuilder;
        discountEdges.append("edges");
        discountEdges.append('{');
        discountEdges.append("node");
        discountEdges.append('{');
        // The node's fields are written by the DiscountApplicationQuery calls into the same
        // buffer, between node's opening brace and the closing pair.
        com.shopify.buy3.Storefront.DiscountApplicationQuery discountQuery = new com.shopify.buy3.Storefront.DiscountApplicationQuery(discountEdges);
        discountQuery.onDiscountCodeApplication(o1.DiscountCodeFields.INSTANCE);
        discountQuery.value(o1.PricingValueFields.INSTANCE);
        discountEdges.append('}').append('}');
        writer._queryBuilder.append('}');

        writer.startField("totalPrice");
        writer._queryBuilder.append('{');
        androidx.constraintlayout.core.state.NameMarkName.append(writer._queryBuilder, "amount", ',', "currencyCode");
        writer._queryBuilder.append('}');

        writer.startField("appliedGiftCards");
        writer._queryBuilder.append('{');
        StringBuilder giftCardBuilder;
        // The assignment inside the constructor call makes giftCardBuilder alias the buffer.
        // giftCardQuery.startField supplies the gift card field names, and giftCardBuilder adds
        // their braces.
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
        // presentmentAmountUsed's block is opened inline here and closed by the '}' passed to the
        // helper.
        androidx.constraintlayout.core.state.NameMarkNameMark.append(giftCardBuilder.append('{'), "amount", ',', "currencyCode", '}');
        writer._queryBuilder.append('}');

        writer.startField("shippingAddress");
        writer._queryBuilder.append('{');
        com.shopify.buy3.Storefront.MailingAddressQuery addressQuery = new com.shopify.buy3.Storefront.MailingAddressQuery(writer._queryBuilder);
        androidx.constraintlayout.core.state.AddressFields.select(addressQuery, "formattedArea", "company", "address1", "countryCodeV2");
        androidx.constraintlayout.core.state.AddressFields.select(addressQuery, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.AddressFields.select(addressQuery, "zip", "firstName", "lastName", "name");
        addressQuery.startField("phone");
        writer._queryBuilder.append('}');

        writer.startField("availableShippingRates");
        writer._queryBuilder.append('{');
        // Worked brace trace: the '{' after "shippingRates" opens that list, the '{' after "price"
        // opens price, and the '}' after "currencyCode" closes price. The '}' after "title" closes
        // shippingRates, and the next line closes availableShippingRates.
        StringBuilder ratesBuilder = writer._queryBuilder;
        androidx.constraintlayout.core.state.NameMarkNameMark.append(ratesBuilder, "ready", ',', "shippingRates", '{');
        androidx.constraintlayout.core.state.NameMarkNameMark.append(ratesBuilder, "handle", ',', "price", '{');
        androidx.constraintlayout.core.state.NameMarkNameMark.append(ratesBuilder, "amount", ',', "currencyCode", '}');
        androidx.constraintlayout.core.state.MarkNameMark.append(ratesBuilder, ',', "title", '}');
        writer._queryBuilder.append('}');

        writer.startField("shippingLine");
        writer._queryBuilder.append('{');
        // Here "title" is appended with no closing character, so the single '}' that follows
        // closes shippingLine itself.
        StringBuilder shippingLineBuilder = writer._queryBuilder;
        androidx.constraintlayout.core.state.NameMarkNameMark.append(shippingLineBuilder, "handle", ',', "price", '{');
        androidx.constraintlayout.core.state.NameMarkNameMark.append(shippingLineBuilder, "amount", ',', "currencyCode", '}');
        shippingLineBuilder.append(',').append("title");
        writer._queryBuilder.append('}');

        // lineItems(first: 250)
        writer.startField("lineItems");
        StringBuilder lineItemsBuilder = writer._queryBuilder;
        Set lineItemArguments = new HashSet();
        // Same argument pattern as discountApplications: 250 is never null, so '(' and the value
        // are written and the ')' below is always added.
        Integer lineItemsFirst = 250;
        boolean noLineItemArguments = true;
        if (!(lineItemsFirst == null)) {
            if (!lineItemArguments.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.StringConcat.concat("Already specified argument ", "first"));
            }
            noLineItemArguments = false;
            androidx.constraintlayout.core.state.MarkNameMark.append(lineItemsBuilder, '(', "first", ':');
            writer._queryBuilder.append(lineItemsFirst);
        }
        if (!noLineItemArguments) {
            lineItemsBuilder.append(')');
        }
        writer._queryBuilder.append('{');
        StringBuilder lineItemBuilder = writer._queryBuilder;
        // The '{' passed after "edges" opens the edges block, and cursor is selected beside node,
        // so each edge also returns its cursor.
        androidx.constraintlayout.core.state.NameMarkNameMark.append(lineItemBuilder, "edges", '{', "cursor", ',');
        lineItemBuilder.append("node");
        lineItemBuilder.append('{');
        com.shopify.buy3.Storefront.CheckoutLineItemQuery lineItemQuery = new com.shopify.buy3.Storefront.CheckoutLineItemQuery(lineItemBuilder);
        lineItemQuery.startField("title");
        lineItemQuery.startField("quantity");
        // The variant's sub-selection is delegated to ProductQueryBuilder, which writes into the
        // same buffer inside node's braces.
        lineItemQuery.variant(new ProductQueryBuilder());
        lineItemQuery.startField("discountAllocations");
        lineItemBuilder.append('{');
        androidx.constraintlayout.core.state.NameMarkNameMark.append(lineItemBuilder, "allocatedAmount", '{', "currencyCode", ',');
        // Openers so far: lineItems, edges, node, discountAllocations and allocatedAmount. These
        // four '}' close allocatedAmount, discountAllocations, node and edges in that order, and
        // the next line closes lineItems.
        lineItemBuilder.append("amount").append('}').append('}').append('}').append('}');
        writer._queryBuilder.append('}');

    }
}
