// Stand-in for the Shopify Storefront API server, in process: executes the GraphQL text the app wrote against the
// catalogue in storefront/catalogue.json plus the customers, tokens, checkouts and orders that mutations change; prices
// come in the currency of the query's @inContext country (catalogue.json markets and exchange rates). It also answers a
// checkout's REST delivery options (the shop's pickup locations), which services.Hosts routes here.
package storefront;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Error;
import com.shopify.graphql.support.ID;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.joda.time.DateTime;

import storefront.GraphQl.Field;

@SuppressWarnings("unchecked")
public final class StorefrontServer {
    private static StorefrontServer instance;

    /** Field types by "Type.field" or by field name alone; XConnection/XEdge types derive their edges and nodes. */
    private static final Map<String, String> TYPES = new HashMap<>();
    private static final Set<String> INTERFACES = Set.of("Node", "DiscountApplication", "SearchResultItem",
            "PricingValue", "HasMetafields", "DisplayableError", "Merchandise", "OnlineStorePublishable");

    static {
        String[] table = {
            "MoneyV2:price,compareAtPrice,totalPrice,subtotalPrice,totalTax,paymentDue,lineItemsSubtotalPrice,balance,"
                + "amountUsed,presentmentAmountUsed,allocatedAmount,originalTotalPrice,discountedTotalPrice,"
                + "totalShippingPrice,minVariantPrice,maxVariantPrice,unitPrice,Payment.amount",
            "Image:image,featuredImage,previewImage", "ImageConnection:images", "ProductVariantConnection:variants",
            "MediaConnection:Product.media", "VideoSource:Video.sources", "Model3dSource:Model3d.sources",
            "ProductVariant:variant", "Product:product,productByHandle,productRecommendations,PredictiveSearchResult.products",
            "ProductConnection:products", "Collection:collection,collectionByHandle,PredictiveSearchResult.collections",
            "CollectionConnection:collections", "MailingAddress:shippingAddress,defaultAddress,customerAddress",
            "MailingAddressConnection:addresses", "OrderConnection:orders", "Order:order", "Checkout:checkout",
            "CheckoutLineItemConnection:Checkout.lineItems", "OrderLineItemConnection:Order.lineItems",
            "AvailableShippingRates:availableShippingRates", "ShippingRate:shippingLine,shippingRates",
            "AppliedGiftCard:appliedGiftCards", "DiscountApplicationConnection:discountApplications",
            "DiscountAllocation:discountAllocations", "CheckoutUserError:checkoutUserErrors,userErrors",
            "CustomerUserError:customerUserErrors", "CustomerAccessToken:customerAccessToken", "Customer:customer",
            "Shop:shop", "Domain:primaryDomain", "ShopPaymentSettings:paymentSettings", "Blog:blog,blogByHandle",
            "BlogConnection:blogs", "Article:articleByHandle,PredictiveSearchResult.articles",
            "ArticleConnection:articles", "ArticleAuthor:authorV2", "Page:page,pageByHandle,PredictiveSearchResult.pages",
            "PageConnection:pages", "PageInfo:pageInfo", "SEO:seo", "SelectedOption:selectedOptions",
            "ProductOption:options", "Metafield:metafield,metafields", "ProductPriceRange:priceRange",
            "SearchResultItemConnection:search", "Filter:productFilters,filters", "FilterValue:Filter.values",
            "PredictiveSearchResult:predictiveSearch", "SearchQuerySuggestion:queries",
            "CheckoutBuyerIdentity:buyerIdentity", "Attribute:customAttributes", "Payment:payment",
            "Node:node,nodes"};
        for (String row : table) {
            String[] typeAndFields = row.split(":");
            for (String field : typeAndFields[1].split(",")) TYPES.put(field, typeAndFields[0]);
        }
    }

    private final JsonObject data;
    private final Map<String, JsonObject> index = new HashMap<>();
    private final Map<String, JsonObject> checkouts = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    /** The shops of catalogue.json by storefront access token, and the one the running request asked. */
    private final Map<String, JsonObject> shops = new HashMap<>();
    private JsonObject current;
    /** The currency the running request is answered in, from its @inContext country. */
    private String presentment;
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;
    private int orderNumber = 1000;

    public static synchronized StorefrontServer get() {
        if (instance == null) instance = new StorefrontServer(load());
        return instance;
    }

    /** Reads storefront/catalogue.json from the class path, else from stubs/ under the working directory. */
    private static JsonObject load() {
        try (InputStream in = StorefrontServer.class.getResourceAsStream("catalogue.json")) {
            if (in != null) return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            File f = new File(System.getProperty("user.dir"), "stubs/storefront/catalogue.json");
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("storefront/catalogue.json not found", e);
        }
    }

    private StorefrontServer(JsonObject data) {
        this.data = data;
        data.getAsJsonObject("shop").addProperty("__typename", "Shop");
        for (JsonObject s : list("shops")) {
            JsonObject shop = data.getAsJsonObject("shop").deepCopy();
            shop.add("name", s.get("name"));
            shop.add("moneyFormat", s.get("moneyFormat"));
            shop.getAsJsonObject("primaryDomain").add("host", s.get("domain"));
            shop.getAsJsonObject("primaryDomain").addProperty("url", "https://" + s.get("domain").getAsString());
            shop.getAsJsonObject("paymentSettings").add("currencyCode", s.get("currencyCode"));
            shop.getAsJsonObject("paymentSettings").add("countryCode", s.get("countryCode"));
            shops.put(s.get("storefrontAccessToken").getAsString() + "@" + s.get("domain").getAsString(), shop);
        }
        for (JsonObject p : list("products")) {
            typed(p, "Product");
            BigDecimal min = null, max = null;
            boolean available = false;
            for (JsonObject v : list(p, "variants")) {
                typed(v, "ProductVariant").add("product", p);
                if (v.has("image")) v.add("image", find(list(p, "images"), "id", v.get("image").getAsString()));
                else if (list(p, "images").size() > 0) v.add("image", list(p, "images").get(0));
                BigDecimal price = amount(v.get("price"));
                min = min == null || price.compareTo(min) < 0 ? price : min;
                max = max == null || price.compareTo(max) > 0 ? price : max;
                available |= v.get("availableForSale").getAsBoolean();
            }
            for (JsonObject i : list(p, "images")) typed(i, "Image");
            if (list(p, "images").size() > 0) p.add("featuredImage", list(p, "images").get(0));
            // A product's media: its pictures (MediaImage), unless the catalogue lists its media itself.
            if (!p.has("media")) {
                JsonArray media = new JsonArray();
                for (JsonObject i : list(p, "images")) media.add(obj("__typename", "MediaImage", "mediaContentType", "IMAGE", "image", i, "previewImage", i));
                p.add("media", media);
            }
            p.add("priceRange", obj("minVariantPrice", money(min), "maxVariantPrice", money(max)));
            p.addProperty("availableForSale", available);
            p.add("collections", new JsonArray());
        }
        for (JsonObject c : list("collections")) {
            JsonArray products = new JsonArray();
            for (JsonElement handle : typed(c, "Collection").getAsJsonArray("products")) {
                JsonObject p = find(list("products"), "handle", handle.getAsString());
                products.add(p);
                p.getAsJsonArray("collections").add(c);
            }
            c.add("products", products);
        }
        for (JsonObject b : list("blogs")) for (JsonObject a : list(typed(b, "Blog"), "articles")) typed(a, "Article").add("blog", b);
        for (JsonObject p : list("pages")) typed(p, "Page");
        for (JsonObject c : list("customers")) {
            passwords.put(typed(c, "Customer").get("id").getAsString(), c.remove("password").getAsString());
            for (JsonObject a : list(c, "addresses")) address(a);
            if (c.has("defaultAddress")) c.add("defaultAddress", index.get(c.get("defaultAddress").getAsString()));
            c.addProperty("displayName", c.get("firstName").getAsString() + " " + c.get("lastName").getAsString());
            for (JsonObject o : list(c, "orders")) {
                orderNumber = Math.max(orderNumber, typed(o, "Order").get("orderNumber").getAsInt());
                for (JsonObject li : list(o, "lineItems")) {
                    li.addProperty("__typename", "OrderLineItem");
                    li.add("variant", index.get(li.get("variant").getAsString()));
                }
            }
        }
    }

