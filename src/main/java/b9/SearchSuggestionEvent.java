/*
 * Exposes the inherited selection field as the query text and adds no state of its own.
 */
package b9;

import selection.SelectionSource;

/**
 * The suggested query is the selection, so the "search for it" button can post it as a
 * SelectionEvent.
 */
public class SearchSuggestionEvent extends SelectionSource {
    public String getQuery() {
        return selection;
    }
}
