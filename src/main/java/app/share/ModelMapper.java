/*
 * Converts Storefront GraphQL answers and platform DTOs into unmanaged app models that
 * SessionManager can later store. Storefront fields are read by name through get, and a null field
 * leaves the model's default in place. Connections are flattened by nodes, and the private text
 * and amount helpers turn raw values into strings and Doubles. toProduct also reads the shop
 * domain from the default Realm.
 */
package app.share;

import android.text.TextUtils;

import com.belrito.base.model.Media;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;

import java.util.List;

import app.model.Category;
import app.model.ProductVariant2;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.MediaDTO;
import io.swagger.client.model.SocialMediaChannelDto;
import io.swagger.client.model.ThemeConfigDTO;
import model.DetailTab;
import model.DetailTab2;
import model.DetailTabConfig;
import model.ImageObject;
import model.LinkObject;
import model.Page;
import model.Product;
import model.ProductMetafield;
import model.ShopSettings;
import model.TabData;
import model.VariantOption;
import models.SocialChannel;

/** Turns Storefront answers and platform DTOs into the app's models. */
public final class ModelMapper {

    /**
     * No instances; all members are static.
     */
    private ModelMapper() {}

    /**
     * A product as NodeFieldsDefinition selects it. Its price is the lowest variant price, its
     * compare-at price the first variant's; the selected variant is the first one for sale. A media
     * item's address is its first source (video, 3D model), its embed address (external video) or
     * its picture.
     */
    public static Product toProduct(Storefront.Product node) {
        // A missing node or id gives null, which toProducts and ProductConverter use to skip the
        // entry.
        if (node == null || node.getId() == null) return null;
        Product product = new Product();
        product.id = node.getId().id;
        product.title = text(node, "title");
        product.handle = text(node, "handle");
        // The HTML description wins when it is non-empty; otherwise the plain description is used,
        // which may itself be null.
        product.description = TextUtils.isEmpty(text(node, "descriptionHtml")) ? text(node, "description") : text(node, "descriptionHtml");
        product.vendor = text(node, "vendor");
        product.productType = text(node, "productType");
        product.url = text(node, "onlineStoreUrl");
        product.shareUrl = product.url;
        // Reads the first ShopSettings row from the default Realm on the calling thread. With no
        // row, an empty domain or no handle, the alternate address stays unset.
        ShopSettings shop = Realm.getDefaultInstance().where(ShopSettings.class).findFirst();
        if (shop != null && !TextUtils.isEmpty(shop.getDomain()) && product.handle != null) {
            // The address joins https, the shop domain, /products/ and the handle, in that order.
            product.alternateShareUrl = "https://" + shop.getDomain() + "/products/" + product.handle;
        }
        // Boolean.TRUE.equals turns a missing value into false instead of failing on unboxing.
        product.availableForSale = Boolean.TRUE.equals(node.get("availableForSale"));
        AbstractResponse image = (AbstractResponse) node.get("featuredImage");
        if (image != null) product.imageUrl = text(image, "url");
        for (AbstractResponse item : nodes(node.get("media"))) {
            Media media = new Media();
            media.mediaType = text(item, "mediaContentType");
            List<?> sources = (List<?>) item.get("sources");
            AbstractResponse preview = (AbstractResponse) item.get("previewImage");
            // When none of the three is present, the media item is still added, with a null url.
            if (sources != null && !sources.isEmpty()) media.url = text((AbstractResponse) sources.get(0), "url");
            else if (item.get("embedUrl") != null) media.url = text(item, "embedUrl");
            else if (preview != null) media.url = text(preview, "url");
            product.media.add(media);
        }
        List<?> metafields = (List<?>) node.get("metafields");
        if (metafields != null) {
            for (Object field : metafields) {
                // Null entries are skipped rather than mapped to empty metafields.
                if (field == null) continue;
                ProductMetafield metafield = new ProductMetafield();
                metafield.namespace = text((AbstractResponse) field, "namespace");
                metafield.key = text((AbstractResponse) field, "key");
                metafield.value = text((AbstractResponse) field, "value");
                product.metafields.add(metafield);
            }
        }
        AbstractResponse priceRange = (AbstractResponse) node.get("priceRange");
        // Both price and currency come from minVariantPrice, and that currency later formats the
        // compare-at price too.
        if (priceRange != null && priceRange.get("minVariantPrice") != null) {
            Storefront.MoneyV2 price = (Storefront.MoneyV2) priceRange.get("minVariantPrice");
            product.price = amount(price);
            product.currency = price.getCurrencyCode();
        }
        List<?> tags = (List<?>) node.get("tags");
        // String.valueOf turns a null tag into the text null instead of failing.
        if (tags != null) for (Object tag : tags) product.tags.add(String.valueOf(tag));
        for (AbstractResponse collection : nodes(node.get("collections"))) {
            // Only each collection's id is kept, not its title or image.
            product.collections.add(collection.getId().id);
        }
        List<?> options = (List<?>) node.get("options");
        if (options != null) {
            for (Object option : options) {
                VariantOption variantOption = new VariantOption();
                // Only the option's name is kept; its list of values is not read here.
                variantOption.setValue(text((AbstractResponse) option, "name"));
                product.variantOptions.add(variantOption);
            }
        }
        for (AbstractResponse variantNode : nodes(node.get("variants"))) {
            ProductVariant2 variant = new ProductVariant2();
            variant.id = variantNode.getId().id;
            variant.productId = product.id;
            variant.title = text(variantNode, "title");
            variant.availableForSale = Boolean.TRUE.equals(variantNode.get("availableForSale"));
            // A null quantity stays null, because the cast does not unbox.
            variant.quantityAvailable = (Integer) variantNode.get("quantityAvailable");
            Storefront.MoneyV2 price = (Storefront.MoneyV2) variantNode.get("price");
            if (price != null) {
                variant.price = amount(price);
                variant.currency = price.getCurrencyCode();
            }
            List<?> selectedOptions = (List<?>) variantNode.get("selectedOptions");
            if (selectedOptions != null) {
                for (Object selected : selectedOptions) {
                    LinkObject link = new LinkObject();
                    link.setValue(text((AbstractResponse) selected, "value"));
                    variant.selectedOptions.add(link);
                }
            }
            // variants is empty only while the first variant is read, so only that variant can set
            // compareAtPrice. Example: a first variant without one and a second at 20.0 leave
            // compareAtPrice null.
            if (product.variants.isEmpty() && variantNode.get("compareAtPrice") != null) {
                product.compareAtPrice = amount((Storefront.MoneyV2) variantNode.get("compareAtPrice"));
            }
            // The first variant for sale becomes the selected one; when none is for sale,
            // selectedVariant stays null.
            if (product.selectedVariant == null && variant.availableForSale) product.selectedVariant = variant;
            product.variants.add(variant);
        }
        // Formatting happens after all variants are read. It is skipped for a null price, so
        // formattedPrice stays unset.
        if (product.price != null) product.formattedPrice = AppUtils.formatPrice(product.price, product.currency);
        if (product.compareAtPrice != null) product.formattedOriginalPrice = AppUtils.formatPrice(product.compareAtPrice, product.currency);
        return product;
    }

