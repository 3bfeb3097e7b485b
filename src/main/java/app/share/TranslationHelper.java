/*
 * Turns app models into translation requests, sends them with Volley and writes the answers back.
 * The build methods turn categories, products or social settings into JsonItem lists, and
 * requestTranslation or its keyed variant posts their texts. parseItems copies each answer into
 * the item at the same position, and the apply methods then copy item values into model lists by
 * type, key and index. The list passed to parseItems must be the one that was sent, because
 * answers are matched only by position.
 */
package app.share;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.AppSettings;
import app.model.Category;
import app.model.ProductVariant2;
import app.shopify.callbacks.ResultCallback;
import model.LinkObject;
import model.Product;
import model.VariantOption;
import models.SocialChannel;
import models.SocialMediaSettings;
import parsing.JsonItem;

/**
 * Texts to translate travel as JsonItems (type and key say where a text belongs, index,
 * variantIndex and variantInfoIndex which entry). A request posts their texts in order with the
 * target language, {"target": "de", "q": ["Shirt", ...]}, and the service answers the
 * translations in the same order, {"translations": ["Hemd", ...]}.
 */
public final class TranslationHelper {
    private TranslationHelper() {}

    /** The translation service named by the "translation" integration of the app settings. */
    public static String getTranslationUrl() {
        return AppSettings.getIntegrationValue("translation", "url");
    }

    /** The callback gets true and the response JSONObject, or false. */
    public static void requestTranslation(String url, ArrayList<JsonItem> items, ResultCallback callback) {
        send(url, items, new HashMap<>(), callback);
    }

    /** The same request to LangShop, with the store's LangShop key. */
    public static void requestLangShopTranslation(String url, ArrayList<JsonItem> items, ResultCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Api-Key", AppSettings.getIntegrationValue("langshop", "apiKey"));
        send(url, items, headers, callback);
    }

    private static void send(String url, ArrayList<JsonItem> items, Map<String, String> headers, ResultCallback callback) {
        // A null or empty url, or nothing to translate, answers false at once without touching the
        // network.
        if (TextUtils.isEmpty(url) || items.isEmpty()) {
            callback.onResult(false);
            return;
        }
        JSONObject body = new JSONObject();
        JSONArray texts = new JSONArray();
        // Texts are sent in list order, which is what parseItems relies on to match each
        // translation back to its item.
        for (JsonItem item : items) texts.put(item.text);
        try {
            body.put("target", AppSettings.getLanguageCode());
            body.put("q", texts);
        } catch (JSONException e) {
            callback.onResult(false);
            return;
        }
        // Both outcomes call back through Volley's delivery, the main thread by default. An error
        // carries no detail, only false.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                response -> callback.onResult(true, response), error -> callback.onResult(false)) {
            // getHeaders returns the given map, so the plain request sends an empty map and the
            // keyed one sends only its key header.
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        Volley.newRequestQueue(BelritoApplication.instance).add(request);
    }

    /** Gives each requested item its translation; the items that got one are returned. */
    public static ArrayList<JsonItem> parseItems(JSONObject response, ArrayList<JsonItem> items) {
        ArrayList<JsonItem> translated = new ArrayList<>();
        // A response without a translations array yields an empty list, so callers apply nothing.
        JSONArray translations = response.optJSONArray("translations");
        if (translations == null) return translated;
        // Walks the shorter of the two arrays: with 3 items and 2 translations, only the first two
        // items can get a value.
        for (int i = 0; i < items.size() && i < translations.length(); i++) {
            String value = translations.optString(i, "");
            // An empty translation is skipped, leaving that item's value untouched and keeping it
            // out of the result; positions still line up because i indexes both arrays.
            if (TextUtils.isEmpty(value)) continue;
            // The caller's items are changed in place, so the returned list holds those same
            // objects, not copies.
            items.get(i).value = value;
            translated.add(items.get(i));
        }
        return translated;
    }

