// Stand-in for the Shopify Buy SDK GraphResponse: the response data and the GraphQL errors.
package com.shopify.buy3;

import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Error;

import java.util.List;

public class GraphResponse<T extends AbstractResponse<T>> {
    public final T data;
    public final List<Error> errors;
    public final boolean hasErrors;

    public GraphResponse(T data, List<Error> errors) {
        this.data = data;
        this.errors = errors;
        hasErrors = !errors.isEmpty();
    }

    public T getData() {
        return data;
    }

    public List<Error> getErrors() {
        return errors;
    }

    public boolean getHasErrors() {
        return hasErrors;
    }

    public String getFormattedErrorMessage() {
        StringBuilder sb = new StringBuilder();
        for (Error e : errors) sb.append(sb.length() == 0 ? "" : "\n").append(e.message());
        return sb.toString();
    }
}
