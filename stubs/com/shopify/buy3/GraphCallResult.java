// Stand-in for the Shopify Buy SDK GraphCallResult: a call's outcome, Success with its response or Failure with its error.
package com.shopify.buy3;

import com.shopify.graphql.support.AbstractResponse;

public abstract class GraphCallResult<T extends AbstractResponse<T>> {
    private GraphCallResult() {
    }

    public static final class Success<T extends AbstractResponse<T>> extends GraphCallResult<T> {
        public final GraphResponse<T> response;

        public Success(GraphResponse<T> response) {
            this.response = response;
        }

        public GraphResponse<T> getResponse() {
            return response;
        }
    }

    @SuppressWarnings("rawtypes")
    public static final class Failure extends GraphCallResult {
        public final GraphError error;

        public Failure(GraphError error) {
            this.error = error;
        }

        public GraphError getError() {
            return error;
        }
    }
}
