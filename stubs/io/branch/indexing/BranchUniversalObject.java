// Stand-in for the Branch SDK's BranchUniversalObject (public setters plus the fields the app sets).
package io.branch.indexing;
import io.branch.referral.util.ContentMetadata;
public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE { PUBLIC, PRIVATE }
    public String canonicalIdentifier_;
    public String title_;
    public CONTENT_INDEX_MODE indexMode_ = CONTENT_INDEX_MODE.PUBLIC;
    public CONTENT_INDEX_MODE localIndexMode_ = CONTENT_INDEX_MODE.PUBLIC;
    public ContentMetadata metadata_ = new ContentMetadata();
    public BranchUniversalObject setTitle(String title) { title_ = title; return this; }
    public BranchUniversalObject setCanonicalIdentifier(String id) { canonicalIdentifier_ = id; return this; }
    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE mode) { indexMode_ = mode; return this; }
    public BranchUniversalObject setLocalIndexMode(CONTENT_INDEX_MODE mode) { localIndexMode_ = mode; return this; }
    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) { metadata_ = metadata; return this; }
}
