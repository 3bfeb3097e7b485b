/*
 * Pairs a product list with a query string, both as plain public fields.
 */
package app.search;

import java.util.List;

public class FilterResultEvent {
    public List<?> products;
    public String query;
}
