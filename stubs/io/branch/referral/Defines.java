// Stand-in for the Branch SDK's Defines: only the Jsonkey constants the app reads.
package io.branch.referral;
public final class Defines {
    private Defines() {}
    public enum Jsonkey {
        Identity("identity"), TransactionID("transaction_id");
        private final String key;
        Jsonkey(String key) { this.key = key; }
        public String getKey() { return key; }
    }
}
