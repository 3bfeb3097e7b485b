package app.shopify.callbacks;

import com.shopify.buy3.b_2;

/**
 * Which constructor runs sets the mutation. (token, id) gives kind 0, which sets the customer's
 * default address. (id, token) gives kind 1, which deletes that address.
 */
public final class CustomerAddressMutation implements b_2.w7_2 {
    public final int kind;
    public final x9.e_2 addressId;
    public final String accessToken;

    /**
     * This argument order sets kind 0, so the default-address update is rendered.
     */
    public CustomerAddressMutation(final String accessToken, final x9.e_2 addressId) {
        this.kind = 0;
        this.accessToken = accessToken;
        this.addressId = addressId;
    }

    /**
     * The same parameter types in swapped order set kind 1. Any kind other than 0 renders the
     * delete.
     */
    public CustomerAddressMutation(final x9.e_2 id, final String accessToken) {
        this.kind = 1;
        this.accessToken = accessToken;
        addressId = id;
    }

    /**
     * Appends one mutation field, with its arguments and selection set, to the writer's builder.
     * Only the two kinds set by the constructors are ever produced.
     */
    @Override
    public void i(final b_2.v7_2 writer) {
        switch (kind) {
            // Kind 1 ends up here. Arguments are named, so writing id before the token, unlike the
            // update branch, does not change their meaning.
            default:
                final x9.e_2 id = addressId;
                final String token = accessToken;
                writer.b("customerAddressDelete");
                writer.a.append("(");
                writer.a.append("id");
                writer.a.append(":");
                x9.g_2.a(writer.a, id.a);
                writer.a.append(",");
                writer.a.append("customerAccessToken");
                writer.a.append(":");
                x9.g_2.a(writer.a, token.toString());
                writer.a.append(")");
                // Opened here and closed by the final append. The customerUserErrors block opens
                // and closes inside, so the braces stay balanced.
                writer.a.append('{');
                writer.a.append("deletedCustomerAddressId")
                    .append(',')
                    .append("customerUserErrors")
                    .append('{')
                    .append("code")
                    .append(',')
                    .append("field")
                    .append(',')
                    .append("message")
                    .append('}');
                writer.a.append('}');
                return;
            case 0:
                final String customerToken = accessToken;
                final x9.e_2 defaultAddressId = addressId;
                writer.b("customerDefaultAddressUpdate");
                writer.a.append("(");
                writer.a.append("customerAccessToken");
                writer.a.append(":");
                x9.g_2.a(writer.a, customerToken.toString());
                writer.a.append(",");
                writer.a.append("addressId");
                writer.a.append(":");
                x9.g_2.a(writer.a, defaultAddressId.a);
                writer.a.append(")");
                writer.a.append('{');
                // This is the same builder as writer.a, so appends through either name go into one
                // text.
                final StringBuilder builder = writer.a;
                builder.append("customer");
                builder.append('{');
                builder.append("id");
                builder.append(',');
                builder.append("defaultAddress");
                builder.append('{');
                final b_2.i6_2 fields = new b_2.i6_2(builder);
                fields.d();
                fields.b("formattedArea");
                fields.b("company");
                fields.b("address1");
                fields.b("countryCodeV2");
                fields.b("address2");
                fields.b("city");
                fields.b("province");
                fields.b("country");
                fields.b("firstName");
                fields.b("lastName");
                fields.b("name");
                fields.b("phone");
                fields.b("zip");
                // Closes defaultAddress, then customer. The brace opened before builder was taken
                // is closed last, through writer.a.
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
                writer.a.append('}');
        }
    }
}