    // ---- execution -----------------------------------------------------------------------------------------------

    /**
     * Runs one operation for the shop of that domain and storefront access token, in its currency; a malformed
     * document or unknown root field gives errors and no data. An unknown shop or token is refused (HTTP 401).
     */
    public synchronized GraphResponse execute(String text, String shopDomain, String accessToken) {
        current = shops.get(accessToken + "@" + shopDomain);
        if (current == null) throw new IllegalStateException("HTTP 401: Invalid storefront access token for " + shopDomain);
        if (text == null) throw new IllegalArgumentException("No query");
        try {
            GraphQl doc = new GraphQl(text);
            List<Field> selections = doc.operation();
            presentment = presentment(doc.context.get("country"));
            String root = doc.mutation ? "Mutation" : "QueryRoot";
            return new GraphResponse(object(root, new JsonObject(), selections), Collections.emptyList());
        } catch (GraphQl.Error e) {
            return new GraphResponse(null, Collections.singletonList(new Error(e.getMessage())));
        }
    }

    private AbstractResponse<?> object(String type, JsonObject src, List<Field> selections) {
        String typeName = src.has("__typename") ? src.get("__typename").getAsString() : type;
        AbstractResponse<?> response = Storefront.response(typeName);
        fill(response, typeName, src, selections);
        return response;
    }

    private void fill(AbstractResponse<?> response, String type, JsonObject src, List<Field> selections) {
        for (Field f : selections) {
            if (f.onType != null) {
                // Any fragment on one of the listed interfaces is applied whatever the object's
                // type, whereas GraphQL applies it only when the type implements that interface.
                if (f.onType.equals(type) || INTERFACES.contains(f.onType)) fill(response, type, src, f.selections);
            } else if (f.name.equals("__typename")) {
                response.responseData.put(f.key(), type);
            } else {
                response.responseData.put(f.key(), value(typeOf(type, f.name), f, field(type, src, f)));
            }
        }
    }

    private static String typeOf(String parent, String field) {
        String type = TYPES.get(parent + "." + field);
        if (type == null && parent.equals("Mutation")) type = Character.toUpperCase(field.charAt(0)) + field.substring(1) + "Payload";
        if (type == null && parent.endsWith("Connection")) {
            String base = parent.substring(0, parent.length() - 10);
            type = field.equals("edges") ? base + "Edge" : field.equals("nodes") ? base : null;
        }
        if (type == null && parent.endsWith("Edge") && field.equals("node")) type = parent.substring(0, parent.length() - 4);
        return type != null ? type : TYPES.get(field);
    }

