// Stand-in for the Shopify SDK GraphCallResult.Success under the app name app.graph.CheckoutState.
package app.graph;

public class CheckoutState extends graphresult.CheckoutEvent.Success {
    public CheckoutState(QueryResponse response) {
        super(response);
    }
}
