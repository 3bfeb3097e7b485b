/*
 * A one-method listener; count and hasNextPage are boxed and may be null, but totalCount always
 * has a value.
 */
package app.share;

import java.util.List;

/**
 * Receives one loaded page of a product list: the products, the cursor of the last one, how many
 * there are, whether another page follows, the filters that came with it and the overall total.
 */
public interface PageLoadListener {
    void onPageLoaded(List<?> products, String cursor, Integer count, Boolean hasNextPage, List<?> filters, int totalCount);
}
