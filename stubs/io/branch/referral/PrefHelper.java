// Stand-in for the Branch SDK's PrefHelper (obfuscated accessors g = identity, j = session params); nothing is stored.
package io.branch.referral;
public class PrefHelper {
    public String identity;
    public String sessionParams = "{}";
    public String g() { return identity; }
    public String j() { return sessionParams; }
}
