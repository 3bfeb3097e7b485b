// Stand-in for the Shopify SDK GraphResponse under the app name results.CheckoutState (data read as cart).
package results;

import java.util.List;

public class CheckoutState extends app.graph.QueryResponse {
    public final response.ResponseObject cart;

    public CheckoutState(response.ResponseObject data, List<app.response.GraphError> errors) {
        super(data, errors);
        cart = data;
    }
}
