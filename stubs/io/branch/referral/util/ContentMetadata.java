// Stand-in for the Branch SDK's ContentMetadata (addCustomMetadata and the fields the app sets).
package io.branch.referral.util;
import java.util.HashMap;
public class ContentMetadata {
    public final HashMap<String, String> customMetadata = new HashMap<>();
    public BranchContentSchema contentSchema;
    public Double quantity;
    public String productVariant;
    public Double price;
    public CurrencyType currencyType;
    public ContentMetadata addCustomMetadata(String key, String value) { customMetadata.put(key, value); return this; }
}
