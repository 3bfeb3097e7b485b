// Stand-in for the Branch SDK's debug logger (obfuscated j_2; d = log a debug line).
package io.branch.referral;
import android.util.Log;
public final class j_2 {
    private j_2() {}
    public static void d(String message) { Log.d("BranchSDK", message); }
}
