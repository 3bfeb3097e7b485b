// Stand-in for the Branch SDK's ContentMetadata (public addCustomMetadata plus the obfuscated fields the app sets).
package io.branch.referral.util;
import java.util.HashMap;
public class ContentMetadata {
    /** Custom metadata (obfuscated D). */
    public final HashMap<String, String> D = new HashMap<>();
    /** Content schema, quantity, product variant, price, currency (obfuscated a, i, q, j, k). */
    public b_2 a;
    public Double i;
    public String q;
    public Double j;
    public c_2 k;
    public ContentMetadata addCustomMetadata(String key, String value) { D.put(key, value); return this; }
}
