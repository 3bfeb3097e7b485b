// Stand-in for the Shopify SDK RetryHandler (obfuscated u9.m_2); a_2 is its Builder(delay, unit, marker), a() builds it.
package u9;

import java.util.concurrent.TimeUnit;

public class m_2 extends app.graph.RetryPolicy {
    public m_2(app.graph.RetryPolicy.Builder b) {
        super(b);
    }

    public static class a_2<T> extends app.graph.RetryPolicy.Builder {
        public a_2(long delay, TimeUnit unit, Object marker) {
            super(delay, unit);
        }

        public m_2 a() {
            return (m_2) apply();
        }
    }
}
