package app.callbacks2;

import app.model.NodeOwner;
import app.share.PageLoadListener;

public interface SearchHost {
    void search(int page, String cursor, NodeOwner sortKey, PageLoadListener listener);
}
