package app.search;

import com.shopify.buy3.b_2;

import java.util.List;

/**
 * The Storefront predictive search for the text typed: the query suggestions, products and
 * collections it matches in the searchable fields given, for the result types given.
 */
public final class LoadCallback implements b_2.ca_2 {
    public final String query;
    public final List<?> searchableFields;
    public final List<?> types;

    public LoadCallback(String query, List<?> searchableFields, List<?> types) {
        this.query = query;
        this.searchableFields = searchableFields;
        this.types = types;
    }

    @Override
    public void k(b_2.ba_2 root) {
        root.b("predictiveSearch").a.append("(query:");
        x9.g_2.a(root.a, query);
        root.a.append(",searchableFields:").append(enumList(searchableFields));
        root.a.append(",types:").append(enumList(types));
        root.a.append("){queries{text,styledText},products{id,title,handle},collections{id,title,handle}}");
    }

    private static String enumList(List<?> values) {
        StringBuilder list = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) list.append(',');
            list.append(values.get(i));
        }
        return list.append(']').toString();
    }
}
