// Replacement for SearchSpring's search and suggest API, in process, over storefront/catalogue.json:
// api.searchspring.net /api/search/search.json and autocomplete.json (q, bgfilter.collection_id, filter.<field>=value
// or low:high, filter.<field>.low/.high, sort.<field>=asc|desc, page, resultsPerPage) answer in the native results
// format (pagination, sorting, results, facets); suggest.searchspring.net /api/suggest/query (q, or the posted
// query, and suggestionCount) answers the suggested query and its alternatives.
package services;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SearchSpringServer {
    private SearchSpringServer() {}

    static Hosts.Answer answer(Hosts.Call call) throws JSONException {
        JSONObject posted = call.body.length > 0 ? new JSONObject(call.bodyText()) : new JSONObject();
        String siteId = call.param("siteId") != null ? call.param("siteId") : posted.optString("siteId", null);
        // Any non-empty siteId is accepted and answered from the one bundled catalogue, whereas
        // the real SearchSpring service serves the index of the site named.
        if (siteId == null || siteId.isEmpty()) return Hosts.Answer.json(400, new JSONObject().put("error", "siteId is required"));
        switch (call.url.getPath()) {
            case "/api/search/search.json":
            case "/api/search/autocomplete.json":
                return Hosts.Answer.json(200, search(call));
            case "/api/suggest/query": {
                String q = call.param("q") != null ? call.param("q") : posted.optString("query");
                int count = call.param("suggestionCount") != null ? call.intParam("suggestionCount", 4) : posted.optInt("suggestionCount", 4);
                List<String> texts = Catalogue.suggestions(q, count + 1);
                JSONObject out = new JSONObject().put("query", q).put("text", q);
                JSONArray alternatives = new JSONArray();
                // Popularity here is only the reverse of each alternative's position in the list,
                // not a measured popularity of searches as the real suggest service reports.
                for (int i = 0; i < texts.size(); i++) {
                    if (i == 0) out.put("suggested", new JSONObject().put("text", texts.get(0)).put("type", "completed").put("source", "catalog"));
                    else alternatives.put(new JSONObject().put("text", texts.get(i)).put("popularity", texts.size() - i));
                }
                return Hosts.Answer.json(200, out.put("alternatives", alternatives));
            }
            default:
                return Hosts.Answer.json(404, new JSONObject().put("error", "Not found"));
        }
    }

    private static JSONObject search(Hosts.Call call) throws JSONException {
        Map<String, List<String>> filters = new LinkedHashMap<>();
        Map<String, String[]> ranges = new LinkedHashMap<>();
        Comparator<Catalogue.Item> order = null;
        for (Map.Entry<String, List<String>> p : call.params.entrySet()) {
            String name = p.getKey();
            if (name.endsWith(".low") || name.endsWith(".high")) {
                String field = name.substring("filter.".length(), name.lastIndexOf('.'));
                ranges.computeIfAbsent(field, f -> new String[] {"", ""})[name.endsWith(".low") ? 0 : 1] = p.getValue().get(0);
            } else if (name.startsWith("filter.")) {
                filters.put(name.substring("filter.".length()).toLowerCase(Locale.ROOT), p.getValue());
            } else if (name.startsWith("sort.")) {
                order = Catalogue.order(name.substring("sort.".length()), "desc".equalsIgnoreCase(p.getValue().get(0)));
            }
        }
        ranges.forEach((field, bounds) -> filters.put(field, List.of(bounds[0] + ":" + bounds[1])));
        List<Catalogue.Item> found = Catalogue.search(call.param("q"), call.param("bgfilter.collection_id"), filters, order);
        int perPage = Math.max(1, call.intParam("resultsPerPage", 30));
        int page = Math.max(1, call.intParam("page", 1));
        int totalPages = (found.size() + perPage - 1) / perPage;
        List<Catalogue.Item> shown = Catalogue.page(found, (page - 1) * perPage, perPage);
        JSONObject out = new JSONObject();
        out.put("pagination", new JSONObject().put("totalResults", found.size()).put("begin", shown.isEmpty() ? 0 : (page - 1) * perPage + 1)
                .put("end", (page - 1) * perPage + shown.size()).put("currentPage", page).put("totalPages", totalPages)
                .put("previousPage", page > 1 ? page - 1 : 0).put("nextPage", page < totalPages ? page + 1 : 0)
                .put("perPage", perPage).put("defaultPerPage", 30));
        JSONArray options = new JSONArray();
        // The sort options are always these four, whereas real SearchSpring returns the options
        // configured for the site.
        options.put(sortOption("price", "asc", "Price: Low to High")).put(sortOption("price", "desc", "Price: High to Low"))
                .put(sortOption("title", "asc", "Name: A to Z")).put(sortOption("created", "desc", "Newest"));
        out.put("sorting", new JSONObject().put("options", options));
        JSONArray results = new JSONArray();
        for (Catalogue.Item item : shown) {
            results.put(new JSONObject().put("id", item.id).put("uid", item.id).put("name", item.title).put("handle", item.handle)
                    .put("url", item.url()).put("brand", item.vendor).put("product_type", item.type)
                    .put("price", Catalogue.money(item.minPrice)).put("msrp", item.compareAt != null ? Catalogue.money(item.compareAt) : null)
                    .put("imageUrl", item.image).put("thumbnailImageUrl", item.image).put("available", item.available));
        }
        out.put("results", results);
        JSONArray facets = new JSONArray();
        Catalogue.facets(found).forEach((field, counts) -> {
            JSONArray values = new JSONArray();
            List<String> chosen = filters.get(field);
            try {
                for (Map.Entry<String, Integer> v : counts.entrySet()) {
                    values.put(new JSONObject().put("type", "value").put("value", v.getKey()).put("label", v.getKey())
                            .put("count", v.getValue()).put("active", chosen != null && chosen.contains(v.getKey())));
                }
                facets.put(new JSONObject().put("field", field).put("label", label(field)).put("multiple", "or").put("values", values));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        if (!found.isEmpty()) {
            JSONArray range = new JSONArray().put(Catalogue.lowest(found)).put(Catalogue.highest(found));
            facets.put(new JSONObject().put("field", "price").put("label", "Price").put("type", "slider").put("range", range).put("step", 1));
        }
        out.put("facets", facets);
        return out.put("query", new JSONObject().put("original", call.param("q")));
    }

    private static JSONObject sortOption(String field, String direction, String label) throws JSONException {
        return new JSONObject().put("field", field).put("direction", direction).put("label", label);
    }

    static String label(String field) {
        switch (field) {
            case "vendor": return "Brand";
            case "product_type": return "Product Type";
            case "tags": return "Tags";
            default: return field.substring(0, 1).toUpperCase(Locale.ROOT) + field.substring(1);
        }
    }
}
