// Stand-in for the Branch SDK's identify-user request (obfuscated field a = post body).
package io.branch.referral;
import android.content.Context;
import org.json.JSONException;
import org.json.JSONObject;
public class ServerRequestIdentifyUserRequest {
    public final JSONObject a = new JSONObject();
    public final PrefHelper prefHelper_;
    public boolean constructError_;
    public final Branch.BranchReferralInitListener callback_;
    public ServerRequestIdentifyUserRequest(Context context, Branch.BranchReferralInitListener callback, String userId) {
        this.callback_ = callback;
        this.prefHelper_ = Branch.getInstance().prefHelper_;
        try { a.put(Defines.Jsonkey.Identity.getKey(), userId); } catch (JSONException e) { constructError_ = true; }
    }
    /** No error to report, so the request can be queued. */
    public boolean handleErrors(Context context) { return false; }
}
