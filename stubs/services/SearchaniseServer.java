// Replacement for Searchanise's widget search API (searchserverapi.com/getwidgets), in process, over
// storefront/catalogue.json: apiKey, q, restrictBy[collections], restrictBy[<field>]=a|b, restrictBy[price]=10,50,
// restrictBy[stock_status]=In Stock, sortBy and sortOrder, startIndex and maxResults; it answers totalItems, the
// items of the page, the facets (facets=true) and query suggestions (suggestions=true).
package services;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks the path and a non-empty apiKey, then turns each restrictBy parameter into a Catalogue
 * filter: collections picks the collection, price is kept whole and other fields split on "|". The
 * whole sorted match list feeds totalItems and facets, and only a paged slice becomes items. Facet
 * buckets are marked selected from those same filters, and a price slider is added only when
 * something matched.
 */
final class SearchaniseServer {
    private SearchaniseServer() {}

    static Hosts.Answer answer(Hosts.Call call) throws JSONException {
        if (!call.url.getPath().equals("/getwidgets")) return Hosts.Answer.json(404, new JSONObject().put("error", "Not found"));
        if (call.param("apiKey") == null || call.param("apiKey").isEmpty()) {
            return Hosts.Answer.json(400, new JSONObject().put("error", "NEED_API_KEY"));
        }
        Map<String, List<String>> filters = new LinkedHashMap<>();
        String collection = null;
        for (Map.Entry<String, List<String>> p : call.params.entrySet()) {
            String name = p.getKey();
            if (!name.startsWith("restrictBy[") || !name.endsWith("]")) continue;
            String field = name.substring("restrictBy[".length(), name.length() - 1);
            String value = p.getValue().get(0);
            if (field.equals("collections")) collection = value;
            else filters.put(field, field.equals("price") ? List.of(value) : Arrays.asList(value.split("\\|")));
        }
        String q = call.param("q");
        List<Catalogue.Item> found = Catalogue.search(q, collection, filters,
                Catalogue.order(call.param("sortBy"), "desc".equalsIgnoreCase(call.param("sortOrder"))));
        int max = Math.max(0, call.intParam("maxResults", 10));
        int start = Math.max(0, call.intParam("startIndex", 0));
        List<Catalogue.Item> shown = Catalogue.page(found, start, max);
        JSONArray items = new JSONArray();
        for (Catalogue.Item item : shown) {
            items.put(new JSONObject().put("product_id", item.id).put("title", item.title).put("description", item.description)
                    .put("link", item.url()).put("handle", item.handle).put("vendor", item.vendor).put("product_type", item.type)
                    .put("price", Catalogue.money(item.minPrice)).put("list_price", item.compareAt != null ? Catalogue.money(item.compareAt) : null)
                    .put("image_link", item.image).put("product_code", item.codes.isEmpty() ? null : item.codes.get(0))
                    .put("tags", String.join(",", item.tags)).put("available", item.available));
        }
        JSONObject out = new JSONObject().put("totalItems", found.size()).put("startIndex", start).put("itemsPerPage", max)
                .put("currentItemCount", shown.size()).put("items", items);
        if ("true".equals(call.param("facets"))) {
            JSONArray facets = new JSONArray();
            for (Map.Entry<String, Map<String, Integer>> facet : Catalogue.facets(found).entrySet()) {
                JSONArray buckets = new JSONArray();
                List<String> chosen = filters.get(facet.getKey());
                for (Map.Entry<String, Integer> v : facet.getValue().entrySet()) {
                    buckets.put(new JSONObject().put("value", v.getKey()).put("title", v.getKey()).put("count", v.getValue())
                            .put("selected", chosen != null && chosen.contains(v.getKey())));
                }
                facets.put(new JSONObject().put("attribute", facet.getKey()).put("title", SearchSpringServer.label(facet.getKey()))
                        .put("type", "select").put("buckets", buckets));
            }
            if (!found.isEmpty()) {
                facets.put(new JSONObject().put("attribute", "price").put("title", "Price").put("type", "slider")
                        .put("left", Catalogue.lowest(found)).put("right", Catalogue.highest(found)));
            }
            out.put("facets", facets);
        }
        if ("true".equals(call.param("suggestions"))) out.put("suggestions", new JSONArray(Catalogue.suggestions(q, 5)));
        return Hosts.Answer.json(200, out);
    }
}
