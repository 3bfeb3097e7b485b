package app.shopify.callbacks;

import com.shopify.buy3.b_2;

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
public final class NodeFieldsDefinition implements b_2.q9_2 {
    @Override
    public void a(b_2.p9_2 product) {
        product.b("title");
        product.b("handle");
        product.b("description");
        product.b("descriptionHtml");
        product.b("vendor");
        product.b("productType");
        product.b("tags");
        product.b("onlineStoreUrl");
        product.b("availableForSale");
        product.b("featuredImage").a.append("{url}");
        product.b("media").a.append("(first:10){edges{node{mediaContentType,previewImage{url},")
                .append("... on Video{sources{url}},... on Model3d{sources{url}},... on ExternalVideo{embedUrl}}}}");
        product.b("priceRange").a.append("{minVariantPrice{amount,currencyCode}}");
        product.b("collections").a.append("(first:20){edges{node{id}}}");
        product.b("options").a.append("{name,values}");
        product.b("variants").a.append("(first:100){edges{node{id,title,availableForSale,quantityAvailable,")
                .append("price{amount,currencyCode},compareAtPrice{amount,currencyCode},selectedOptions{name,value}}}}");
        StringBuilder identifiers = new StringBuilder();
        ThemeConfig theme = SessionManager.getThemeConfig(Realm.getDefaultInstance());
        if (theme != null) {
            for (DetailTab config : Arrays.asList(theme.getProductDetailConfig(), theme.getProductPageConfig())) {
                if (config == null) continue;
                for (DetailTab2 tab : config.getDetailTabs()) {
                    TabData data = tab.getData();
                    if (data != null && data.getNamespace() != null && data.getKey() != null) {
                        identifiers.append(identifiers.length() > 0 ? ",{namespace:" : "{namespace:");
                        x9.g_2.a(identifiers, data.getNamespace());
                        identifiers.append(",key:");
                        x9.g_2.a(identifiers, data.getKey());
                        identifiers.append('}');
                    }
                }
            }
        }
        if (identifiers.length() > 0) {
            product.b("metafields").a.append("(identifiers:[").append(identifiers).append("]){namespace,key,value}");
        }
    }
}
