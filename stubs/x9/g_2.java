// Stand-in for the Shopify GraphQL support Query base (obfuscated x9.g_2): writes selections into a shared builder.
package x9;

public abstract class g_2<T extends g_2<T>> {
    public final StringBuilder a;
    private boolean first = true;

    protected g_2(StringBuilder a) {
        this.a = a;
    }

    /** startField: a comma before every selection but the first on this object. */
    @SuppressWarnings("unchecked")
    public T b(String field) {
        if (!first) a.append(',');
        first = false;
        a.append(field);
        return (T) this;
    }

    /** startInlineFragment: writes "... on type{"; the caller closes it. */
    public void c(String type) {
        b("... on ").a.append(type).append('{');
    }

    /** appendQuotedString: a GraphQL string literal with escapes. */
    public static void a(StringBuilder sb, String s) {
        sb.append('"');
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"': case '\\': sb.append('\\').append(ch); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch)); else sb.append(ch);
            }
        }
        sb.append('"');
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
