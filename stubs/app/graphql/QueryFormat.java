// Stand-in for the Shopify GraphQL support quoting helper under the app name app.graphql.QueryFormat.
package app.graphql;

public class QueryFormat extends QueryText {
}
