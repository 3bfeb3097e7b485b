// Stand-in for the Shopify SDK GraphCallResult under the app name event.CheckoutEvent.
package event;

public interface CheckoutEvent extends app.graph.CheckoutEvent {
    class Success extends app.graph.CheckoutEvent.Success implements CheckoutEvent {
        public Success(app.graph.QueryResponse response) {
            super(response);
        }
    }

    class Failure extends app.graph.CheckoutEvent.Failure implements CheckoutEvent {
        public Failure(Throwable error) {
            super(error);
        }
    }
}