    public static ArrayList<JsonItem> buildCategoryItems(List<Category> categories) {
        ArrayList<JsonItem> items = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            String title = categories.get(i).getTitle();
            // The item index is the category's position in the list, which applyCollections uses
            // to find it again; a skipped empty title leaves a gap in the indices, not a shift.
            if (!TextUtils.isEmpty(title)) items.add(item("category", "keyName", title, i, 0, 0));
        }
        return items;
    }

    /** The title, description, option values and variant infos of the product at index. */
    public static ArrayList<JsonItem> buildProductItems(Product product, int index) {
        ArrayList<JsonItem> items = new ArrayList<>();
        // Every item carries the product's index. variantIndex is the option position for option
        // names, and for variant infos it is the variant position with variantInfoIndex as the
        // info position; for example, the second info of the third variant gets 2 and 1.
        if (!TextUtils.isEmpty(product.getTitle())) items.add(item("product", "keyName", product.getTitle(), index, 0, 0));
        if (!TextUtils.isEmpty(product.getHtmlDescription())) {
            items.add(item("product", "keyDesc", product.getHtmlDescription(), index, 0, 0));
        }
        List<VariantOption> options = product.getVariantOptions();
        // A null options or variants list, or a variant with null infos, just skips its loop.
        for (int i = 0; options != null && i < options.size(); i++) {
            String value = options.get(i).getName();
            if (!TextUtils.isEmpty(value)) items.add(item("product", "keyVariantType", value, index, i, 0));
        }
        List<ProductVariant2> variants = product.getVariants();
        for (int i = 0; variants != null && i < variants.size(); i++) {
            List<LinkObject> infos = variants.get(i).getVariantInfos();
            for (int j = 0; infos != null && j < infos.size(); j++) {
                String value = infos.get(j).getValue();
                if (!TextUtils.isEmpty(value)) items.add(item("product", "keyVariantInfo", value, index, i, j));
            }
        }
        return items;
    }

    private static JsonItem item(String type, String key, String text, int index, int variantIndex, int variantInfoIndex) {
        JsonItem item = new JsonItem();
        item.type = type;
        item.key = key;
        item.text = text;
        item.index = index;
        item.variantIndex = variantIndex;
        item.variantInfoIndex = variantInfoIndex;
        return item;
    }

    /** Category titles (list of app.model.Category). */
    public static void applyCollections(List list, ArrayList<JsonItem> items) {
        for (JsonItem item : items) {
            // Only category keyName items apply; item.index must still be valid for list, because
            // get throws IndexOutOfBoundsException if the list shrank after the items were built.
            if (item.type.equals("category") && item.key.equals("keyName")) ((Category) list.get(item.index)).title = item.value;
        }
    }

    /** Tag names (list of String). */
    public static void applyProductTags(List list, ArrayList<JsonItem> items) {
        for (JsonItem item : items) {
            // Tag items match by type alone, whatever their key, and replace the string at their
            // index.
            if (item.type.equals("tag")) list.set(item.index, item.value);
        }
    }

    /** Titles of the products in the cart (list of model.Product). */
    public static void applyCartItems(List list, ArrayList<JsonItem> items) {
        for (JsonItem item : items) {
            // Only items of type cart with key keyName rename a product, through setTitle.
            if (item.type.equals("cart") && item.key.equals("keyName")) ((Product) list.get(item.index)).setTitle(item.value);
        }
    }

    /** The titles of the store's contact channels, as "social" items indexed by channel (1, 2). */
    public static ArrayList<JsonItem> collectTexts(SocialMediaSettings settings) {
        ArrayList<JsonItem> items = new ArrayList<>();
        // Only the primary and secondary channels are read, and a null channel or an empty title
        // is skipped. The item index is the channel's own index field, not its array position.
        for (SocialChannel channel : new SocialChannel[]{settings.primaryChannel, settings.secondaryChannel}) {
            if (channel != null && !TextUtils.isEmpty(channel.title)) items.add(item("social", "keyTitle", channel.title, channel.index, 0, 0));
        }
        return items;
    }

    /** The translated title and description of a product ("product" items keyName and keyDesc). */
    public static void applyVariantItems(model.ProductItem product, ArrayList<JsonItem> items) {
        for (JsonItem item : items) {
            // Items whose value is null are skipped, so the product keeps its old text; option and
            // variant-info items pass this check but match neither key.
            if (!item.type.equals("product") || item.value == null) continue;
            if (item.key.equals("keyName")) product.title = item.value;
            if (item.key.equals("keyDesc")) product.description = item.value;
        }
    }
}
