// Stand-in for the Shopify ID under the app name app.id.GlobalId.
package app.id;

public class GlobalId extends x9.e_2 {
    public GlobalId(String id) {
        super(id);
    }
}
