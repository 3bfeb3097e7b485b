// Stand-in for the Facebook SDK's FeatureManager: an SDK feature check answers through Callback; nothing here checks features.
package com.facebook.internal;

public final class FeatureManager {
    private FeatureManager() {}

    /** FeatureManager.Callback. */
    public interface Callback {
        default void onCompleted(boolean enabled) {}
    }
}
