/*
 * Applies translated product text when a translation request returns. Product entries can replace
 * the title or description, the value of a variant option, or the value of one info entry of a
 * variant. The product is changed in place and then passed to the wrapped callback with true,
 * translated or not.
 */
package app.share;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.shopify.callbacks.ResultCallback;
import model.LinkObject;
import model.Product;
import app.model.ProductVariant2;
import model.VariantOption;
import parsing.JsonItem;

public class ProductFieldsCallback implements ResultCallback {
    public final ArrayList items;
    public final Product product;
    public final ResultCallback callback;

    public ProductFieldsCallback(ArrayList items, Product product, ResultCallback callback) {
        this.items = items;
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        if (success) {
            // results[0] must be a JSONObject; entries of other types are skipped.
            ArrayList itemArrayList = TranslationHelper.parseItems((JSONObject) results[0], this.items);
            for (int i = 0; i < itemArrayList.size(); i++) {
                if (((JsonItem) itemArrayList.get(i)).type.equals("product")) {
                    if (((JsonItem) itemArrayList.get(i)).key.equals("keyName")) {
                        product.setTitle(((JsonItem) itemArrayList.get(i)).value);
                    } else if (((JsonItem) itemArrayList.get(i)).key.equals("keyDesc")) {
                        product.setDescription(((JsonItem) itemArrayList.get(i)).value);
                    } else if (((JsonItem) itemArrayList.get(i)).key.equals("keyVariantType")) {
                        ((VariantOption) product.getVariantOptions().get(((JsonItem) itemArrayList.get(i)).variantIndex)).setValue(((JsonItem) itemArrayList.get(i)).value);
                    } else if (((JsonItem) itemArrayList.get(i)).key.equals("keyVariantInfo")) {
                        ((LinkObject) ((ProductVariant2) product.getVariants().get(((JsonItem) itemArrayList.get(i)).variantIndex)).getVariantInfos().get(((JsonItem) itemArrayList.get(i)).variantInfoIndex)).setValue(((JsonItem) itemArrayList.get(i)).value);
                    }
                }
            }
            this.callback.onResult(true, product);
            return;
        }
        // Failure passes on the original product, still reported as true.
        this.callback.onResult(true, this.product);
    }
}