    private Object value(String type, Field f, JsonElement v) {
        if (v == null || v.isJsonNull()) return null;
        if (v.isJsonArray()) {
            if (type != null && type.endsWith("Connection")) return value(type, f, connection(v.getAsJsonArray(), f.args));
            ArrayList<Object> out = new ArrayList<>();
            for (JsonElement e : v.getAsJsonArray()) out.add(value(type, f, e));
            return out;
        }
        if ("MoneyV2".equals(type) && v.isJsonPrimitive()) v = obj("amount", presented(v), "currencyCode", currency());
        if (v.isJsonObject()) {
            if (f.selections == null) throw new GraphQl.Error("Field must have selections (field '" + f.name + "' returns " + type + ")");
            return object(type, v.getAsJsonObject(), f.selections);
        }
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) return p.getAsString().matches("-?\\d+") ? (Object) p.getAsInt() : p.getAsDouble();
        String text = p.getAsString();
        if (text.startsWith("gid://")) return new ID(text);
        if (text.matches("\\d{4}-\\d\\d-\\d\\dT.*")) return new DateTime(text);
        return text;
    }

    /** first/after/last/before/reverse paging of a list; product lists also get their filters. */
    private JsonObject connection(JsonArray all, Map<String, Object> args) {
        List<JsonElement> items = new ArrayList<>();
        all.forEach(items::add);
        if (Boolean.TRUE.equals(args.get("reverse"))) Collections.reverse(items);
        int from = args.get("after") != null ? cursor(args.get("after")) + 1 : 0;
        int to = args.get("before") != null ? cursor(args.get("before")) : items.size();
        if (args.get("first") != null) to = Math.min(to, from + ((Number) args.get("first")).intValue());
        if (args.get("last") != null) from = Math.max(from, to - ((Number) args.get("last")).intValue());
        from = Math.max(0, Math.min(from, items.size()));
        to = Math.max(from, Math.min(to, items.size()));
        JsonArray edges = new JsonArray(), nodes = new JsonArray();
        for (int i = from; i < to; i++) {
            // Cursors here are the word cursor plus the list position, so they stay meaningful
            // only while the list keeps its order; Shopify's cursors are opaque strings.
            edges.add(obj("cursor", "cursor" + i, "node", items.get(i)));
            nodes.add(items.get(i));
        }
        JsonObject c = obj("edges", edges, "nodes", nodes, "totalCount", items.size(), "pageInfo",
                obj("hasNextPage", to < items.size(), "hasPreviousPage", from > 0,
                        "startCursor", from < to ? "cursor" + from : null, "endCursor", from < to ? "cursor" + (to - 1) : null));
        if (!items.isEmpty() && items.stream().allMatch(e -> type(e).equals("Product"))) {
            JsonArray facets = facets(items);
            c.add("filters", facets);
            c.add("productFilters", facets);
        }
        return c;
    }

    private static int cursor(Object c) {
        try {
            return Integer.parseInt(String.valueOf(c).substring(6));
        } catch (RuntimeException e) {
            throw new GraphQl.Error("Invalid cursor " + c);
        }
    }

    // ---- query fields --------------------------------------------------------------------------------------------

    private JsonElement field(String type, JsonObject src, Field f) {
        Map<String, Object> args = f.args;
        switch (type + "." + f.name) {
            case "QueryRoot.shop": return shop();
            case "QueryRoot.node": return node(arg(args, "id"));
            case "QueryRoot.nodes": {
                JsonArray out = new JsonArray();
                for (Object id : (List<Object>) args.get("ids")) out.add(node((String) id));
                return out;
            }
            case "QueryRoot.product": case "QueryRoot.productByHandle": return one("products", args);
            case "QueryRoot.collection": case "QueryRoot.collectionByHandle": return one("collections", args);
            case "QueryRoot.blog": case "QueryRoot.blogByHandle": return one("blogs", args);
            case "QueryRoot.page": case "QueryRoot.pageByHandle": return one("pages", args);
            case "QueryRoot.collections": case "QueryRoot.blogs": case "QueryRoot.pages": return data.get(f.name);
            case "QueryRoot.articles": {
                JsonArray out = new JsonArray();
                for (JsonObject b : list("blogs")) b.getAsJsonArray("articles").forEach(out::add);
                return out;
            }
            case "QueryRoot.products": return products(list("products"), args, p -> matches(p, (String) args.get("query"), true));
            case "Collection.products": return products(list(src, "products"), args, p -> true);
            case "QueryRoot.search": return products(list("products"), args, p -> matches(p, (String) args.get("query"), false));
            case "QueryRoot.productRecommendations": return recommendations(arg(args, "productId"));
            case "QueryRoot.predictiveSearch": return predictive(args);
            case "QueryRoot.customer": return tokens.get(arg(args, "customerAccessToken"));
            case "Blog.articleByHandle": return find(list(src, "articles"), "handle", arg(args, "handle"));
            case "Product.onlineStoreUrl": return new JsonPrimitive("https://" + domain() + "/products/" + src.get("handle").getAsString());
            case "Page.onlineStoreUrl": return new JsonPrimitive("https://" + domain() + "/pages/" + src.get("handle").getAsString());
            default:
                if (type.equals("QueryRoot")) throw new GraphQl.Error("Field '" + f.name + "' doesn't exist on type 'QueryRoot'");
                if (type.equals("Mutation")) return mutation(f.name, args);
                if (f.name.equals("metafield")) return metafield(src, arg(args, "namespace"), arg(args, "key"));
                if (f.name.equals("metafields") && args.get("identifiers") != null) {
                    JsonArray out = new JsonArray();
                    for (Map<String, Object> id : (List<Map<String, Object>>) args.get("identifiers"))
                        out.add(metafield(src, (String) id.get("namespace"), (String) id.get("key")));
                    return out;
                }
                // Any field not handled above is read straight from the catalogue JSON, so an
                // unknown field or argument returns null here instead of the validation error
                // Shopify gives.
                return src.get(f.name);
        }
    }

    private JsonElement one(String list, Map<String, Object> args) {
        return args.get("id") != null ? index.get(arg(args, "id")) : find(list(list), "handle", arg(args, "handle"));
    }

    private JsonElement node(String id) {
        JsonObject c = checkouts.get(id);
        return c != null ? view(c) : index.get(id);
    }

    private JsonElement metafield(JsonObject src, String namespace, String key) {
        for (JsonObject m : list(src, "metafields"))
            if (m.get("namespace").getAsString().equals(namespace) && m.get("key").getAsString().equals(key)) return m;
        return JsonNull.INSTANCE;
    }

    /** Products matching the predicate and the product filters, sorted by sortKey (reverse is left to paging). */
    private JsonArray products(List<JsonObject> from, Map<String, Object> args, Predicate<JsonObject> match) {
        Object filters = args.containsKey("filters") ? args.get("filters") : args.get("productFilters");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : from) if (match.test(p) && filtered(p, (List<Map<String, Object>>) filters)) out.add(p);
        String key = String.valueOf(args.get("sortKey"));
        Comparator<JsonObject> by = key.equals("TITLE") ? Comparator.comparing(p -> string(p, "title"))
                : key.equals("PRICE") ? Comparator.comparing(p -> amount(p.getAsJsonObject("priceRange").get("minVariantPrice")))
                : key.startsWith("CREATED") ? Comparator.comparing(p -> string(p, "createdAt"))
                : key.equals("UPDATED_AT") ? Comparator.comparing(p -> string(p, "updatedAt"))
                : key.equals("PRODUCT_TYPE") ? Comparator.comparing(p -> string(p, "productType"))
                : key.equals("VENDOR") ? Comparator.comparing(p -> string(p, "vendor"))
                : key.equals("ID") ? Comparator.comparing(p -> string(p, "id")) : null;
        // Sort keys not listed above, such as RELEVANCE or BEST_SELLING, keep catalogue order
        // here, unlike Shopify, which ranks the results by them.
        if (by != null) out.sort(by);
        JsonArray arr = new JsonArray();
        out.forEach(arr::add);
        return arr;
    }

    /** Shopify search syntax: field:value terms (title, tag, product_type, vendor, available_for_sale, sku) and
     * plain words (title, description, type, vendor, tags or a variant SKU), all of which must match; words match as prefixes when prefix is set. */
    private static boolean matches(JsonObject p, String query, boolean fields) {
        if (query == null) return true;
        // Terms are only joined by AND; OR, NOT and parentheses from Shopify's search syntax are
        // not understood here and are matched as plain text like any other word.
        for (String term : query.trim().split("\\s+(AND\\s+)?")) {
            if (term.isEmpty()) continue;
            int colon = term.indexOf(':');
            String k = fields && colon > 0 ? term.substring(0, colon) : "", v = term.substring(colon + 1).replaceAll("^['\"]|['\"]$", "").toLowerCase(Locale.ROOT);
            String hay;
            switch (k) {
                case "title": hay = string(p, "title"); break;
                case "tag": hay = p.get("tags").toString(); v = "\"" + v + "\""; break;
                case "product_type": hay = string(p, "productType"); break;
                case "vendor": hay = string(p, "vendor"); break;
                case "available_for_sale": hay = String.valueOf(p.get("availableForSale")); break;
                case "sku": hay = p.get("variants").toString(); break;
                default:
                    v = term.toLowerCase(Locale.ROOT);
                    hay = string(p, "title") + " " + string(p, "description") + " " + string(p, "productType") + " " + string(p, "vendor") + " " + p.get("tags");
                    for (JsonObject variant : list(p, "variants")) hay += " " + string(variant, "sku");
            }
            if (!hay.toLowerCase(Locale.ROOT).contains(v)) return false;
        }
        return true;
    }

    /** ProductFilter inputs: filters of one kind are alternatives, different kinds must all hold. */
    private boolean filtered(JsonObject p, List<Map<String, Object>> filters) {
        if (filters == null) return true;
        Map<String, Boolean> kinds = new LinkedHashMap<>();
        for (Map<String, Object> f : filters) {
            String kind = f.keySet().iterator().next();
            Object v = f.get(kind);
            boolean ok;
            switch (kind) {
                case "available": ok = p.get("availableForSale").getAsBoolean() == (Boolean) v; break;
                case "productType": ok = v.equals(string(p, "productType")); break;
                case "productVendor": ok = v.equals(string(p, "vendor")); break;
                case "tag": ok = p.getAsJsonArray("tags").contains(new JsonPrimitive((String) v)); break;
                case "price": {
                    Map<String, Object> r = (Map<String, Object>) v;
                    BigDecimal min = amount(p.getAsJsonObject("priceRange").get("minVariantPrice"));
                    ok = (r.get("min") == null || min.doubleValue() >= ((Number) r.get("min")).doubleValue())
                            && (r.get("max") == null || min.doubleValue() <= ((Number) r.get("max")).doubleValue());
                    break;
                }
                case "variantOption": {
                    Map<String, Object> o = (Map<String, Object>) v;
                    kind += o.get("name");
                    ok = false;
                    for (JsonObject var : list(p, "variants"))
                        for (JsonObject so : list(var, "selectedOptions"))
                            ok |= string(so, "name").equals(o.get("name")) && string(so, "value").equals(o.get("value"));
                    break;
                }
                default: throw new GraphQl.Error("Unsupported product filter " + kind);
            }
            kinds.merge(kind, ok, Boolean::logicalOr);
        }
        return !kinds.containsValue(false);
    }

    /** The Filter list (with value counts and the ProductFilter input of each value) over the given products. */
    private JsonArray facets(List<JsonElement> products) {
        Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();
        Map<String, String> inputs = new HashMap<>();
        BigDecimal max = BigDecimal.ZERO;
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            boolean in = p.get("availableForSale").getAsBoolean();
            count(counts, inputs, "filter.v.availability|Availability", in ? "In stock" : "Out of stock", "{\"available\":" + in + "}");
            count(counts, inputs, "filter.p.product_type|Product type", string(p, "productType"), obj("productType", string(p, "productType")).toString());
            count(counts, inputs, "filter.p.vendor|Brand", string(p, "vendor"), obj("productVendor", string(p, "vendor")).toString());
            for (JsonObject o : list(p, "options"))
                for (JsonElement v : o.getAsJsonArray("values"))
                    count(counts, inputs, "filter.v.option." + string(o, "name").toLowerCase(Locale.ROOT) + "|" + string(o, "name"), v.getAsString(),
                            obj("variantOption", obj("name", string(o, "name"), "value", v.getAsString())).toString());
            max = max.max(amount(p.getAsJsonObject("priceRange").get("maxVariantPrice")));
        }
        JsonArray out = new JsonArray();
        counts.forEach((k, values) -> {
            String[] idLabel = k.split("\\|");
            JsonArray vs = new JsonArray();
            values.forEach((label, n) -> vs.add(obj("id", idLabel[0] + "." + label.toLowerCase(Locale.ROOT).replace(' ', '-'),
                    "label", label, "count", n, "input", inputs.get(k + label))));
            out.add(obj("id", idLabel[0], "label", idLabel[1], "type", "LIST", "values", vs));
        });
        String price = "{\"price\":{\"min\":0,\"max\":" + max + "}}";
        out.add(obj("id", "filter.v.price", "label", "Price", "type", "PRICE_RANGE", "values",
                arr(obj("id", "filter.v.price", "label", "Price", "count", 0, "input", price))));
        return out;
    }

    private static void count(Map<String, Map<String, Integer>> counts, Map<String, String> inputs, String filter, String label, String input) {
        counts.computeIfAbsent(filter, k -> new LinkedHashMap<>()).merge(label, 1, Integer::sum);
        inputs.put(filter + label, input);
    }

    /** Products that share a collection with the given one, in collection order. */
    private JsonArray recommendations(String productId) {
        JsonObject p = index.get(productId);
        JsonArray out = new JsonArray();
        if (p == null) return out;
        for (JsonObject c : list(p, "collections"))
            for (JsonObject q : list(c, "products")) if (q != p && !out.contains(q) && out.size() < 10) out.add(q);
        return out;
    }

    private JsonObject predictive(Map<String, Object> args) {
        String q = arg(args, "query").toLowerCase(Locale.ROOT);
        int limit = args.get("limit") != null ? ((Number) args.get("limit")).intValue() : 10;
        JsonArray products = new JsonArray(), collections = new JsonArray(), queries = new JsonArray();
        for (JsonObject p : list("products"))
            if (products.size() < limit && matches(p, q, false)) {
                products.add(p);
                if (queries.size() < limit) queries.add(obj("text", string(p, "title").toLowerCase(Locale.ROOT),
                        "styledText", string(p, "title").toLowerCase(Locale.ROOT).replace(q, "<mark>" + q + "</mark>")));
            }
        for (JsonObject c : list("collections"))
            if (collections.size() < limit && string(c, "title").toLowerCase(Locale.ROOT).contains(q)) collections.add(c);
        // Articles and pages always come back empty here, and query suggestions are only
        // lowercased matching product titles, whereas Shopify's predictive search also searches
        // articles and pages.
        return obj("__typename", "PredictiveSearchResult", "products", products, "collections", collections,
                "queries", queries, "articles", new JsonArray(), "pages", new JsonArray());
    }

    // ---- mutations -----------------------------------------------------------------------------------------------

    private JsonElement mutation(String name, Map<String, Object> args) {
        if (name.startsWith("customer")) return customerMutation(name, args);
        if (name.equals("checkoutCreate")) {
            Map<String, Object> in = (Map<String, Object>) args.get("input");
            JsonObject c = obj("__typename", "Checkout", "lines", new JsonArray(), "createdAt", now(0));
            JsonArray errors = lines(c, (List<Object>) in.get("lineItems"), "input", false);
            if (in.get("shippingAddress") != null) errors.addAll(shipTo(c, (Map<String, Object>) in.get("shippingAddress"), "input"));
            if (errors.size() > 0) return obj("checkout", null, "checkoutUserErrors", errors, "userErrors", errors);
            String token = hex(16);
            c.addProperty("token", token);
            String key = hex(16);
            c.addProperty("id", "gid://shopify/Checkout/" + token + "?key=" + key);
            c.addProperty("webUrl", "https://" + domain() + "/checkouts/" + token + "?key=" + key);
            for (String k : new String[] {"email", "note", "buyerIdentity", "customAttributes"})
                if (in.get(k) != null) c.add(k, new Gson().toJsonTree(in.get(k)));
            checkouts.put(c.get("id").getAsString(), c);
            return obj("checkout", view(c), "checkoutUserErrors", errors, "userErrors", errors);
        }
        JsonObject c = checkouts.get(arg(args, "checkoutId"));
        JsonArray errors = new JsonArray();
        if (c == null) errors.add(error("INVALID", "Checkout does not exist", "checkoutId"));
        else if (c.has("order")) errors.add(error("ALREADY_COMPLETED", "Checkout is already completed.", "checkoutId"));
        else errors = checkoutMutation(name, c, args);
        JsonObject payload = obj("checkout", c == null ? null : view(c), "checkoutUserErrors", errors, "userErrors", errors);
        if (c != null && name.equals("checkoutCustomerAssociateV2")) payload.add("customer", tokens.get(arg(args, "customerAccessToken")));
        if (c != null && name.startsWith("checkoutCompleteWith") && errors.size() == 0) {
            // The payment input is ignored and the checkout completes at once with a ready test
            // payment, while Shopify processes a tokenized payment asynchronously and the payment
            // is polled until ready.
            JsonObject payment = obj("__typename", "Payment", "id", "gid://shopify/Payment/" + (++seq), "ready", true,
                    "test", true, "errorMessage", null, "amount", view(c).get("totalPrice"), "checkout", view(c));
            index.put(string(payment, "id"), payment);
            payload.add("payment", payment);
        }
        return payload;
    }

    private JsonArray checkoutMutation(String name, JsonObject c, Map<String, Object> args) {
        JsonArray errors = new JsonArray();
        switch (name) {
            case "checkoutLineItemsReplace": return lines(c, (List<Object>) args.get("lineItems"), null, false);
            case "checkoutLineItemsAdd": return lines(c, (List<Object>) args.get("lineItems"), null, true);
            case "checkoutLineItemsUpdate":
                for (Map<String, Object> u : (List<Map<String, Object>>) args.get("lineItems")) {
                    JsonObject line = find(list(c, "lines"), "id", (String) u.get("id"));
                    if (line == null) errors.add(error("INVALID", "Line item does not exist", "lineItems", "id"));
                    else if (u.get("quantity") != null) line.addProperty("quantity", ((Number) u.get("quantity")).intValue());
                }
                list(c, "lines").stream().filter(l -> l.get("quantity").getAsInt() < 1).forEach(l -> c.getAsJsonArray("lines").remove(l));
                return errors;
            case "checkoutLineItemsRemove":
                for (Object id : (List<Object>) args.get("lineItemIds")) c.getAsJsonArray("lines").remove(find(list(c, "lines"), "id", (String) id));
                return errors;
            case "checkoutShippingAddressUpdateV2": return shipTo(c, (Map<String, Object>) args.get("shippingAddress"), null);
            case "checkoutShippingLineUpdate": {
                JsonObject rate = c.has("shippingAddress") ? find(list("shippingRates"), "handle", arg(args, "shippingRateHandle")) : null;
                if (rate == null) errors.add(error("INVALID", "Shipping rate is invalid", "shippingRateHandle"));
                else c.addProperty("shippingHandle", rate.get("handle").getAsString());
                return errors;
            }
            case "checkoutEmailUpdateV2": {
                String email = arg(args, "email");
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.add(error("INVALID", "Email is invalid", "email"));
                else c.addProperty("email", email);
                return errors;
            }
            case "checkoutAttributesUpdateV2":
                new Gson().toJsonTree(args.get("input")).getAsJsonObject().entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
                return errors;
            case "checkoutCustomerAssociateV2": {
                JsonObject customer = tokens.get(arg(args, "customerAccessToken"));
                if (customer == null) errors.add(error("INVALID", "Customer access token is invalid", "customerAccessToken"));
                else {
                    c.addProperty("customerId", customer.get("id").getAsString());
                    c.add("email", customer.get("email"));
                }
                return errors;
            }
            case "checkoutCustomerDisassociateV2":
                c.remove("customerId");
                return errors;
            case "checkoutDiscountCodeApplyV2": {
                String code = arg(args, "discountCode");
                JsonObject d = null;
                for (JsonObject x : list("discountCodes")) if (string(x, "code").equalsIgnoreCase(code)) d = x;
                if (d == null) errors.add(error("DISCOUNT_NOT_FOUND", "Discount code Unable to find a valid discount matching the code entered", "discountCode"));
                else c.add("discount", d);
                return errors;
            }
            case "checkoutDiscountCodeRemove":
                c.remove("discount");
                return errors;
            case "checkoutGiftCardsAppend":
                for (Object code : (List<Object>) args.get("giftCardCodes")) {
                    JsonObject card = null;
                    for (JsonObject g : list("giftCards")) if (string(g, "code").equalsIgnoreCase(((String) code).replace(" ", ""))) card = g;
                    if (!c.has("giftCards")) c.add("giftCards", new JsonArray());
                    if (card == null) errors.add(error("GIFT_CARD_NOT_FOUND", "Gift card code is invalid", "giftCardCodes"));
                    else if (c.getAsJsonArray("giftCards").contains(card)) errors.add(error("GIFT_CARD_ALREADY_APPLIED", "Gift card has already been applied", "giftCardCodes"));
                    else if (errors.size() == 0) c.getAsJsonArray("giftCards").add(card);
                }
                return errors;
            case "checkoutGiftCardRemoveV2": {
                JsonObject card = c.has("giftCards") ? find(list(c, "giftCards"), "id", arg(args, "appliedGiftCardId")) : null;
                if (card == null) errors.add(error("GIFT_CARD_NOT_FOUND", "Gift card does not exist", "appliedGiftCardId"));
                else c.getAsJsonArray("giftCards").remove(card);
                return errors;
            }
            case "checkoutCompleteFree": case "checkoutCompleteWithTokenizedPaymentV3":
                return complete(c, name.equals("checkoutCompleteFree"));
            default: throw new GraphQl.Error("Field '" + name + "' doesn't exist on type 'Mutation'");
        }
    }

    /** Sets or adds the checkout's lines; a missing or sold-out variant, or too few in stock, is a user error. */
    private JsonArray lines(JsonObject c, List<Object> items, String prefix, boolean add) {
        JsonArray errors = new JsonArray(), lines = add ? c.getAsJsonArray("lines") : new JsonArray();
        for (int i = 0; items != null && i < items.size(); i++) {
            Map<String, Object> item = (Map<String, Object>) items.get(i);
            JsonObject v = index.get((String) item.get("variantId"));
            int qty = ((Number) item.get("quantity")).intValue();
            String[] field = prefix == null ? new String[] {"lineItems", "" + i, "variantId"} : new String[] {prefix, "lineItems", "" + i, "variantId"};
            if (v == null || !type(v).equals("ProductVariant")) errors.add(error("INVALID", "Variant is invalid", field));
            else if (!v.get("availableForSale").getAsBoolean()) errors.add(error("NOT_ENOUGH_IN_STOCK", "Variant " + string(v, "title") + " is sold out", field));
            else if (qty > v.get("quantityAvailable").getAsInt())
                errors.add(error("NOT_ENOUGH_IN_STOCK", "Not enough items available. Only " + v.get("quantityAvailable") + " left.", field));
            else lines.add(obj("id", "gid://shopify/CheckoutLineItem/" + (++seq), "variantId", string(v, "id"), "quantity", qty,
                    "customAttributes", new Gson().toJsonTree(item.getOrDefault("customAttributes", Collections.emptyList()))));
        }
        if (errors.size() == 0) c.add("lines", lines);
        return errors;
    }

    private JsonArray shipTo(JsonObject c, Map<String, Object> input, String prefix) {
        JsonObject addr = address(new Gson().toJsonTree(input).getAsJsonObject());
        JsonArray errors = new JsonArray();
        if (!data.getAsJsonObject("shop").getAsJsonArray("shipsToCountries").contains(addr.get("countryCodeV2"))) {
            String[] field = prefix == null ? new String[] {"shippingAddress", "country"} : new String[] {prefix, "shippingAddress", "country"};
            errors.add(error("NOT_SUPPORTED", "Country is not supported", field));
        } else {
            c.add("shippingAddress", addr);
            c.remove("shippingHandle");
        }
        return errors;
    }

    /** Turns the checkout into an order: stock goes down, the order joins the customer's orders. */
    private JsonArray complete(JsonObject c, boolean free) {
        JsonObject v = view(c);
        JsonArray errors = new JsonArray();
        if (list(c, "lines").isEmpty()) errors.add(error("INVALID", "Checkout has no line items", "checkoutId"));
        if (v.get("requiresShipping").getAsBoolean() && !c.has("shippingHandle")) errors.add(error("INVALID", "Shipping line can't be blank", "checkoutId"));
        if (!c.has("email")) errors.add(error("INVALID", "Email can't be blank", "checkoutId"));
        if (free && amount(v.get("paymentDue")).signum() > 0) errors.add(error("INVALID", "Checkout is not free", "checkoutId"));
        if (errors.size() > 0) return errors;
        JsonArray items = new JsonArray();
        for (JsonObject li : list(v, "lineItems")) {
            JsonObject variant = li.getAsJsonObject("variant");
            int left = variant.get("quantityAvailable").getAsInt() - li.get("quantity").getAsInt();
            variant.addProperty("quantityAvailable", left);
            variant.addProperty("availableForSale", left > 0);
            items.add(obj("__typename", "OrderLineItem", "title", li.get("title"), "quantity", li.get("quantity"), "variant", variant,
                    "originalTotalPrice", money(amount(variant.get("price")).multiply(new BigDecimal(li.get("quantity").getAsInt()))),
                    "discountedTotalPrice", li.get("total")));
        }
        int number = ++orderNumber;
        JsonObject order = obj("__typename", "Order", "id", "gid://shopify/Order/" + number, "name", "#" + number,
                "orderNumber", number, "processedAt", now(0), "financialStatus", "PAID", "fulfillmentStatus", "UNFULFILLED",
                "currencyCode", currency(), "email", c.get("email"), "statusUrl", "https://" + domain() + "/orders/" + c.get("token").getAsString(),
                "shippingAddress", c.get("shippingAddress"), "subtotalPrice", v.get("subtotalPrice"), "totalTax", v.get("totalTax"),
                "totalShippingPrice", v.get("shippingLine").isJsonNull() ? "0.00" : v.getAsJsonObject("shippingLine").get("price"),
                "totalPrice", v.get("totalPrice"), "lineItems", items);
        index.put(order.get("id").getAsString(), order);
        if (c.has("customerId")) index.get(c.get("customerId").getAsString()).getAsJsonArray("orders").add(order);
        c.add("order", order);
        c.addProperty("completedAt", now(0));
        return errors;
    }

    private JsonObject customerMutation(String name, Map<String, Object> args) {
        JsonArray errors = new JsonArray();
        Map<String, Object> in = (Map<String, Object>) args.getOrDefault("input", args.get("customer"));
        JsonObject customer = tokens.get(arg(args, "customerAccessToken"));
        JsonObject payload = new JsonObject();
        switch (name) {
            case "customerAccessTokenCreate": {
                JsonObject found = find(list("customers"), "email", (String) in.get("email"));
                if (found == null || !passwords.get(string(found, "id")).equals(in.get("password")))
                    errors.add(error("UNIDENTIFIED_CUSTOMER", "Unidentified customer", "input"));
                else payload.add("customerAccessToken", token(hex(16), found));
                break;
            }
            case "customerAccessTokenRenew":
                if (customer == null) errors.add(error(null, "access token does not exist", "customerAccessToken"));
                else payload.add("customerAccessToken", token(arg(args, "customerAccessToken"), customer));
                break;
            case "customerAccessTokenDelete":
                if (tokens.remove(arg(args, "customerAccessToken")) == null) errors.add(error(null, "access token does not exist", "customerAccessToken"));
                else payload.addProperty("deletedAccessToken", arg(args, "customerAccessToken"));
                break;
            // Only checks that the email belongs to a customer; no reset email is sent here,
            // unlike Shopify.
            case "customerRecover":
                if (find(list("customers"), "email", arg(args, "email")) == null) errors.add(error("UNIDENTIFIED_CUSTOMER", "Could not find customer", "email"));
                break;
            case "customerCreate":
                errors = profile(null, in, "input");
                if (errors.size() == 0) {
                    customer = obj("__typename", "Customer", "id", "gid://shopify/Customer/" + (++seq), "createdAt", now(0),
                            "acceptsMarketing", false, "addresses", new JsonArray(), "orders", new JsonArray());
                    index.put(string(customer, "id"), customer);
                    data.getAsJsonArray("customers").add(customer);
                    profile(customer, in, "input");
                    payload.add("customer", customer);
                }
                break;
            default:
                if (customer == null) {
                    errors.add(error("TOKEN_INVALID", "Customer access token is invalid", "customerAccessToken"));
                    break;
                }
                payload.add("customer", customer);
                if (name.equals("customerUpdate")) errors = profile(customer, in, "customer");
                else if (name.equals("customerAddressCreate") || name.equals("customerAddressUpdate")) {
                    JsonObject old = name.endsWith("Update") ? find(list(customer, "addresses"), "id", arg(args, "id")) : null;
                    JsonObject addr = new Gson().toJsonTree(args.get("address")).getAsJsonObject();
                    if (old != null) old.entrySet().forEach(e -> { if (!addr.has(e.getKey())) addr.add(e.getKey(), e.getValue()); });
                    address(addr);
                    if (name.endsWith("Update") && old == null) errors.add(error("INVALID", "Address does not exist", "id"));
                    else if (addr.get("countryCodeV2") == null) errors.add(error("INVALID", "Country is invalid", "address", "country"));
                    else {
                        JsonArray list = customer.getAsJsonArray("addresses");
                        if (old != null) list.set(list.asList().indexOf(old), addr);
                        else list.add(addr);
                        if (old != null && old.equals(customer.get("defaultAddress")) || !customer.has("defaultAddress")) customer.add("defaultAddress", addr);
                        payload.add("customerAddress", addr);
                    }
                } else if (name.equals("customerAddressDelete") || name.equals("customerDefaultAddressUpdate")) {
                    String id = arg(args, name.endsWith("Delete") ? "id" : "addressId");
                    JsonObject addr = find(list(customer, "addresses"), "id", id);
                    if (addr == null) errors.add(error("INVALID", "Address does not exist", name.endsWith("Delete") ? "id" : "addressId"));
                    else if (name.endsWith("Delete")) {
                        customer.getAsJsonArray("addresses").remove(addr);
                        if (addr.equals(customer.get("defaultAddress"))) customer.remove("defaultAddress");
                        payload.addProperty("deletedCustomerAddressId", id);
                    } else customer.add("defaultAddress", addr);
                } else throw new GraphQl.Error("Field '" + name + "' doesn't exist on type 'Mutation'");
        }
        payload.add(name.equals("customerAccessTokenRenew") || name.equals("customerAccessTokenDelete") ? "userErrors" : "customerUserErrors", errors);
        if (!payload.has("userErrors")) payload.add("userErrors", errors);
        return payload;
    }

    /** Checks, then (for a customer) applies, the profile fields of a customerCreate/customerUpdate input. */
    private JsonArray profile(JsonObject customer, Map<String, Object> in, String prefix) {
        JsonArray errors = new JsonArray();
        JsonObject other = in.get("email") == null ? null : find(list("customers"), "email", (String) in.get("email"));
        if (other != null && other != customer) errors.add(error("TAKEN", "Email has already been taken", prefix, "email"));
        if (customer == null && in.get("email") == null) errors.add(error("BLANK", "Email can't be blank", prefix, "email"));
        if ((customer == null || in.get("password") != null) && String.valueOf(in.get("password")).length() < 5)
            errors.add(error("TOO_SHORT", "Password is too short (minimum is 5 characters)", prefix, "password"));
        if (customer != null && errors.size() == 0) {
            for (String k : new String[] {"email", "firstName", "lastName", "phone", "acceptsMarketing"})
                if (in.containsKey(k)) customer.add(k, new Gson().toJsonTree(in.get(k)));
            if (in.get("password") != null) passwords.put(string(customer, "id"), (String) in.get("password"));
            customer.addProperty("displayName", (string(customer, "firstName") + " " + string(customer, "lastName")).trim());
        }
        return errors;
    }

    /** Deletes the customer an access token belongs to, with its tokens (the platform's account deletion); null for an unknown token. */
    public synchronized JsonObject deleteCustomer(String accessToken) {
        JsonObject customer = tokens.get(accessToken);
        if (customer == null) return null;
        tokens.values().removeIf(c -> c == customer);
        data.getAsJsonArray("customers").remove(customer);
        index.remove(string(customer, "id"));
        passwords.remove(string(customer, "id"));
        return customer;
    }

    /**
     * The shop's REST delivery_options.json for the checkout of that token: the shop's pickup locations (catalogue.json
     * shops' pickupLocations), or null for no such checkout. An unknown shop or token is refused (HTTP 401).
     */
    public synchronized JsonObject deliveryOptions(String shopDomain, String accessToken, String checkoutToken) {
        if (!shops.containsKey(accessToken + "@" + shopDomain)) throw new IllegalStateException("HTTP 401: Invalid storefront access token for " + shopDomain);
        if (checkouts.values().stream().noneMatch(c -> string(c, "token").equals(checkoutToken))) return null;
        JsonElement locations = find(list("shops"), "domain", shopDomain).get("pickupLocations");
        return obj("deliveryOptions", locations != null ? locations : new JsonArray());
    }

    private JsonObject token(String token, JsonObject customer) {
        tokens.put(token, customer);
        return obj("accessToken", token, "expiresAt", now(30));
    }

    // ---- checkout view: prices from the catalogue and the checkout's state ---------------------------------------

    private JsonObject view(JsonObject c) {
        JsonObject v = obj("__typename", "Checkout", "currencyCode", currency(), "ready", true, "taxExempt", false,
                "taxesIncluded", false, "requiresShipping", false);
        for (String k : new String[] {"id", "webUrl", "email", "note", "customAttributes", "shippingAddress", "buyerIdentity",
                "createdAt", "completedAt", "order"}) if (c.has(k)) v.add(k, c.get(k));
        if (c.has("order")) v.add("orderStatusUrl", c.getAsJsonObject("order").get("statusUrl"));
        JsonObject discount = c.getAsJsonObject("discount");
        // Only percentage discount codes are modelled here; Shopify discount codes can also take
        // fixed amounts or free shipping.
        BigDecimal pct = discount == null ? BigDecimal.ZERO : discount.get("percentage").getAsBigDecimal();
        BigDecimal subtotal = BigDecimal.ZERO, off = BigDecimal.ZERO;
        JsonArray lines = new JsonArray();
        for (JsonObject l : list(c, "lines")) {
            JsonObject variant = index.get(string(l, "variantId"));
            BigDecimal total = amount(variant.get("price")).multiply(new BigDecimal(l.get("quantity").getAsInt()));
            BigDecimal cut = total.multiply(pct).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            subtotal = subtotal.add(total);
            off = off.add(cut);
            v.addProperty("requiresShipping", v.get("requiresShipping").getAsBoolean() || variant.get("requiresShipping").getAsBoolean());
            lines.add(obj("__typename", "CheckoutLineItem", "id", l.get("id"), "quantity", l.get("quantity"), "variant", variant,
                    "title", variant.getAsJsonObject("product").get("title"), "unitPrice", variant.get("price"),
                    "customAttributes", l.get("customAttributes"), "total", money(total.subtract(cut)),
                    "discountAllocations", discount == null ? new JsonArray() : arr(obj("allocatedAmount", money(cut)))));
        }
        v.add("lineItems", lines);
        v.add("discountApplications", discount == null ? new JsonArray() : arr(obj("__typename", "DiscountCodeApplication",
                "code", discount.get("code"), "applicable", true, "allocationMethod", "ACROSS", "targetSelection", "ALL",
                "targetType", "LINE_ITEM", "value", obj("__typename", "PricingPercentageValue", "percentage", pct))));
        JsonObject rate = c.has("shippingHandle") ? find(list("shippingRates"), "handle", string(c, "shippingHandle")) : null;
        // Rates are ready as soon as an address is set and are the same catalogue list for every
        // address, whereas Shopify computes them for the address and may answer not ready until
        // asked again.
        v.add("availableShippingRates", obj("__typename", "AvailableShippingRates", "ready", c.has("shippingAddress"),
                "shippingRates", c.has("shippingAddress") ? data.get("shippingRates") : null));
        v.add("shippingLine", rate);
        BigDecimal net = subtotal.subtract(off), shipping = rate == null ? BigDecimal.ZERO : amount(rate.get("price"));
        // Tax is one catalogue rate on the discounted subtotal, with shipping untaxed, whatever
        // the address; Shopify's taxes depend on the address and the products.
        BigDecimal tax = net.multiply(data.get("taxRate").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
        BigDecimal total = net.add(shipping).add(tax), due = total;
        JsonArray cards = new JsonArray();
        for (JsonObject g : c.has("giftCards") ? list(c, "giftCards") : Collections.<JsonObject>emptyList()) {
            BigDecimal used = amount(g.get("balance")).min(due);
            due = due.subtract(used);
            String code = string(g, "code");
            cards.add(obj("__typename", "AppliedGiftCard", "id", g.get("id"), "lastCharacters", code.substring(code.length() - 4),
                    "balance", money(amount(g.get("balance")).subtract(used)), "amountUsed", money(used), "presentmentAmountUsed", money(used)));
        }
        v.add("appliedGiftCards", cards);
        v.add("lineItemsSubtotalPrice", money(subtotal));
        v.add("subtotalPrice", money(net));
        v.add("totalTax", money(tax));
        v.add("totalPrice", money(total));
        v.add("paymentDue", money(due));
        return v;
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    private JsonObject address(JsonObject address) {
        String country = address.has("country") ? string(address, "country") : "";
        for (String code : Locale.getISOCountries())
            if (code.equalsIgnoreCase(country) || new Locale("", code).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(country)) {
                address.addProperty("countryCodeV2", code);
                address.addProperty("country", new Locale("", code).getDisplayCountry(Locale.ENGLISH));
            }
        if (!address.has("id")) address.addProperty("id", "gid://shopify/MailingAddress/" + (++seq));
        address.addProperty("__typename", "MailingAddress");
        address.addProperty("name", (string(address, "firstName") + " " + string(address, "lastName")).trim());
        address.addProperty("formattedArea", String.join(", ", Arrays.asList(string(address, "city"), string(address, "province"), string(address, "country"))).replaceAll("(, )+", ", ").replaceAll("^, |, $", ""));
        JsonArray formatted = new JsonArray();
        for (String line : new String[] {string(address, "address1"), string(address, "address2"), (string(address, "city") + " " + string(address, "province") + " " + string(address, "zip")).trim(), string(address, "country")})
            if (!line.isEmpty()) formatted.add(line);
        address.add("formatted", formatted);
        index.put(string(address, "id"), address);
        return address;
    }

    private JsonObject typed(JsonObject o, String type) {
        o.addProperty("__typename", type);
        index.put(string(o, "id"), o);
        return o;
    }

    private static String type(JsonElement e) {
        return e.isJsonObject() && e.getAsJsonObject().has("__typename") ? e.getAsJsonObject().get("__typename").getAsString() : "";
    }

    private JsonObject shop() {
        return current;
    }

    /** The currency the running request is answered in (presentment). */
    private String currency() {
        return presentment;
    }

    /** The currency of the context's country where the shop sells in it (catalogue.json markets), else the shop's. */
    private String presentment(Object country) {
        JsonObject settings = shop().getAsJsonObject("paymentSettings");
        JsonElement market = country == null ? null : data.getAsJsonObject("markets").get(country.toString());
        return market != null && settings.getAsJsonArray("enabledPresentmentCurrencies").contains(market)
                ? market.getAsString() : settings.get("currencyCode").getAsString();
    }

    /** An amount in the shop's currency, given in the presentment currency at catalogue.json's exchange rates. */
    private JsonElement presented(JsonElement amount) {
        String own = shop().getAsJsonObject("paymentSettings").get("currencyCode").getAsString();
        if (own.equals(presentment)) return amount;
        JsonObject rates = data.getAsJsonObject("exchangeRates");
        return money(amount(amount).multiply(rates.get(presentment).getAsBigDecimal())
                .divide(rates.get(own).getAsBigDecimal(), 2, RoundingMode.HALF_UP));
    }

    private String domain() {
        return shop().getAsJsonObject("primaryDomain").get("host").getAsString();
    }

    private List<JsonObject> list(String key) {
        return list(data, key);
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) o.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject find(List<JsonObject> in, String key, String value) {
        for (JsonObject o : in) if (o.has(key) && o.get(key).getAsString().equalsIgnoreCase(String.valueOf(value))) return o;
        return null;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String arg(Map<String, Object> a, String key) {
        Object v = a.get(key);
        return v == null ? null : String.valueOf(v);
    }

    private static BigDecimal amount(JsonElement e) {
        return e.isJsonObject() ? e.getAsJsonObject().get("amount").getAsBigDecimal() : e.getAsBigDecimal();
    }

    private static JsonPrimitive money(BigDecimal v) {
        return new JsonPrimitive(v.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String now(int plusDays) {
        return DateTime.now().plusDays(plusDays).withMillisOfSecond(0).toString();
    }

    private static JsonObject error(String code, String message, String... field) {
        JsonArray f = new JsonArray();
        for (String x : field) f.add(x);
        return obj("code", code, "field", f, "message", message);
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement i : items) a.add(i);
        return a;
    }

    /** A JSON object from key, value pairs (values: JsonElement, String, Number, Boolean or null). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }
}
