// Stand-in for the Shopify SDK GraphResponse: a = hasErrors, b = data; the one response object every alias reads.
package u9;

import java.util.List;

public class GraphResponse extends results.CheckoutState {
    public final boolean a;
    public final response.ResponseObject b;

    public GraphResponse(response.ResponseObject data, List<app.response.GraphError> errors) {
        super(data, errors);
        a = hasErrors;
        b = data;
    }
}
