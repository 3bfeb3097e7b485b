package androidx.core.view;

import com.belrito.base.fragment.GroupShowcaseFragment;

import app.share.PageLoadListener;
import app.shopify.callbacks.UiCallback;

/**
 * A collection answered without products: the list ends with an empty page. With a group showcase
 * (after the fragment is destroyed): its pager lets go of the page fragments.
 */
public final class h_2 implements Runnable {
    public final PageLoadListener listener;

    public h_2(PageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (fragment != null) {
            if (fragment.viewPager != null) fragment.viewPager.setAdapter(null);
            return;
        }
        new UiCallback(listener, 0).run();
    }

    public GroupShowcaseFragment fragment;

    public h_2(GroupShowcaseFragment fragment) {
        this.listener = null;
        this.fragment = fragment;
    }
}
