// Stand-in for the Shopify SDK RetryHandler under the app name app.graph.RetryPolicy (Builder: condition, delayMultiplier, maxAttempts).
package app.graph;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

public class RetryPolicy {
    final long delayMs;
    final float multiplier;
    final int maxAttempts;
    final Function1 condition;

    protected RetryPolicy(Builder b) {
        delayMs = b.delayMs;
        multiplier = b.delayMultiplier;
        maxAttempts = b.maxAttempts;
        condition = b.condition;
    }

    /** Delay in ms before retry number attempt (1-based), or -1 when result ends the retries. */
    public long retryDelay(Object result, int attempt) {
        if (attempt >= maxAttempts || condition == null || !Boolean.TRUE.equals(condition.invoke(result))) return -1;
        return (long) (delayMs * Math.pow(multiplier, attempt - 1));
    }

    public static class Builder {
        public Function1 condition;
        public float delayMultiplier = 1f;
        public int maxAttempts = 1;
        final long delayMs;

        public Builder(long delay, TimeUnit unit) {
            delayMs = unit.toMillis(delay);
        }

        public RetryPolicy apply() {
            return new u9.m_2(this);
        }
    }
}
