/*
 * Builds the predictiveSearch field of a Storefront root query by appending raw GraphQL text: the
 * quoted query text, two enum lists and a fixed selection of suggestions, products and
 * collections. Only the query text is quoted; the list values are written bare, as GraphQL enums.
 */
package app.search;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

import java.util.List;

/**
 * The Storefront predictive search for the text typed: the query suggestions, products and
 * collections it matches in the searchable fields given, for the result types given.
 */
public final class PredictiveSearchQuery implements Storefront.QueryRootQueryDefinition {
    public final String query;
    public final List<?> searchableFields;
    public final List<?> types;

    public PredictiveSearchQuery(String query, List<?> searchableFields, List<?> types) {
        this.query = query;
        this.searchableFields = searchableFields;
        this.types = types;
    }

    @Override
    public void define(Storefront.QueryRootQuery root) {
        root.startField("predictiveSearch")._queryBuilder.append("(query:");
        // appendQuotedString quotes and escapes the typed text, so quotes inside it do not end the
        // string early.
        Query.appendQuotedString(root._queryBuilder, query);
        root._queryBuilder.append(",searchableFields:").append(enumList(searchableFields));
        root._queryBuilder.append(",types:").append(enumList(types));
        root._queryBuilder.append("){queries{text,styledText},products{id,title,handle},collections{id,title,handle}}");
    }

    /**
     * Writes each value's toString() unquoted between brackets: values A and B give [A,B], and an
     * empty list gives []. The list must be non-null, because size() is called on it.
     */
    private static String enumList(List<?> values) {
        StringBuilder list = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) list.append(',');
            list.append(values.get(i));
        }
        return list.append(']').toString();
    }
}
