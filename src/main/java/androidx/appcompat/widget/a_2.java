package androidx.appcompat.widget;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.CommonOrderFragment;

import app.share.PageLoadListener;
import app.shopify.callbacks.ResultCallback;
import app.shopify.callbacks.UiCallback;

/**
 * Main-thread endings, picked by constructor: 0 ends a product list with an empty page, 1
 * tells a callback its request succeeded, 2 shows the orders screen with no orders, 3 shows the
 * pickup locations once the checkout page picked local pickup.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;

    public a_2(PageLoadListener listener) {
        this.kind = 0;
        this.target = listener;
    }

    public a_2(ResultCallback callback) {
        this.kind = 1;
        this.target = callback;
    }

    @Override
    public void run() {
        if (kind == 3) {
            showPickupList((CommonChooseAdressActivity) target);
            return;
        }
        if (kind == 2) {
            showNoOrders((CommonOrderFragment) target);
            return;
        }
        if (kind == 0) {
            new UiCallback((PageLoadListener) target, 1).run();
        } else {
            ((ResultCallback) target).onResult(true);
        }
    }

    /** The customer has no orders: the progress goes and the empty view shows. */
    public a_2(CommonOrderFragment fragment) {
        this.kind = 2;
        this.target = fragment;
    }

    private static void showNoOrders(CommonOrderFragment fragment) {
        if (!fragment.isAdded()) return;
        fragment.progressBar.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.VISIBLE);
    }

    /** The checkout page picked local pickup: the loading ends and the pickup locations show. */
    public a_2(CommonChooseAdressActivity activity) {
        this.kind = 3;
        this.target = activity;
    }

    private static void showPickupList(CommonChooseAdressActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
        activity.pickUpListRv.setVisibility(View.VISIBLE);
    }
}
