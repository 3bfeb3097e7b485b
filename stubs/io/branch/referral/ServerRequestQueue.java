// Stand-in for the Branch SDK's ServerRequestQueue (obfuscated e = enqueue): requests wait here; none is sent.
package io.branch.referral;
import java.util.ArrayList;
import java.util.List;
public class ServerRequestQueue {
    public final List<Object> queued = new ArrayList<>();
    public void e(Object request) { queued.add(request); }
}
