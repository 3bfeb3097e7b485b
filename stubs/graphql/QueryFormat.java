// Stand-in for the Shopify GraphQL support quoting helper under the app name graphql.QueryFormat.
package graphql;

public class QueryFormat {
    public static void appendQuotedString(StringBuilder sb, String s) {
        x9.g_2.a(sb, s);
    }
}
