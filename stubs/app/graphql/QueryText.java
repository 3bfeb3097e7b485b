// Stand-in for the Shopify GraphQL support quoting helper under the app name app.graphql.QueryText.
package app.graphql;

public class QueryText {
    public static void appendQuoted(StringBuilder sb, String s) {
        x9.g_2.a(sb, s);
    }
}
