// Stand-in for the Shopify GraphQL support ID (obfuscated x9.e_2): a Storefront global id.
package x9;

public class e_2 implements java.io.Serializable {
    public final String a;
    public final String value;

    public e_2(String id) {
        a = id;
        value = id;
    }

    @Override
    public String toString() {
        return a;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof e_2 && a.equals(((e_2) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
