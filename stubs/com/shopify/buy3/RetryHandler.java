// Stand-in for the Shopify Buy SDK RetryHandler: whether and when a call is sent again.
package com.shopify.buy3;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

public class RetryHandler<T> {
    final long delayMs;
    final float multiplier;
    final int maxCount;
    final Function1 shouldRetry;
    private int retryAttempt;

    RetryHandler(Builder<T> b) {
        delayMs = b.delayMs;
        multiplier = b.backoffMultiplier;
        maxCount = b.maxCount;
        shouldRetry = b.shouldRetry;
    }

    /** Whether the call goes again after this result: the condition holds and fewer than maxCount tries were made. */
    public boolean retry(Object result) {
        if (retryAttempt + 1 >= maxCount || shouldRetry == null || !Boolean.TRUE.equals(shouldRetry.invoke(result))) return false;
        retryAttempt++;
        return true;
    }

    /** The delay before the next try, growing by the backoff multiplier with each retry. */
    public long getNextRetryDelayMs() {
        return (long) (delayMs * Math.pow(multiplier, retryAttempt - 1));
    }

    public static class Builder<T> {
        public Function1 shouldRetry;
        public float backoffMultiplier = 1f;
        public int maxCount = 1;
        final long delayMs;

        /** marker: the SDK's synthetic constructor marker, always null. */
        public Builder(long delay, TimeUnit timeUnit, Object marker) {
            delayMs = timeUnit.toMillis(delay);
        }

        public void maxAttempts(int count) {
            maxCount = count;
        }

        public void exponentialBackoff(float multiplier) {
            backoffMultiplier = multiplier;
        }

        public void retryWhen(Function1 shouldRetry) {
            this.shouldRetry = shouldRetry;
        }

        public RetryHandler<T> build() {
            return new RetryHandler<>(this);
        }
    }
}
