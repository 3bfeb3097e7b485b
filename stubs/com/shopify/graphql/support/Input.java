// Stand-in for the Shopify GraphQL support Input<T>: an input value and whether it is set.
package com.shopify.graphql.support;

public final class Input<T> implements java.io.Serializable {
    private final T value;
    private final boolean defined;

    private Input(T value, boolean defined) {
        this.value = value;
        this.defined = defined;
    }

    /** Always set, null included. */
    public static <T> Input<T> value(T value) {
        return new Input<>(value, true);
    }

    /** Set only when the value is not null. */
    public static <T> Input<T> optional(T value) {
        return new Input<>(value, value != null);
    }

    public static <T> Input<T> undefined() {
        return new Input<>(null, false);
    }

    public T getValue() {
        return value;
    }

    public boolean isDefined() {
        return defined;
    }
}
