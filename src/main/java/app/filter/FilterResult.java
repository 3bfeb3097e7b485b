/*
 * An immutable answer of FilterUtils.getPageResult: whether another page follows, plus the total
 * result count.
 */
package app.filter;

/** Paging state of one page of a search-service answer. */
public class FilterResult {
    public final boolean hasNext;
    public final int totalCount;

    public FilterResult(boolean hasNext, int totalCount) {
        this.hasNext = hasNext;
        this.totalCount = totalCount;
    }
}
