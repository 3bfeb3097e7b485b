/*
 * Starts translation of blogs, categories, products or a single page, with the path chosen from
 * AppSettings. Each method turns the non-empty text fields of its models into JsonItem entries
 * tagged with a type, a key and the model's list index, sends them, and hands the sent items and
 * the models to a type-specific callback for the reply. When isLangShopEnabled() is true, only
 * categories are sent, through requestLangShopTranslation, and the other methods report failure.
 * When neither setting is on, the given callback is told of failure at once.
 */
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

public class TranslationRequests
{
    /**
     * On the failure paths resultCallback must be a CatalogQueries.BlogsCallback, as it is cast
     * there; failure is reported with false and an empty array.
     */
    public static void translateBlogs(final List<BlogArticle> list, final ResultCallback resultCallback) {
        if (AppSettings.isLangShopEnabled()) {
            ((CatalogQueries.BlogsCallback)resultCallback).onResult(false, new Object[0]);
        }
        else if (AppSettings.isTranslationEnabled()) {
            final ArrayList items = new ArrayList();
            // Example: two articles, the first with a name and a description and the second with
            // only a name, give three items with index 0, 0 and 1, in that order.
            for (int i = 0; i < list.size(); ++i) {
                final BlogArticle blogArticle = list.get(i);
                final ArrayList blogItems = new ArrayList();
                // Null or empty fields are left out, so an article with neither adds nothing.
                if (!TextUtils.isEmpty(blogArticle.getName())) {
                    final JsonItem jsonItem = new JsonItem();
                    jsonItem.index = i;
                    jsonItem.key = "keyName";
                    jsonItem.type = "blog";
                    jsonItem.text = blogArticle.getName();
                    blogItems.add(jsonItem);
                }
                if (!TextUtils.isEmpty(blogArticle.getDescription())) {
                    final JsonItem jsonItem2 = new JsonItem();
                    jsonItem2.index = i;
                    jsonItem2.key = "keyDesc";
                    jsonItem2.type = "blog";
                    jsonItem2.text = blogArticle.getDescription();
                    blogItems.add(jsonItem2);
                }
                items.addAll(blogItems);
            }
            // BlogFieldsCallback gets the same item list that is sent, plus the original articles.
            TranslationHelper.requestTranslation(TranslationHelper.getTranslationUrl(), items, new BlogFieldsCallback(items, list, resultCallback));
        }
        else {
            ((CatalogQueries.BlogsCallback)resultCallback).onResult(false, new Object[0]);
        }
    }

    public static void translateCategories(final List<Category> list, final ResultCallback resultCallback) {
        if (AppSettings.isLangShopEnabled()) {
            // Category matching needs the application's stored category list; when it is null or
            // empty the callback is told of failure.
            if (BelritoApplication.instance.categories != null && BelritoApplication.instance.categories.size() > 0) {
                // Only categories that have a matching entry are sent for translation
                final ArrayList<Category> items = new ArrayList<Category>();
                for (final Category category : list) {
                    final Iterator<CategoryDto> iterator = BelritoApplication.instance.categories.iterator();
                    while (iterator.hasNext()) {
                        final CategoryDto categoryDto = iterator.next();
                        // A match needs non-empty content and equal IDs after extractId on both
                        // sides; break stops at the first match, so each category is added at most
                        // once. Example: with categories A and B and stored content only for A's
                        // ID, items holds just A.
                        if (categoryDto.getContent() != null && !TextUtils.isEmpty(categoryDto.getContent().toString())
                                && AppUtils.extractId(categoryDto.getCategoryId()).equals(AppUtils.extractId(category.getCategoryId()))) {
                            items.add(category);
                            break;
                        }
                    }
                }
                final ArrayList<JsonItem> categoryItems = TranslationHelper.buildCategoryItems(items);
                // The callback receives the sent item list, the filtered categories and the full
                // original list.
                TranslationHelper.requestLangShopTranslation("https://api.langshop.app/translate", categoryItems, new CategoryTranslationCallback(categoryItems, items, list, resultCallback));
            }
            else {
                ((CatalogQueries.CategoriesCallback)resultCallback).onResult(false, new Object[0]);
            }
        }
        else if (AppSettings.isTranslationEnabled()) {
            // On this path every category is sent, with no filtering.
            final ArrayList<JsonItem> categoryItems = TranslationHelper.buildCategoryItems(list);
            TranslationHelper.requestTranslation(TranslationHelper.getTranslationUrl(), categoryItems, new CollectionsCallback(categoryItems, list, resultCallback));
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
            final ArrayList<JsonItem> productItems = new ArrayList<JsonItem>();
            for (int i = 0; i < list.size(); ++i) {
                // buildProductItems is given each product's list position i, and the items for all
                // products go out in one request.
                productItems.addAll(TranslationHelper.buildProductItems(list.get(i), i));
            }
            TranslationHelper.requestTranslation(TranslationHelper.getTranslationUrl(), productItems, new ProductListTranslationCallback(productItems, list, resultCallback));
        }
        else {
            ((CatalogQueries.ProductsCallback)resultCallback).onResult(false, new Object[0]);
        }
    }

    /**
     * On the failure paths resultCallback must be a PageCallbackHandler, because it is cast there.
     */
    public static void translatePage(final Page page, final ResultCallback resultCallback) {
        if (AppSettings.isLangShopEnabled()) {
            ((PageCallbackHandler)resultCallback).onResult(false, new Object[0]);
        }
        else if (AppSettings.isTranslationEnabled()) {
            final ArrayList<JsonItem> list = new ArrayList<JsonItem>();
            if (!TextUtils.isEmpty(page.getName())) {
                final JsonItem jsonItem = new JsonItem();
                // The index is always 0, since only one page is translated.
                jsonItem.index = 0;
                jsonItem.key = "keyName";
                jsonItem.type = "page";
                jsonItem.text = page.getName();
                list.add(jsonItem);
            }
            if (!TextUtils.isEmpty(page.getDescription())) {
                final JsonItem jsonItem2 = new JsonItem();
                jsonItem2.index = 0;
                jsonItem2.key = "keyDesc";
                jsonItem2.type = "page";
                jsonItem2.text = page.getDescription();
                list.add(jsonItem2);
            }
            TranslationHelper.requestTranslation(TranslationHelper.getTranslationUrl(), list, new PageTranslationCallback(list, page, resultCallback));
        }
        else {
            ((PageCallbackHandler)resultCallback).onResult(false, new Object[0]);
        }
    }
}
