// Stand-in for the Shopify ID under the app name app.graphql.GlobalId (the type getId() returns).
package app.graphql;

public class GlobalId extends graphql.Identifier {
    public GlobalId(String id) {
        super(id);
    }
}
