// Stand-in for the Shopify GraphQL support AbstractResponse under the app name response.ResponseObject: field values by key.
package response;

import java.util.HashMap;
import java.util.Map;

public class ResponseObject implements ResponseData, app.graphql.ResponseNode, com.shopify.buy3.b_2.x7_2,
        java.io.Serializable {
    public final Map<String, Object> values = new HashMap<>();
    /** The GraphQL type name of this object. */
    public String type;

    @SuppressWarnings("unchecked")
    protected <T> T v(String field) {
        return (T) values.get(field);
    }

    public String keyFor(String field) {
        return field;
    }

    @Override
    public Object get(String field) {
        return values.get(field);
    }

    @Override
    public Object getField(String field) {
        return values.get(field);
    }

    public Object e(String field) {
        return values.get(field);
    }

    /** getGraphQlTypeName */
    public String a() {
        return type;
    }

    @Override
    public app.graphql.GlobalId getId() {
        return (app.graphql.GlobalId) values.get("id");
    }
}
