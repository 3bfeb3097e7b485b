// Stand-in for the Branch SDK's PrefHelper (identity and session params); nothing is stored.
package io.branch.referral;
public class PrefHelper {
    public String identity;
    public String sessionParams = "{}";
    public String getIdentity() { return identity; }
    public String getSessionParams() { return sessionParams; }
}
