// Stand-in for the Branch SDK (public and obfuscated names): no Branch key here, so no session opens; requests and events are recorded.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    /** Hears how a session init ended: the referring params, or an error. */
    public interface BranchReferralInitListener { void onInitFinished(JSONObject referringParams, BranchError error); }

    /** The user identity last set and the active instance. */
    public static String installDeveloperId;
    public static Branch branchReferral_;
    /** Every logged BranchEvent, in order. */
    public static final List<Object> loggedEvents = new ArrayList<>();
    /** Session inits that were asked for. */
    public static final List<InitSessionBuilder> sessionInits = new ArrayList<>();

    /** Context, request queue and prefs (the queue's field keeps its obfuscated name e). */
    public Context context_;
    public final ServerRequestQueue e = new ServerRequestQueue();
    public final PrefHelper prefHelper_ = new PrefHelper();

    /**
     * In this stub getInstance creates the instance on its first call; the Branch SDK returns null
     * until getAutoInstance has run.
     */
    public static synchronized Branch getInstance() { if (branchReferral_ == null) branchReferral_ = new Branch(); return branchReferral_; }
    public static synchronized Branch getAutoInstance(Context context) { Branch b = getInstance(); b.context_ = context.getApplicationContext(); return b; }

    public JSONObject convertParamsStringToDictionary(String params) {
        if (params == null || params.isEmpty()) return new JSONObject();
        try { return new JSONObject(params); } catch (JSONException ex) { return new JSONObject(); }
    }

    /** Branch.InitSessionBuilder: its callback and the uri it opens the session with. */
    public static class InitSessionBuilder {
        public final Activity activity;
        public BranchReferralInitListener callback;
        public Uri uri;
        public InitSessionBuilder(Activity activity, Object unused) { this.activity = activity; }
        /** init: with no Branch key there is no session, so the callback hears empty params and an error. */
        public void init() {
            sessionInits.add(this);
            if (callback != null) callback.onInitFinished(new JSONObject(), new BranchError("Branch is not initialised (no Branch key)", BranchError.ERR_BRANCH_NOT_INSTANTIATED));
        }
    }
}
