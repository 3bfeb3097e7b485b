/*
 * Turns JSON answers in several search-service formats into app objects by trying each format's
 * field names in a fixed order, so one parser serves them all. Products become Product objects
 * with formatted prices. Paging data becomes a FilterResult, facets become a tree of FilterItem
 * values, and sort options become SortOption objects. Storefront filters are read through
 * AbstractResponse fields instead of JSON. Choices then flow back out: isSelected and
 * buildHierarchyItems decide which value rows show, and buildSelection groups chosen values by
 * key. Every method is static and keeps no state between calls.
 */
package app.filters;

import android.text.TextUtils;

import com.belrito.base.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.filter.FilterResult;
import app.filter.FilterSelection;
import app.model.AppSettings;
import app.model.SortOption;
import model.Product;
import com.shopify.graphql.support.AbstractResponse;

/**
 * Reads the answers of the search services the app can use (SearchSpring, Boost's bc-sf-filter,
 * Searchanise's searchserverapi): their products, paging, filters (facets) and sort options, and
 * turns the filter screen's choices into the selections the search screen keeps.
 */
public final class FilterUtils {
    private FilterUtils() {}

    /** The products of the answer, null when it carries no product list. */
    public static ArrayList<Product> parseProducts(JSONObject response) {
        // The first of results, products and items that holds an array wins; later keys are
        // ignored.
        JSONArray items = firstArray(response, "results", "products", "items");
        if (items == null) return null;
        ArrayList<Product> products = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            if (item != null) products.add(toProduct(item));
        }
        return products;
    }

    private static Product toProduct(JSONObject item) {
        Product product = new Product();
        String id = firstString(item, "id", "product_id", "uid");
        product.id = id != null && id.matches("\\d+") ? "gid://shopify/Product/" + id : id;
        product.title = firstString(item, "title", "name");
        product.vendor = firstString(item, "vendor", "brand");
        product.productType = firstString(item, "product_type", "productType");
        product.url = firstString(item, "url", "link");
        product.handle = firstString(item, "handle");
        if (product.handle == null && product.url != null && product.url.contains("/products/")) {
            // Without a handle, the URL segment after the last /products/ is used, cut at the
            // first ?, # or /. For example, …/products/red-shoe?variant=1 gives red-shoe. A URL
            // ending in /products/ gives an empty handle.
            product.handle = product.url.substring(product.url.lastIndexOf("/products/") + "/products/".length()).split("[?#/]")[0];
        }
        // Any of these keys may hold an object instead of a string; firstString then takes that
        // object's src.
        product.imageUrl = firstString(item, "imageUrl", "thumbnailImageUrl", "image_link", "image");
        JSONArray images = item.optJSONArray("images_info");
        // Falls back to the src of the first images_info entry. The null default leaves imageUrl
        // null when src is absent.
        if (product.imageUrl == null && images != null && images.optJSONObject(0) != null) {
            product.imageUrl = images.optJSONObject(0).optString("src", null);
        }
        // Keys are tried in order, and a value that does not parse as a number is passed over, so
        // price is used before price_min.
        product.price = firstNumber(item, "price", "price_min");
        product.compareAtPrice = firstNumber(item, "msrp", "compare_at_price_min", "list_price");
        // An answer without an available flag counts the product as for sale.
        product.availableForSale = item.optBoolean("available", true);
        // The currency comes from the app settings, never from the answer, so every price is
        // formatted in the configured currency.
        product.currency = AppSettings.getCurrencyCode();
        if (product.price != null) product.formattedPrice = AppUtils.formatPrice(product.price, product.currency);
        // The struck-out price shows only when it is strictly higher: compare 100 with price 80
        // gives both. Equal or missing values leave formattedOriginalPrice unset.
        if (product.compareAtPrice != null && product.price != null && product.compareAtPrice > product.price) {
            product.formattedOriginalPrice = AppUtils.formatPrice(product.compareAtPrice, product.currency);
        }
        return product;
    }

    /** How many products a result list holds; none for null. */
    public static int getItemCount(List<?> products) {
        return products != null ? products.size() : 0;
    }

    /** Whether a page follows, by the answer's own paging data (cursor or next page). */
    public static boolean hasNextPage(JSONObject response) {
        // Checks run from most to least explicit. A pageInfo object decides alone; next comes a
        // pagination nextPage above zero, then the count-based paging.
        if (response == null) return false;
        JSONObject pageInfo = response.optJSONObject("pageInfo");
        if (pageInfo != null) return pageInfo.optBoolean("hasNextPage");
        JSONObject pagination = response.optJSONObject("pagination");
        if (pagination != null && pagination.has("nextPage")) return pagination.optInt("nextPage") > 0;
        // Page 0 stands for the first page here, because the last branch of getPageResult uses
        // max(page, 1).
        return getPageResult(response, 0).hasNext;
    }

    /**
     * Paging of the answer to the request for page: the total, and whether another page follows
     * (SearchSpring's page count, Searchanise's start index, or Boost's 1-based pages).
     */
    public static FilterResult getPageResult(JSONObject response, int page) {
        if (response == null) return new FilterResult(false, 0);
        // A pagination object means page numbers, and currentPage falls back to the requested
        // page. For example, currentPage 2 of totalPages 3 gives true; a missing totalPages counts
        // as 0, so no page follows.
        JSONObject pagination = response.optJSONObject("pagination");
        if (pagination != null) {
            int total = pagination.optInt("totalResults");
            int current = pagination.optInt("currentPage", page);
            return new FilterResult(current < pagination.optInt("totalPages"), total);
        }
        // The app's page size is only a default; the start-index format prefers the answer's own
        // itemsPerPage.
        int pageSize = AppUtils.getPageSize();
        if (response.has("totalItems")) {
            int total = response.optInt("totalItems");
            // Items shown so far are the start index plus one page. For example, startIndex 20
            // with 20 per page gives 40, which is below a total of 45, so another page follows.
            int shown = response.optInt("startIndex") + response.optInt("itemsPerPage", pageSize);
            return new FilterResult(shown < total, total);
        }
        // Otherwise pages are 1-based. For example, page 2 at 20 per page covers 40 products,
        // which is fewer than a total_product of 45. A missing total reads as 0 and ends paging.
        int total = response.optInt("total_product");
        return new FilterResult(Math.max(page, 1) * pageSize < total, total);
    }

    /** The filters (facets) of the answer, each with its values. */
    public static ArrayList<FilterItem> parseFilters(JSONObject response) {
        ArrayList<FilterItem> filters = new ArrayList<>();
        // Never returns null: an absent answer or absent facets give an empty list.
        if (response == null) return filters;
        JSONArray facets = response.optJSONArray("facets");
        JSONObject boost = response.optJSONObject("filter");
        // Top-level facets win; the filter object's options are read only when there are none.
        if (facets == null && boost != null) facets = boost.optJSONArray("options");
        if (facets == null) return filters;
        for (int i = 0; i < facets.length(); i++) {
            JSONObject facet = facets.optJSONObject(i);
            if (facet == null) continue;
            FilterItem filter = new FilterItem();
            filter.key = firstString(facet, "field", "attribute", "filterOptionId");
            filter.id = filter.key;
            filter.name = firstString(facet, "label", "title", "displayName");
            String type = firstString(facet, "type", "filterType", "displayType");
            // Types are lowercased with the root locale, so LIST and list are the same; a facet
            // with no type is a list.
            filter.type = type != null ? type.toLowerCase(Locale.ROOT) : "list";
            filter.showExactRating = facet.optBoolean("showExactRating");
            // Values are read before the key check, but a filter with no key is dropped whole,
            // values included.
            addValues(filter, firstArray(facet, "values", "buckets"), filter.key, filter.type);
            if (filter.key != null) filters.add(filter);
        }
        return filters;
    }

    /**
     * The Storefront's filters (Filter: id, label, type, values with label and input) as filter
     * items; a value carries its ProductFilter input, which the search query takes as it is.
     */
    public static ArrayList<FilterItem> parseShopifyFilters(List<?> shopifyFilters) {
        ArrayList<FilterItem> filters = new ArrayList<>();
        // A null list gives an empty one, and entries that are not AbstractResponse objects are
        // skipped.
        if (shopifyFilters == null) return filters;
        for (Object entry : shopifyFilters) {
            if (!(entry instanceof AbstractResponse)) continue;
            AbstractResponse shopifyFilter = (AbstractResponse) entry;
            FilterItem filter = new FilterItem();
            // If get returns null, String.valueOf gives the text null, so id, label and input are
            // never Java null.
            filter.id = String.valueOf(shopifyFilter.get("id"));
            filter.key = filter.id;
            filter.name = String.valueOf(shopifyFilter.get("label"));
            String type = String.valueOf(shopifyFilter.get("type")).toLowerCase(Locale.ROOT);
            String id = filter.id.toLowerCase(Locale.ROOT);
            // The Storefront type decides only ranges. Other kinds come from the lowercased id,
            // checked in this order, so an id containing both vendor and color becomes vendor.
            filter.type = type.contains("range") ? "range" : id.contains("vendor") ? "vendor"
                    : id.contains("color") || id.contains("colour") ? "color" : id.contains("rating") ? "rating" : "list";
            Object values = shopifyFilter.get("values");
            if (values instanceof List) {
                for (Object valueEntry : (List<?>) values) {
                    if (!(valueEntry instanceof AbstractResponse)) continue;
                    AbstractResponse shopifyValue = (AbstractResponse) valueEntry;
                    FilterItem value = new FilterItem();
                    // Each value takes its parent's key and type, so isSelected and buildSelection
                    // can match and group it.
                    value.key = filter.key;
                    value.type = filter.type;
                    value.id = String.valueOf(shopifyValue.get("id"));
                    value.name = String.valueOf(shopifyValue.get("label"));
                    value.value = String.valueOf(shopifyValue.get("input"));
                    filter.values.add(value);
                }
            }
            filters.add(filter);
        }
        return filters;
    }

    private static void addValues(FilterItem parent, JSONArray values, String key, String type) {
        // A missing array adds nothing, and the parent keeps the values it already has.
        if (values == null) return;
        for (int i = 0; i < values.length(); i++) {
            JSONObject value = values.optJSONObject(i);
            if (value == null) continue;
            FilterItem item = new FilterItem();
            item.key = key;
            item.type = type;
            item.value = firstString(value, "value", "key", "handle");
            // A range bucket without a plain value is written as low:high, so low 10 and high 50
            // give 10:50.
            if (item.value == null && value.has("low")) item.value = value.optString("low") + ":" + value.optString("high");
            item.name = firstString(value, "label", "title", "displayName");
            // A value without a name is shown by its value text.
            if (item.name == null) item.name = item.value;
            // The id joins key and value with =, for example price=10:50.
            item.id = key + "=" + item.value;
            // Children keep the top filter's key and type at every depth, so a chosen child
            // matches under that key. Nesting depth has no limit.
            addValues(item, firstArray(value, "values", "children", "buckets"), key, type);
            parent.values.add(item);
        }
    }

    /**
     * The rows of a hierarchy filter: its top values, and below each chosen value its children, so
     * the user can go one level deeper. With no products left and nothing chosen there is nothing to
     * offer.
     */
    public static ArrayList<FilterItem> buildHierarchyItems(FilterItem filter, List<FilterItem> selected, int count) {
        ArrayList<FilterItem> rows = new ArrayList<>();
        // A null filter gives no rows. With count 0, rows are still built when any value at any
        // depth is chosen.
        if (filter == null || (count == 0 && !hasSelection(filter, selected))) return rows;
        addHierarchyRows(filter.values, selected, rows);
        return rows;
    }

    /**
     * Works depth-first, in the filter's order. A value is listed, then its children only if it or
     * one of its descendants is chosen. With A chosen and B not, the rows are A, A's children,
     * then B.
     */
    private static void addHierarchyRows(List<FilterItem> values, List<FilterItem> selected, ArrayList<FilterItem> rows) {
        for (FilterItem value : values) {
            rows.add(value);
            if (isSelected(value, selected) || hasSelection(value, selected)) addHierarchyRows(value.values, selected, rows);
        }
    }

    /**
     * Looks only below parent, at every depth; the parent's own selection is not counted.
     */
    private static boolean hasSelection(FilterItem parent, List<FilterItem> selected) {
        for (FilterItem value : parent.values) {
            if (isSelected(value, selected) || hasSelection(value, selected)) return true;
        }
        return false;
    }

    /** Whether that value of a filter is among the chosen ones (same key and value). */
    public static boolean isSelected(FilterItem value, List<FilterItem> selected) {
        // TextUtils.equals makes two null keys or two null values count as equal. Ids and names
        // are not compared.
        if (selected == null) return false;
        for (FilterItem item : selected) {
            if (TextUtils.equals(item.key, value.key) && TextUtils.equals(item.value, value.value)) return true;
        }
        return false;
    }

    /** The chosen filter values grouped by filter key, in the order they were chosen. */
    public static ArrayList<FilterSelection> buildSelection(List<?> values) {
        // LinkedHashMap keeps keys in first-seen order, and items that are not FilterItem are
        // skipped. A group takes its type from its first item, and repeated values stay in the
        // list.
        Map<String, FilterSelection> byKey = new LinkedHashMap<>();
        if (values != null) {
            for (Object value : values) {
                if (!(value instanceof FilterItem)) continue;
                FilterItem item = (FilterItem) value;
                FilterSelection selection = byKey.get(item.key);
                if (selection == null) {
                    selection = new FilterSelection(item.key, item.type);
                    byKey.put(item.key, selection);
                }
                selection.values.add(item.value);
            }
        }
        return new ArrayList<>(byKey.values());
    }

    /**
     * The sort options the search service offers (SearchSpring's sorting.options): the field as
     * node, descending for "desc".
     */
    public static ArrayList<SortOption> parseSortList(JSONObject filterData) {
        ArrayList<SortOption> sorts = new ArrayList<>();
        JSONObject sorting = filterData != null ? filterData.optJSONObject("sorting") : null;
        JSONArray options = sorting != null ? sorting.optJSONArray("options") : null;
        if (options == null) return sorts;
        for (int i = 0; i < options.length(); i++) {
            JSONObject option = options.optJSONObject(i);
            if (option == null) continue;
            SortOption sort = new SortOption();
            // A missing label or field gives an empty string, not null.
            sort.title = option.optString("label");
            sort.node = option.optString("field");
            // Direction is compared case-insensitively, so DESC also means descending. Anything
            // else, including no direction, is ascending, and reverse always equals descending.
            sort.descending = "desc".equalsIgnoreCase(option.optString("direction"));
            sort.reverse = sort.descending;
            sorts.add(sort);
        }
        return sorts;
    }

    private static JSONArray firstArray(JSONObject json, String... names) {
        // Returns the array under the first name that holds one. A value of any other type under a
        // name is passed over, and a null json gives null.
        if (json == null) return null;
        for (String name : names) {
            JSONArray array = json.optJSONArray(name);
            if (array != null) return array;
        }
        return null;
    }

    private static String firstString(JSONObject json, String... names) {
        for (String name : names) {
            // json must be non-null, and every caller here passes a checked object. A nested
            // object stands for its src. JSON null or empty text is passed over, so the next name
            // is tried.
            Object value = json.opt(name);
            if (value instanceof JSONObject) value = ((JSONObject) value).opt("src");
            // Numbers and booleans come back as text: 123 gives "123".
            if (value != null && value != JSONObject.NULL && !TextUtils.isEmpty(value.toString())) return value.toString();
        }
        return null;
    }

    private static Double firstNumber(JSONObject json, String... names) {
        for (String name : names) {
            // Each name is read as text first, so "12.50" and the number 12.5 both parse. "$12"
            // fails, and the next name is tried. Null means no name gave a number.
            String value = firstString(json, name);
            if (value == null) continue;
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException notANumber) {
                // the next name
            }
        }
        return null;
    }
}
