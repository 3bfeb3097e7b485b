// Stand-in for the Shopify GraphQL support ID: a Storefront global id.
package com.shopify.graphql.support;

public class ID implements java.io.Serializable {
    public final String id;

    public ID(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ID && id.equals(((ID) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
