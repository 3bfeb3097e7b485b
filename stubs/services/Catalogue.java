// The product catalogue of storefront/catalogue.json as the search-service replacements (SearchSpring, Boost,
// Searchanise) index it: full-text matching, collections, facet values and counts, price ranges, sorting and paging.
package services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Catalogue {
    private Catalogue() {}

    /** One product as the search services see it. */
    static final class Item {
        String id, gid, handle, title, vendor, type, description, created, image;
        double minPrice = Double.MAX_VALUE, maxPrice;
        Double compareAt;
        boolean available;
        final List<String> tags = new ArrayList<>(), collections = new ArrayList<>(), codes = new ArrayList<>();
        final JsonArray variants = new JsonArray();
        /** Facet field (vendor, product_type, tags, and each option by its lower-case name) to values. */
        final Map<String, List<String>> fields = new LinkedHashMap<>();
        String text;

        String url() {
            return "/products/" + handle;
        }
    }

    private static List<Item> items;

    static synchronized List<Item> items() {
        if (items == null) items = load();
        return items;
    }

    private static List<Item> load() {
        JsonObject catalogue;
        try (Reader in = new InputStreamReader(Catalogue.class.getResourceAsStream("/storefront/catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("storefront/catalogue.json not found", e);
        }
        List<Item> out = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            Item item = new Item();
            item.gid = p.get("id").getAsString();
            item.id = item.gid.substring(item.gid.lastIndexOf('/') + 1);
            item.handle = p.get("handle").getAsString();
            item.title = p.get("title").getAsString();
            item.vendor = p.get("vendor").getAsString();
            item.type = p.get("productType").getAsString();
            item.description = p.get("description").getAsString();
            item.created = p.get("createdAt").getAsString();
            JsonArray images = p.getAsJsonArray("images");
            if (images != null && images.size() > 0) item.image = images.get(0).getAsJsonObject().get("url").getAsString();
            p.getAsJsonArray("tags").forEach(t -> item.tags.add(t.getAsString()));
            field(item, "vendor", item.vendor);
            field(item, "product_type", item.type);
            item.tags.forEach(t -> field(item, "tags", t));
            for (JsonElement o : p.getAsJsonArray("options")) {
                String name = o.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT);
                o.getAsJsonObject().getAsJsonArray("values").forEach(v -> field(item, name, v.getAsString()));
            }
            for (JsonElement v : p.getAsJsonArray("variants")) {
                JsonObject variant = v.getAsJsonObject();
                double price = Double.parseDouble(variant.get("price").getAsString());
                item.minPrice = Math.min(item.minPrice, price);
                item.maxPrice = Math.max(item.maxPrice, price);
                JsonElement compare = variant.get("compareAtPrice");
                if (compare != null && !compare.isJsonNull()) item.compareAt = Double.parseDouble(compare.getAsString());
                item.available |= variant.get("availableForSale").getAsBoolean();
                for (String code : new String[] {"sku", "barcode"}) {
                    if (variant.has(code) && !variant.get(code).isJsonNull()) item.codes.add(variant.get(code).getAsString());
                }
                item.variants.add(variant);
            }
            item.text = String.join(" ", item.title, item.vendor, item.type, item.description, String.join(" ", item.tags),
                    String.join(" ", item.codes)).toLowerCase(Locale.ROOT);
            out.add(item);
        }
        for (JsonElement e : catalogue.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            String gid = c.get("id").getAsString();
            for (JsonElement handle : c.getAsJsonArray("products")) {
                for (Item item : out) {
                    if (item.handle.equals(handle.getAsString())) {
                        item.collections.add(gid.substring(gid.lastIndexOf('/') + 1));
                        item.collections.add(c.get("handle").getAsString());
                    }
                }
            }
        }
        return out;
    }

    private static void field(Item item, String name, String value) {
        List<String> values = item.fields.computeIfAbsent(name, k -> new ArrayList<>());
        if (!values.contains(value)) values.add(value);
    }

    /** Every word of the query starts a word of the product's text (title, vendor, type, description, tags, codes). */
    static boolean matches(Item item, String query) {
        if (query == null || query.trim().isEmpty()) return true;
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!(" " + item.text.replaceAll("[^\\p{L}\\p{N}-]+", " ")).contains(" " + word)) return false;
        }
        return true;
    }

    /** In the collection given by its id (numeric or global) or handle; no collection means all. */
    static boolean inCollection(Item item, String collection) {
        if (collection == null || collection.isEmpty()) return true;
        return item.collections.contains(collection.substring(collection.lastIndexOf('/') + 1));
    }

    /** Whether the product has that value of the facet field (price takes "min:max" or "min,max"). */
    static boolean has(Item item, String field, String value) {
        if (field.equals("price")) {
            String[] bounds = value.split("[:,]", -1);
            double min = bounds[0].isEmpty() ? 0 : Double.parseDouble(bounds[0]);
            double max = bounds.length < 2 || bounds[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(bounds[1]);
            return item.maxPrice >= min && item.minPrice <= max;
        }
        if (field.equals("available") || field.equals("stock_status")) {
            return item.available == (value.equals("true") || value.equalsIgnoreCase("In Stock"));
        }
        List<String> values = item.fields.get(field);
        if (values == null) return false;
        for (String v : values) if (v.equalsIgnoreCase(value)) return true;
        return false;
    }

    /**
     * The products matching the query in the collection that pass every filter (values of one field are
     * alternatives, different fields must all hold), in the order asked for.
     */
    static List<Item> search(String query, String collection, Map<String, List<String>> filters, Comparator<Item> order) {
        List<Item> out = new ArrayList<>();
        for (Item item : items()) {
            if (!matches(item, query) || !inCollection(item, collection)) continue;
            boolean passes = true;
            for (Map.Entry<String, List<String>> filter : filters.entrySet()) {
                boolean any = false;
                for (String value : filter.getValue()) any |= has(item, filter.getKey(), value);
                passes &= any;
            }
            if (passes) out.add(item);
        }
        if (order != null) out.sort(order);
        return out;
    }

    /** The sort by a field name (price, title, name, created, date, vendor); null keeps the catalogue's order. */
    static Comparator<Item> order(String field, boolean descending) {
        if (field == null) return null;
        String f = field.toLowerCase(Locale.ROOT);
        Comparator<Item> by = f.contains("price") ? Comparator.comparingDouble(i -> i.minPrice)
                : f.contains("title") || f.contains("name") ? Comparator.comparing(i -> i.title.toLowerCase(Locale.ROOT))
                : f.contains("created") || f.contains("date") ? Comparator.comparing(i -> i.created)
                : f.contains("vendor") ? Comparator.comparing(i -> i.vendor) : null;
        return by != null && descending ? by.reversed() : by;
    }

    /** The products from index from, at most size of them. */
    static List<Item> page(List<Item> all, int from, int size) {
        return all.subList(Math.min(Math.max(from, 0), all.size()), Math.min(Math.max(from, 0) + Math.max(size, 0), all.size()));
    }

    /** For each facet field, its values with how many of the products have them, in first-seen order. */
    static Map<String, Map<String, Integer>> facets(List<Item> found) {
        Map<String, Map<String, Integer>> out = new LinkedHashMap<>();
        for (Item item : found) {
            for (Map.Entry<String, List<String>> field : item.fields.entrySet()) {
                for (String value : field.getValue()) out.computeIfAbsent(field.getKey(), k -> new LinkedHashMap<>()).merge(value, 1, Integer::sum);
            }
        }
        return out;
    }

    static double lowest(List<Item> found) {
        return found.stream().mapToDouble(i -> i.minPrice).min().orElse(0);
    }

    static double highest(List<Item> found) {
        return found.stream().mapToDouble(i -> i.maxPrice).max().orElse(0);
    }

    /**
     * Query suggestions: the titles, types, vendors and tags (lower case) that have a word starting with the
     * query's last word and hold its other words, in catalogue order.
     */
    static List<String> suggestions(String query, int limit) {
        Set<String> out = new LinkedHashSet<>();
        if (query == null || query.trim().isEmpty()) return new ArrayList<>(out);
        Predicate<String> fits = term -> {
            Item probe = new Item();
            probe.text = term;
            return matches(probe, query);
        };
        for (Item item : items()) {
            List<String> terms = new ArrayList<>(List.of(item.title, item.type, item.vendor));
            terms.addAll(item.tags);
            for (String term : terms) {
                String t = term.toLowerCase(Locale.ROOT);
                if (out.size() < limit && fits.test(t)) out.add(t);
            }
        }
        return new ArrayList<>(out);
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
