// Stand-in for the Shopify GraphQL support quoting helper under the app name graphql.QueryFormatter.
package graphql;

public class QueryFormatter {
    public static void appendString(StringBuilder sb, String s) {
        x9.g_2.a(sb, s);
    }
}
