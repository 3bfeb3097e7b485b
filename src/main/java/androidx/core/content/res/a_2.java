package androidx.core.content.res;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

/** Kind 0: a product detail screen's image pager goes back to the page another screen ended on. */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;

    public a_2(Theme1ProductDetailActivity activity, int position) {
        this.kind = 0;
        this.target = activity;
        this.position = position;
    }

    @Override
    public void run() {
        Theme1ProductDetailActivity activity = (Theme1ProductDetailActivity) target;
        if (activity.isFinishing()) return;
        activity.getImagePager().setCurrentItem(position, false);
    }
}