    /** The products of a connection's edges, in edge order; edges without a product are skipped. */
    public static RealmList<Product> toProducts(List<?> edges) {
        // Returns an unmanaged RealmList; a null edge list gives an empty one.
        RealmList<Product> products = new RealmList<>();
        if (edges == null) return products;
        for (Object edge : edges) {
            if (edge == null) continue;
            // Each edge must be an AbstractResponse whose node is a product, or the casts throw
            // ClassCastException.
            Product product = toProduct((Storefront.Product) ((AbstractResponse) edge).get("node"));
            if (product != null) products.add(product);
        }
        return products;
    }

    /**
     * A collection as a category. The app's own category for it (same collection id) gives the
     * name and picture the merchant chose; the collection's own title and image otherwise.
     */
    public static Category mapCollection(Storefront.Collection node, List<CategoryDto> categories) {
        // node must carry an id, because category.id is compared with each DTO's collection id
        // below.
        Category category = new Category();
        category.id = node.getId().id;
        category.title = node.getTitle();
        category.handle = text(node, "handle");
        AbstractResponse image = (AbstractResponse) node.get("image");
        String imageUrl = image != null ? text(image, "url") : null;
        if (categories != null) {
            for (CategoryDto dto : categories) {
                // Only the first DTO with the same collection id is used. An empty name or image
                // in it leaves the collection's own value in place.
                if (dto != null && category.id.equals(dto.getCollectionId())) {
                    if (!TextUtils.isEmpty(dto.getName())) category.title = dto.getName();
                    if (!TextUtils.isEmpty(dto.getImageUrl())) imageUrl = dto.getImageUrl();
                    break;
                }
            }
        }
        // An image object is created only when some address is known, so category.image stays null
        // otherwise.
        if (!TextUtils.isEmpty(imageUrl)) {
            category.image = new ImageObject();
            category.image.url = imageUrl;
        }
        return category;
    }

    /** A shop page; its address made loadable by AppUtils.buildPageUrl (https when secure). */
    public static Page mapPage(Storefront.Page node, boolean secure) {
        Page page = new Page();
        // Unlike the other mappers, a page without an id is still mapped, with a null id.
        page.id = node.getId() != null ? node.getId().id : null;
        page.title = text(node, "title");
        page.handle = text(node, "handle");
        page.bodyHtml = text(node, "body");
        // buildPageUrl receives the raw onlineStoreUrl, which may be null.
        page.url = AppUtils.buildPageUrl(text(node, "onlineStoreUrl"), secure);
        return page;
    }

