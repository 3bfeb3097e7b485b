/*
 * Handles the detail screen's two buttons, chosen by kind. Kind 0 flips the product's favorite
 * flag inside a Realm write and updates the heart view. Kind 1 checks the chosen variant, adds
 * amountOf items to the application's cart, plays the animation and posts BasketUpdatedEvent.
 * amountOf is also shared with the plus and minus buttons.
 */
package detailactions;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import app.events.BasketUpdatedEvent;
import app.model.ProductVariant2;
import org.greenrobot.eventbus.EventBus;
import io.realm.Realm;
import model.Product;

/**
 * The two buttons of a product detail screen: kind 0 marks the product as a favourite or takes the
 * mark away, kind 1 puts the chosen quantity of the chosen variant into the basket.
 */
public final class DetailClickListener implements View.OnClickListener {
    public final Theme1ProductDetailActivity activity;
    public final int kind;

    public DetailClickListener(Theme1ProductDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Product product = activity.product;
        // Taps that arrive before the product is loaded do nothing.
        if (product == null) return;
        if (kind == 0) {
            Realm realm = Realm.getDefaultInstance();
            // The flip sits between beginTransaction and commitTransaction on the default Realm,
            // so the new flag is written with the product.
            realm.beginTransaction();
            product.favorite = !product.favorite;
            realm.commitTransaction();
            // The view may be absent; the flag is stored either way.
            if (activity.favoriteView != null) activity.favoriteView.setFavorite(product.favorite);
            return;
        }
        ProductVariant2 variant = activity.getCommonVariant().selectedVariant;
        if (variant == null) {
            Toast.makeText(activity, R.string.detail_choose_variant, Toast.LENGTH_SHORT).show();
            return;
        }
        // A variant that is not for sale is ignored without any message.
        if (!variant.isAvailableForSale()) return;
        BelritoApplication.instance.addToCart(variant.getId(), amountOf(activity));
        if (activity.addToCartAnimation != null) activity.addToCartAnimation.playAnimation();
        // The event is posted only after the item is added, so subscribers see the updated cart.
        EventBus.getDefault().post(new BasketUpdatedEvent());
    }

    /** The quantity the screen shows, 1 when it shows none. */
    static int amountOf(Theme1ProductDetailActivity activity) {
        // Examples: "3" gives 3, " 2 " gives 2 after trim, and "0" or "-4" give 1 through max.
        // Empty text, letters, or a number too large for int give 1.
        CharSequence text = activity.getAmountText().getText();
        try {
            return TextUtils.isEmpty(text) ? 1 : Math.max(1, Integer.parseInt(text.toString().trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
