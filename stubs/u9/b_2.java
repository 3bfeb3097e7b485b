// Stand-in for the Shopify SDK GraphCallResult (obfuscated u9.b_2): b_3 = Success(a = GraphResponse), a_2 = Failure.
package u9;

public interface b_2<T> extends graphresult.CheckoutEvent {
    class b_3<T> extends results.CheckoutEvent.Success {
        public final GraphResponse a;

        public b_3(GraphResponse response) {
            super(response);
            a = response;
        }
    }

    class a_2<T> extends results.CheckoutEvent.Failure {
        public a_2(Throwable error) {
            super(error);
        }
    }
}
