// Stand-in for the Shopify SDK GraphCallResult under the app name results.CheckoutEvent (response read as state).
package results;

public interface CheckoutEvent extends event.CheckoutEvent {
    class Success extends event.CheckoutEvent.Success implements CheckoutEvent {
        public final CheckoutState state;

        public Success(CheckoutState state) {
            super(state);
            this.state = state;
        }
    }

    class Failure extends event.CheckoutEvent.Failure implements CheckoutEvent {
        public Failure(Throwable error) {
            super(error);
        }
    }
}
