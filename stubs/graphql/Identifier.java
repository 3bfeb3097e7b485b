// Stand-in for the Shopify ID under the app name graphql.Identifier.
package graphql;

public class Identifier extends x9.e_2 {
    public Identifier(String id) {
        super(id);
    }
}
