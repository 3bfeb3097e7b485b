// Stand-in for the Facebook SDK's FacebookSdk (renamed): its background executor.
package app.sdk;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
public final class SdkCore {
    private SdkCore() {}
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    public static Executor getExecutor() { return EXECUTOR; }
}
