/*
 * Writes GraphQL text straight into the product query's builder: each startField is followed by
 * appended text that carries that field's arguments and sub-selection, so every appended piece
 * must close all the braces and parentheses it opens. Fixed fields come first. The metafields
 * field comes last, and its identifiers are read, when define runs, from the theme config stored
 * in the default Realm. A theme whose tabs name no metafield gets no metafields field at all.
 */
package app.shopify.callbacks;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

import java.util.Arrays;

import app.share.SessionManager;
import io.realm.Realm;
import model.DetailTab;
import model.DetailTab2;
import model.TabData;
import model.ThemeConfig;

/**
 * The product fields the app reads (ModelMapper.toProduct): the product itself, its first image,
 * its media, its price range, its collections, its options, its variants and the metafields the
 * theme's product tabs and pages name.
 */
public final class NodeFieldsDefinition implements Storefront.ProductQueryDefinition {
    @Override
    public void define(Storefront.ProductQuery product) {
        product.startField("title");
        product.startField("handle");
        product.startField("description");
        product.startField("descriptionHtml");
        product.startField("vendor");
        product.startField("productType");
        product.startField("tags");
        product.startField("onlineStoreUrl");
        product.startField("availableForSale");
        product.startField("featuredImage")._queryBuilder.append("{url}");
        // Media nodes differ by type, so inline fragments pick the field each kind exposes: source
        // URLs for videos and 3D models, an embed URL for external videos. Only the first 10 media
        // items are asked for.
        product.startField("media")._queryBuilder.append("(first:10){edges{node{mediaContentType,previewImage{url},")
                .append("... on Video{sources{url}},... on Model3d{sources{url}},... on ExternalVideo{embedUrl}}}}");
        product.startField("priceRange")._queryBuilder.append("{minVariantPrice{amount,currencyCode}}");
        product.startField("collections")._queryBuilder.append("(first:20){edges{node{id}}}");
        product.startField("options")._queryBuilder.append("{name,values}");
        // At most 100 variants are read per product; any beyond that are not in this answer.
        product.startField("variants")._queryBuilder.append("(first:100){edges{node{id,title,availableForSale,quantityAvailable,")
                .append("price{amount,currencyCode},compareAtPrice{amount,currencyCode},selectedOptions{name,value}}}}");
        // Collects the comma-separated {namespace:..,key:..} objects for the identifiers list; it
        // stays empty when no tab names both a namespace and a key.
        StringBuilder identifiers = new StringBuilder();
        ThemeConfig theme = SessionManager.getThemeConfig(Realm.getDefaultInstance());
        if (theme != null) {
            // Both the detail config and the page config are scanned, so a pair named in both
            // appears twice in the list.
            for (DetailTab config : Arrays.asList(theme.getProductDetailConfig(), theme.getProductPageConfig())) {
                if (config == null) continue;
                for (DetailTab2 tab : config.getDetailTabs()) {
                    TabData data = tab.getData();
                    // A tab needs both a namespace and a key; a tab without data or with only one
                    // of them is skipped.
                    if (data != null && data.getNamespace() != null && data.getKey() != null) {
                        // The comma goes before every entry but the first; for example, two tabs
                        // give {namespace:"a",key:"b"},{namespace:"c",key:"d"}.
                        identifiers.append(identifiers.length() > 0 ? ",{namespace:" : "{namespace:");
                        Query.appendQuotedString(identifiers, data.getNamespace());
                        identifiers.append(",key:");
                        Query.appendQuotedString(identifiers, data.getKey());
                        identifiers.append('}');
                    }
                }
            }
        }
        // The field is added only when at least one identifier was collected, so an empty
        // identifiers:[] argument is never written.
        if (identifiers.length() > 0) {
            product.startField("metafields")._queryBuilder.append("(identifiers:[").append(identifiers).append("]){namespace,key,value}");
        }
    }
}