    /** An article of a blog's page of articles; its picture is the article's image. */
    public static app.model.BlogArticle mapArticle(Storefront.Article node) {
        app.model.BlogArticle article = new app.model.BlogArticle();
        // The node must carry an id.
        article.id = node.getId().id;
        article.title = node.getTitle();
        article.excerpt = node.getExcerpt();
        article.contentHtml = node.getContentHtml();
        if (node.getBlog() != null) article.blogTitle = node.getBlog().getTitle();
        // At most one image is added, and only when the image has a url value.
        if (node.getImage() != null && node.getImage().get("url") != null) {
            ImageObject image = new ImageObject();
            image.url = node.getImage().get("url").toString();
            article.images.add(image);
        }
        return article;
    }

    /** The theme's product tabs: their settings, and each tab's type with its page or metafield. */
    public static DetailTab mapDetailTabs(ThemeConfigDTO.ProductDetailConfig dto) {
        // A null config gives null. Otherwise getDetailTabs must return a list, because it is
        // iterated without a check.
        if (dto == null) return null;
        DetailTab tabs = new DetailTab();
        tabs.config = new DetailTabConfig();
        // Without settings, the three flags keep DetailTabConfig's defaults.
        if (dto.getSettings() != null) {
            tabs.config.descriptionOutsideTabs = dto.getSettings().isDescriptionOutsideTabs();
            tabs.config.titleUppercase = dto.getSettings().isTitleUppercase();
            tabs.config.pageTabsEnabled = dto.getSettings().isPageTabsEnabled();
        }
        for (ThemeConfigDTO.DetailTab tab : dto.getDetailTabs()) {
            ThemeConfigDTO.MetafieldInfo info = tab.getMetafieldInfo();
            // A tab without metafield info gets a null namespace and key; its page id is taken
            // either way.
            tabs.tabs.add(tab(tab.getType(), tab.getPageId(), info != null ? info.getNamespace() : null, info != null ? info.getKey() : null));
        }
        return tabs;
    }

    /** The pages the theme puts on the product page: by page id, or by a product metafield naming one. */
    public static DetailTab mapPageItems(ThemeConfigDTO.ProductPageConfig dto) {
        if (dto == null) return null;
        DetailTab items = new DetailTab();
        for (ThemeConfigDTO.PageItem item : dto.getPageItems()) {
            ThemeConfigDTO.PageItemData data = item.getData();
            // A null data block still yields a tab of that type, with all data fields null.
            items.tabs.add(data == null ? tab(item.getType(), null, null, null) : tab(item.getType(), data.getPageId(), data.getNamespace(), data.getKey()));
        }
        return items;
    }

    /**
     * Every tab gets a TabData even when all its values are null, so tab.data is never null for
     * tabs made here.
     */
    private static DetailTab2 tab(String type, String pageId, String namespace, String key) {
        DetailTab2 tab = new DetailTab2();
        tab.type = type;
        tab.data = new TabData();
        tab.data.pageId = pageId;
        tab.data.namespace = namespace;
        tab.data.key = key;
        return tab;
    }

    /**
     * A plain copy of type and url; dto must not be null.
     */
    public static Media mapMedia(MediaDTO dto) {
        Media media = new Media();
        media.mediaType = dto.getType();
        media.url = dto.getUrl();
        return media;
    }

    /**
     * Any non-null value becomes its toString text; a null value stays null.
     */
    private static String text(AbstractResponse object, String field) {
        Object value = object.get(field);
        return value != null ? value.toString() : null;
    }

    /**
     * An empty or null amount string gives null rather than zero; money itself must not be null.
     */
    private static Double amount(Storefront.MoneyV2 money) {
        return TextUtils.isEmpty(money.getAmount()) ? null : AppUtils.toDouble(money.getAmount());
    }

    /** The nodes of a connection read as edges{node{...}}. */
    private static RealmList<AbstractResponse> nodes(Object connection) {
        RealmList<AbstractResponse> nodes = new RealmList<>();
        // A null connection or edge list gives an empty list, and edges without a node are
        // skipped, so callers can loop without checks.
        if (connection == null) return nodes;
        List<?> edges = (List<?>) ((AbstractResponse) connection).get("edges");
        if (edges == null) return nodes;
        for (Object edge : edges) {
            Object node = ((AbstractResponse) edge).get("node");
            if (node != null) nodes.add((AbstractResponse) node);
        }
        return nodes;
    }

    /** A contact channel of the platform config, kept under its index (1 primary, 2 secondary). */
    public static SocialChannel toSocialChannel(SocialMediaChannelDto dto, int index) {
        // dto must not be null; its fields are copied unchanged.
        SocialChannel channel = new SocialChannel();
        channel.index = index;
        channel.type = dto.getType();
        channel.title = dto.getTitle();
        channel.value = dto.getValue();
        channel.url = dto.getUrl();
        return channel;
    }
}
