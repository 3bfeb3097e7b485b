package app.share;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.shopify.callbacks.ResultCallback;
import app.model.AppSettings;
import app.model.BlogArticle;
import app.model.Category;
import model.Page;
import model.Product;
import parsing.JsonItem;

/**
 * Builds translation requests for blogs, categories, products and pages. On every disabled path
 * the callback must be of the cast type, or a ClassCastException is thrown.
 */
public class TranslationRequests
{
    public static void translateBlogs(final List<BlogArticle> list, final ResultCallback resultCallback) {
        // LangShop is checked first. When it is enabled, blogs are not translated and the callback
        // gets false with no results.
        if (AppSettings.isLangShopEnabled()) {
            ((CatalogQueries.BlogsCallback)resultCallback).onResult(false, new Object[0]);
        }
        else if (AppSettings.isTranslationEnabled()) {
            final ArrayList items = new ArrayList();
            // Index i ties each JsonItem back to its blog, so the response can be written to the
            // right entry.
            for (int i = 0; i < list.size(); ++i) {
                final BlogArticle blogArticle = list.get(i);
                final ArrayList list2 = new ArrayList();
                // Empty names and descriptions are not sent. A blog that has neither adds no
                // items.
                if (!TextUtils.isEmpty((CharSequence)blogArticle.getName())) {
                    final JsonItem jsonItem = new JsonItem();
                    jsonItem.index = i;
                    jsonItem.key = "keyName";
                    jsonItem.type = "blog";
                    jsonItem.text = blogArticle.getName();
                    list2.add(jsonItem);
                }
                if (!TextUtils.isEmpty((CharSequence)blogArticle.getDescription())) {
                    final JsonItem jsonItem2 = new JsonItem();
                    jsonItem2.index = i;
                    jsonItem2.key = "keyDesc";
                    jsonItem2.type = "blog";
                    jsonItem2.text = blogArticle.getDescription();
                    list2.add(jsonItem2);
                }
                items.addAll(list2);
            }
            // The same items list goes to the callback so the response can be matched against what
            // was requested.
            JsonItemParser.requestTranslation(JsonItemParser.getTranslationUrl(), items, new BlogFieldsCallback(items, list, resultCallback));
        }
        else {
            ((CatalogQueries.BlogsCallback)resultCallback).onResult(false, new Object[0]);
        }
    }

    /**
     * LangShop takes precedence over the generic translation service when both settings are on.
     */
    public static void translateCategories(final List<Category> list, final ResultCallback resultCallback) {
        if (AppSettings.isLangShopEnabled()) {
            System.currentTimeMillis();
            // With no category data loaded there is nothing to match against, so the callback gets
            // false.
            if (BelritoApplication.instance.categories != null && BelritoApplication.instance.categories.size() > 0) {
                // Only categories that have a matching entry are sent for translation
                final ArrayList<Category> items = new ArrayList<Category>();
                for (final Category category : list) {
                    final Iterator<CategoryDto> iterator2 = BelritoApplication.instance.categories.iterator();
                    while (iterator2.hasNext()) {
                        final CategoryDto tableDto = iterator2.next();
                        // Ids are compared after normalizeId, so differently formatted ids for the
                        // same category still match. Entries with null or empty content are
                        // ignored.
                        if (tableDto.getContent() != null && !TextUtils.isEmpty((CharSequence)tableDto.getContent().toString())
                                && AppUtils.extractId(tableDto.getCategoryId()).equals(AppUtils.extractId(category.getCategoryId()))) {
                            items.add(category);
                            // break adds each category at most once, even when several entries
                            // match it.
                            break;
                        }
                    }
                }
                final ArrayList<JsonItem> b = JsonItemParser.buildCategoryItems(items);
                // items is only the matched subset, while list is still the full input.
                JsonItemParser.requestLangShopTranslation("https://api.langshop.app/translate", b, new CategoryTranslationCallback(b, items, list, resultCallback));
            }
            else {
                ((CatalogQueries.CategoriesCallback)resultCallback).onResult(false, new Object[0]);
            }
        }
        else if (AppSettings.isTranslationEnabled()) {
            final ArrayList<JsonItem> b2 = JsonItemParser.buildCategoryItems(list);
            JsonItemParser.requestTranslation(JsonItemParser.getTranslationUrl(), b2, new CollectionsCallback(b2, list, resultCallback));
        }
        else {
            ((CatalogQueries.CategoriesCallback)resultCallback).onResult(false, new Object[0]);
        }
    }

    public static void translateProducts(final List<Product> list, final ResultCallback resultCallback) {
        if (AppSettings.isLangShopEnabled()) {
            ((CatalogQueries.ProductsCallback)resultCallback).onResult(false, new Object[0]);
        }
        else if (AppSettings.isTranslationEnabled()) {
            final ArrayList<JsonItem> list2 = new ArrayList<JsonItem>();
            for (int i = 0; i < list.size(); ++i) {
                // Each product's items carry its position i in list.
                list2.addAll(JsonItemParser.buildProductItems(list.get(i), i));
            }
            JsonItemParser.requestTranslation(JsonItemParser.getTranslationUrl(), list2, new HandlerPostCallback(list2, list, resultCallback));
        }
        else {
            ((CatalogQueries.ProductsCallback)resultCallback).onResult(false, new Object[0]);
        }
    }

    public static void translatePage(final Page page, final ResultCallback resultCallback) {
        if (AppSettings.isLangShopEnabled()) {
            ((PageCallbackHandler)resultCallback).onResult(false, new Object[0]);
        }
        else if (AppSettings.isTranslationEnabled()) {
            final ArrayList<JsonItem> list = new ArrayList<JsonItem>();
            if (!TextUtils.isEmpty((CharSequence)page.getName())) {
                final JsonItem jsonItem = new JsonItem();
                // A page is a single entry, so index is always 0.
                jsonItem.index = 0;
                jsonItem.key = "keyName";
                jsonItem.type = "page";
                jsonItem.text = page.getName();
                list.add(jsonItem);
            }
            if (!TextUtils.isEmpty((CharSequence)page.getDescription())) {
                final JsonItem jsonItem2 = new JsonItem();
                jsonItem2.index = 0;
                jsonItem2.key = "keyDesc";
                jsonItem2.type = "page";
                jsonItem2.text = page.getDescription();
                list.add(jsonItem2);
            }
            JsonItemParser.requestTranslation(JsonItemParser.getTranslationUrl(), list, new PageTranslationCallback(list, page, resultCallback));
        }
        else {
            ((PageCallbackHandler)resultCallback).onResult(false, new Object[0]);
        }
    }
}
