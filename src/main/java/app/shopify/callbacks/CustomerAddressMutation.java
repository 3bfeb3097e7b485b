/*
 * Writes one of two Storefront customer-address mutations straight into the mutation builder's
 * text, chosen by which constructor built the object. The (token, id) constructor sets kind 0,
 * which makes the address the customer's default and reads back the customer id, default address
 * and user errors. The (id, token) constructor sets kind 1, which deletes the address and reads
 * back the deleted id and user errors. The constructors differ only in parameter order, so
 * swapping arguments at a call site changes which mutation is sent.
 */
package app.shopify.callbacks;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

public final class CustomerAddressMutation implements Storefront.MutationQueryDefinition {
    public final int kind;
    public final ID addressId;
    public final String accessToken;

    public CustomerAddressMutation(final String accessToken, final ID addressId) {
        this.kind = 0;
        this.accessToken = accessToken;
        this.addressId = addressId;
    }

    public CustomerAddressMutation(final ID id, final String accessToken) {
        this.kind = 1;
        this.accessToken = accessToken;
        addressId = id;
    }

    @Override
    public void define(final Storefront.MutationQuery writer) {
        switch (kind) {
            default:
                final ID id = addressId;
                final String token = accessToken;
                writer.startField("customerAddressDelete");
                writer._queryBuilder.append("(");
                writer._queryBuilder.append("id");
                writer._queryBuilder.append(":");
                // The raw id string is quoted. A null addressId or accessToken throws a
                // NullPointerException here or on the token below.
                Query.appendQuotedString(writer._queryBuilder, id.id);
                writer._queryBuilder.append(",");
                writer._queryBuilder.append("customerAccessToken");
                writer._queryBuilder.append(":");
                Query.appendQuotedString(writer._queryBuilder, token.toString());
                writer._queryBuilder.append(")");
                writer._queryBuilder.append('{');
                // Selects the deleted address id plus the code, field and message of each customer
                // user error.
                writer._queryBuilder.append("deletedCustomerAddressId")
                    .append(',')
                    .append("customerUserErrors")
                    .append('{')
                    .append("code")
                    .append(',')
                    .append("field")
                    .append(',')
                    .append("message")
                    .append('}');
                // Closes the customerAddressDelete selection.
                writer._queryBuilder.append('}');
                return;
            case 0:
                final String customerToken = accessToken;
                final ID defaultAddressId = addressId;
                writer.startField("customerDefaultAddressUpdate");
                writer._queryBuilder.append("(");
                writer._queryBuilder.append("customerAccessToken");
                writer._queryBuilder.append(":");
                Query.appendQuotedString(writer._queryBuilder, customerToken.toString());
                writer._queryBuilder.append(",");
                writer._queryBuilder.append("addressId");
                writer._queryBuilder.append(":");
                Query.appendQuotedString(writer._queryBuilder, defaultAddressId.id);
                writer._queryBuilder.append(")");
                writer._queryBuilder.append('{');
                final StringBuilder builder = writer._queryBuilder;
                builder.append("customer");
                builder.append('{');
                builder.append("id");
                builder.append(',');
                builder.append("defaultAddress");
                builder.append('{');
                // Only provinceCode goes through its typed method. Each startField call below adds
                // one more address field by its GraphQL name.
                final Storefront.MailingAddressQuery fields = new Storefront.MailingAddressQuery(builder);
                fields.provinceCode();
                fields.startField("formattedArea");
                fields.startField("company");
                fields.startField("address1");
                fields.startField("countryCodeV2");
                fields.startField("address2");
                fields.startField("city");
                fields.startField("province");
                fields.startField("country");
                fields.startField("firstName");
                fields.startField("lastName");
                fields.startField("name");
                fields.startField("phone");
                fields.startField("zip");
                // The first brace closes defaultAddress and the second closes customer, before the
                // errors selection follows.
                builder.append('}');
                builder.append('}');
                builder.append(',');
                builder.append("customerUserErrors");
                builder.append('{');
                builder.append("code");
                builder.append(',');
                builder.append("message");
                builder.append(',');
                builder.append("field");
                builder.append('}');
                // Closes the customerDefaultAddressUpdate selection.
                writer._queryBuilder.append('}');
        }
    }
}
