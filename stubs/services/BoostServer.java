// Replacement for Boost Commerce's product filter and search API (services.mybcapps.com), in process, over
// storefront/catalogue.json: /bc-sf-filter/filter and /bc-sf-filter/search (shop, q, collection_scope, pf_* filters
// such as pf_v_vendor=Belrito or pf_p_price=10:50, sort=price-ascending and the like, page, limit,
// product_available) answer total_product, products and the filter tree; /bc-sf-filter/search/suggest answers
// query suggestions with the matching products and collections.
package services;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BoostServer {
    private BoostServer() {}

    /** Boost's filter option ids for the catalogue's facet fields. */
    private static String optionId(String field) {
        switch (field) {
            case "vendor": return "pf_v_vendor";
            case "product_type": return "pf_pt_product_type";
            case "tags": return "pf_t_tag";
            default: return "pf_opt_" + field;
        }
    }

    private static String field(String optionId) {
        switch (optionId) {
            case "pf_v_vendor": return "vendor";
            case "pf_pt_product_type": return "product_type";
            case "pf_t_tag": return "tags";
            case "pf_p_price": return "price";
            default: return optionId.startsWith("pf_opt_") ? optionId.substring("pf_opt_".length()) : null;
        }
    }

    static Hosts.Answer answer(Hosts.Call call) throws JSONException {
        // Any non-empty shop is accepted and answered from the one bundled catalogue, whereas the
        // real Boost service serves the catalogue of the shop named.
        if (call.param("shop") == null || call.param("shop").isEmpty()) return Hosts.Answer.json(400, new JSONObject().put("error", "shop is required"));
        String path = call.url.getPath();
        if (!path.equals("/bc-sf-filter/filter") && !path.equals("/bc-sf-filter/search") && !path.equals("/bc-sf-filter/search/suggest")) {
            return Hosts.Answer.json(404, new JSONObject().put("error", "Not found"));
        }
        Map<String, List<String>> filters = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> p : call.params.entrySet()) {
            String field = field(p.getKey().replace("[]", ""));
            if (field != null) filters.computeIfAbsent(field, f -> new ArrayList<>()).addAll(p.getValue());
        }
        if ("true".equals(call.param("product_available"))) filters.put("available", List.of("true"));
        String sort = call.param("sort");
        List<Catalogue.Item> found = Catalogue.search(path.equals("/bc-sf-filter/filter") ? null : call.param("q"),
                call.param("collection_scope"), filters, sort == null ? null : Catalogue.order(sort.split("-")[0], sort.endsWith("descending")));
        if (path.endsWith("/suggest")) {
            JSONArray suggestions = new JSONArray(Catalogue.suggestions(call.param("q"), 10));
            JSONArray products = new JSONArray();
            for (Catalogue.Item item : Catalogue.page(found, 0, 6)) products.put(product(item));
            return Hosts.Answer.json(200, new JSONObject().put("suggestions", suggestions).put("products", products)
                    .put("total_product", found.size()).put("collections", new JSONArray()).put("pages", new JSONArray()));
        }
        int limit = Math.max(1, call.intParam("limit", 24));
        int page = Math.max(1, call.intParam("page", 1));
        JSONArray products = new JSONArray();
        for (Catalogue.Item item : Catalogue.page(found, (page - 1) * limit, limit)) products.put(product(item));
        JSONArray options = new JSONArray();
        for (Map.Entry<String, Map<String, Integer>> facet : Catalogue.facets(found).entrySet()) {
            JSONArray values = new JSONArray();
            for (Map.Entry<String, Integer> v : facet.getValue().entrySet()) values.put(new JSONObject().put("key", v.getKey()).put("doc_count", v.getValue()));
            options.put(new JSONObject().put("filterOptionId", optionId(facet.getKey())).put("label", SearchSpringServer.label(facet.getKey()))
                    .put("filterType", facet.getKey().equals("vendor") ? "vendor" : "list").put("displayType", "list").put("values", values));
        }
        if (!found.isEmpty()) {
            options.put(new JSONObject().put("filterOptionId", "pf_p_price").put("label", "Price").put("filterType", "price").put("displayType", "range")
                    .put("values", new JSONObject().put("min", Catalogue.lowest(found)).put("max", Catalogue.highest(found))));
        }
        return Hosts.Answer.json(200, new JSONObject().put("total_product", found.size()).put("total_collection", 0).put("total_page", 0)
                .put("products", products).put("filter", new JSONObject().put("options", options))
                .put("event_type", path.endsWith("/filter") ? "filter" : "search"));
    }

    private static JSONObject product(Catalogue.Item item) throws JSONException {
        JSONArray variants = new JSONArray();
        item.variants.forEach(v -> {
            try {
                variants.put(new JSONObject(v.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        return new JSONObject().put("id", Long.parseLong(item.id)).put("title", item.title).put("handle", item.handle)
                .put("vendor", item.vendor).put("product_type", item.type).put("tags", new JSONArray(item.tags))
                .put("price_min", item.minPrice).put("price_max", item.maxPrice).put("compare_at_price_min", item.compareAt)
                .put("available", item.available).put("images_info", new JSONArray().put(new JSONObject().put("src", item.image)))
                .put("variants", variants);
    }
}
