// Stand-in for the Shopify GraphQL support Input<T> (obfuscated x9.f_2): an input value and whether it is set.
package x9;

public final class f_2<T> {
    public final T a;
    public final boolean i;

    public f_2(T value, boolean defined) {
        a = value;
        i = defined;
    }

    /** Optional: set only when the value is not null. */
    public static <T> f_2<T> a(T value) {
        return new f_2<>(value, value != null);
    }

    /** Value: always set, null included. */
    public static <T> f_2<T> c(T value) {
        return new f_2<>(value, true);
    }

    /** The value (Kotlin callers read it as .value). */
    public T getValue() {
        return a;
    }
}
