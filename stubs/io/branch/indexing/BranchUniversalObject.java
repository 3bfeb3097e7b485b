// Stand-in for the Branch SDK's BranchUniversalObject (public setters plus the obfuscated fields the app sets).
package io.branch.indexing;
import io.branch.referral.util.ContentMetadata;
public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE { PUBLIC, PRIVATE }
    /** CONTENT_INDEX_MODE under its obfuscated name. */
    public enum b_2 { PUBLIC, PRIVATE }
    /** Canonical identifier, title, content and local index modes, metadata (obfuscated a, j, n, q, m). */
    public String a;
    public String j;
    public b_2 n = b_2.PUBLIC;
    public b_2 q = b_2.PUBLIC;
    public ContentMetadata m = new ContentMetadata();
    public BranchUniversalObject setTitle(String title) { j = title; return this; }
    public BranchUniversalObject setCanonicalIdentifier(String id) { a = id; return this; }
    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE mode) { n = b_2.valueOf(mode.name()); return this; }
    public BranchUniversalObject setLocalIndexMode(CONTENT_INDEX_MODE mode) { q = b_2.valueOf(mode.name()); return this; }
    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) { m = metadata; return this; }
}
