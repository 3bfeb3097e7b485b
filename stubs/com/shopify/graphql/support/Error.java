// Stand-in for the Shopify GraphQL support Error: one GraphQL error of a response.
package com.shopify.graphql.support;

public class Error implements java.io.Serializable {
    public final String message;

    public Error(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
