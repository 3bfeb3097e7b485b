// Stand-in for the Facebook SDK's FacebookSdk: its background executor.
package com.facebook;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
public final class FacebookSdk {
    private FacebookSdk() {}
    /**
     * Tasks run one at a time on one thread here; the SDK's default executor is a thread pool.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    public static Executor getExecutor() { return EXECUTOR; }
}
