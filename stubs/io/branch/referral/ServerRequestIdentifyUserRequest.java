// Stand-in for the Branch SDK's identify-user request (obfuscated fields: a = post body, c = prefs, f = construction error, i = callback; u = handleErrors).
package io.branch.referral;
import android.content.Context;
import org.json.JSONException;
import org.json.JSONObject;
public class ServerRequestIdentifyUserRequest {
    public final JSONObject a = new JSONObject();
    public final PrefHelper c;
    public boolean f;
    public final Branch.BranchReferralInitListener i;
    public ServerRequestIdentifyUserRequest(Context context, Branch.BranchReferralInitListener callback, String userId) {
        this.i = callback;
        this.c = Branch.getInstance().b;
        try { a.put(Defines.Jsonkey.Identity.getKey(), userId); } catch (JSONException e) { f = true; }
    }
    /** handleErrors: no error to report, so the request can be queued. */
    public boolean u(Context context) { return false; }
}
