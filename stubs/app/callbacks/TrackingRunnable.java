// Stand-in for the Facebook SDK's codeless session check (renamed): no Facebook app here, so the check only records that it ran.
package app.callbacks;
import java.util.ArrayList;
import java.util.List;
public class TrackingRunnable implements Runnable {
    public static final List<String> checkedAppIds = new ArrayList<>();
    public final String appId; public final int kind;
    public TrackingRunnable(String appId, int kind) { this.appId = appId; this.kind = kind; }
    @Override public void run() { synchronized (checkedAppIds) { checkedAppIds.add(appId); } }
}
