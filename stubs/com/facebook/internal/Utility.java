// Stand-in for the Facebook SDK's Utility: only its Mapper type.
package com.facebook.internal;
public final class Utility {
    private Utility() {}
    public interface Mapper<T, K> { K apply(T item); }
}
