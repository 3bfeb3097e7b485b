// Stand-in for the Branch SDK's Defines.Jsonkey (obfuscated r_2): the JSON keys the app reads.
package io.branch.referral;
public enum r_2 {
    Identity("identity"), TransactionID("transaction_id");
    private final String key;
    r_2(String key) { this.key = key; }
    public String getKey() { return key; }
}
