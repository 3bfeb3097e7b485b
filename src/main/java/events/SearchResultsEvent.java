/*
 * An event carrying a list of results of any element type.
 */
package events;

import java.util.List;

public class SearchResultsEvent {
    public final List<?> results;

    public SearchResultsEvent(List<?> results) {
        this.results = results;
    }
}
