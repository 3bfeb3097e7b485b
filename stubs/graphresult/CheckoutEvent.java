// Stand-in for the Shopify SDK GraphCallResult under the app name graphresult.CheckoutEvent (the widest of its names).
package graphresult;

public interface CheckoutEvent {
    class Success implements CheckoutEvent {
        public final app.graph.QueryResponse response;

        public Success(app.graph.QueryResponse response) {
            this.response = response;
        }
    }

    class Failure implements CheckoutEvent {
        public final Throwable error;

        public Failure(Throwable error) {
            this.error = error;
        }
    }
}
