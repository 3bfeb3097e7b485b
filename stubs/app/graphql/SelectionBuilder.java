// Stand-in for the Shopify GraphQL support Query base under the app name app.graphql.SelectionBuilder.
package app.graphql;

public abstract class SelectionBuilder<T extends SelectionBuilder<T>> extends x9.g_2<T> {
    protected SelectionBuilder(StringBuilder a) {
        super(a);
    }

    public T addField(String field) {
        return b(field);
    }

    public static void appendQuoted(StringBuilder sb, String s) {
        x9.g_2.a(sb, s);
    }
}
