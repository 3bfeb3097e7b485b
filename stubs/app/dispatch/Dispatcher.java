// Stand-in for the Facebook SDK's FeatureManager (renamed): an SDK feature check answers through Callback; nothing here checks features.
package app.dispatch;

public final class Dispatcher {
    private Dispatcher() {}

    /** FeatureManager.Callback. */
    public interface Callback {
        default void onCompleted(boolean enabled) {}
    }
}
