// Stand-in for the Shopify GraphQL support AbstractResponse field getter under the app name app.graphql.ResponseNode.
package app.graphql;

public interface ResponseNode {
    Object get(String field);
}
