/*
 * Puts two unrelated callbacks in one class whose three generic fields take their meaning from the
 * constructor used. The activity constructor pairs with onResult, which moves a basket result to
 * the UI thread. The fragment constructor pairs with onComplete, which loads the next list page.
 * Calling the other method on an instance throws ClassCastException from its casts.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.BaseListFragment;

import app.listeners2.ListPageLoadCallback;
import app.model.Category;
import app.share.BooleanCallback;
import app.share.SessionManager;
import app.shopify.callbacks.OperationCallback;
import app.shopify.callbacks.SearchApi;

/**
 * Serves two call sites: as an {@link OperationCallback} it forwards a basket result to the
 * UI thread, as a {@link BooleanCallback} it requests the next page of a list fragment.
 */
public final class BasketDataCallback implements OperationCallback, BooleanCallback {

    /**
     * Holds the activity or the fragment; extra holds the code or the progress view, and flag
     * holds showError or fresh.
     */
    public final Object owner;
    public final Object extra;
    public final boolean flag;

    public BasketDataCallback(final CommonBasketActivity activity, final String code,
                              final boolean showError) {
        this.owner = activity;
        this.extra = code;
        this.flag = showError;
    }

    public BasketDataCallback(final BaseListFragment fragment, final View progressView,
                              final boolean fresh) {
        this.owner = fragment;
        this.extra = progressView;
        this.flag = fresh;
    }

    @Override
    public void onResult(boolean success, Object[] objects) {
        final CommonBasketActivity activity = (CommonBasketActivity) owner;
        final String code = (String) extra;
        final boolean showError = flag;
        activity.runOnUiThread(new BasketResultRunnable(activity, success, code,
                showError, objects));
    }

    @Override
    public void onComplete(boolean success) {
        final BaseListFragment fragment = (BaseListFragment) owner;
        final View progressView = (View) extra;
        final boolean fresh = flag;
        // On failure nothing happens and the progress view keeps its state.
        if (success) {
            progressView.setVisibility(View.GONE);
            Category category = SessionManager.findCategory(io.realm.Realm.getDefaultInstance(), fragment.categoryId);
            // If no category matches, the progress view stays hidden and no request is made.
            if (category != null) {
                // The page number is offset divided by limit plus one in integer arithmetic, e.g.
                // offset 40 and limit 20 give page 3; a limit of zero throws ArithmeticException.
                String url = SearchApi.buildSearchUrl(category.getName(), fragment.filterParams,
                        fragment.offset / fragment.limit + 1, fragment.sortKey);
                progressView.setVisibility(View.VISIBLE);
                SearchApi.requestSearch(url, new ListPageLoadCallback(fragment, progressView, fresh));
            }
        }
    }
}
