// Stand-in for the Branch SDK's BranchLogger (v = log a verbose line).
package io.branch.referral;
import android.util.Log;
public final class BranchLogger {
    private BranchLogger() {}
    public static void v(String message) { Log.d("BranchSDK", message); }
}
