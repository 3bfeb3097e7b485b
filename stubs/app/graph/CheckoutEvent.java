// Stand-in for the Shopify SDK GraphCallResult under the app name app.graph.CheckoutEvent (Completed = Success).
package app.graph;

public interface CheckoutEvent extends u9.b_2<Object> {
    class Completed extends CheckoutState implements CheckoutEvent {
        public Completed(QueryResponse response) {
            super(response);
        }
    }

    class Success extends Completed {
        public Success(QueryResponse response) {
            super(response);
        }
    }

    class Failure extends graphresult.CheckoutEvent.Failure implements CheckoutEvent {
        public Failure(Throwable error) {
            super(error);
        }
    }
}
