// Stand-in for the Shopify GraphQL support AbstractResponse: a response object's field values by key.
package com.shopify.graphql.support;

import java.util.HashMap;

public abstract class AbstractResponse<T extends AbstractResponse<T>> implements java.io.Serializable {
    public final HashMap<String, Object> responseData = new HashMap<>();
    /** The GraphQL type name of this object. */
    public String graphQlTypeName;

    @SuppressWarnings("unchecked")
    protected <V> V value(String field) {
        return (V) responseData.get(field);
    }

    public Object get(String field) {
        return responseData.get(field);
    }

    /** The response key a field is kept under (the field name itself here: no aliases are written). */
    public String getFieldName(String key) {
        return key;
    }

    public String getGraphQlTypeName() {
        return graphQlTypeName;
    }

    /** The object's id (every Storefront object the replacement answers may carry one). */
    public ID getId() {
        return (ID) responseData.get("id");
    }
}
