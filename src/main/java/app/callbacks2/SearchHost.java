/*
 * Declares one search call for a page, cursor and sort key, which reports to a PageLoadListener.
 */
package app.callbacks2;

import app.model.SortOption;
import app.share.PageLoadListener;

public interface SearchHost {
    void search(int page, String cursor, SortOption sortKey, PageLoadListener listener);
}
