/*
 * A Runnable with two uses that share one int field. For kind 0 the int is a pager page on a
 * product detail screen. For kind 1 it is the id that CartSession.updateList receives together
 * with the stored list.
 */
package androidx.core.content.res;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

/**
 * Kind 0: a product detail screen's image pager goes back to the page another screen ended on.
 * Kind 1: a list loaded in the background replaces the one kept under its id (CartSession.updateList).
 */
public final class IndexedUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Holds the page index for kind 0 and the list id for kind 1. The second constructor takes the
     * id first and stores it here.
     */
    public final int position;

    public IndexedUpdateRunnable(Theme1ProductDetailActivity activity, int position) {
        this.kind = 0;
        this.target = activity;
        this.position = position;
    }

    public IndexedUpdateRunnable(int id, java.util.List list) {
        this.kind = 1;
        this.target = list;
        this.position = id;
    }

    @Override
    public void run() {
        if (kind == 1) {
            app.shopify.callbacks.CartSession.updateList(position, (java.util.List) target);
            return;
        }
        Theme1ProductDetailActivity activity = (Theme1ProductDetailActivity) target;
        // A finishing activity is skipped, so the pager is not moved on a screen that is closing.
        if (activity.isFinishing()) return;
        // false turns off the scroll animation, so the pager jumps straight to the page. For
        // example, a position of 3 shows the fourth image at once.
        activity.getImagePager().setCurrentItem(position, false);
    }
}
