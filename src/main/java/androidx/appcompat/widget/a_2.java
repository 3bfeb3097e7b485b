package androidx.appcompat.widget;

import android.view.View;

import com.belrito.base.fragment.CommonOrderFragment;

import app.share.PageLoadListener;
import app.shopify.callbacks.ResultCallback;
import app.shopify.callbacks.UiCallback;

/**
 * Main-thread endings, picked by constructor: 0 ends a product list with an empty page, 1
 * tells a callback its request succeeded, 2 shows the orders screen with no orders.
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
}
