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

    public final Object owner;
    public final Object extra;
    public final boolean flag;

    public BasketDataCallback(final CommonBasketActivity activity, final String text,
                              final boolean inSearch) {
        this.owner = activity;
        this.extra = text;
        this.flag = inSearch;
    }

    public BasketDataCallback(final BaseListFragment fragment, final View view,
                              final boolean inSearch) {
        this.owner = fragment;
        this.extra = view;
        this.flag = inSearch;
    }

    /**
     * Use this only on instances built with the basket activity, because on a fragment instance
     * the casts throw ClassCastException.
     */
    @Override
    public void onResult(boolean success, Object[] objects) {
        final CommonBasketActivity __activity = (CommonBasketActivity) owner;
        final String __text = (String) extra;
        final boolean __inSearch = flag;
        __activity.runOnUiThread(new BasketResultRunnable(__activity, success, __text,
                __inSearch, objects));
    }

    /**
     * Use this only on instances built with the list fragment, because otherwise the casts throw
     * ClassCastException.
     */
    @Override
    public void onComplete(boolean success) {
        final BaseListFragment __fragment = (BaseListFragment) owner;
        final View __view = (View) extra;
        final boolean __notSearch = flag;
        if (success) {
            // The view is hidden on success and shown again only if the active category is found
            // and the next page request is sent. On failure the view is left unchanged.
            __view.setVisibility(View.GONE);
            Category __activeTab = SessionManager.findCategory(io.realm.m0_2.V(), __fragment.categoryId);
            if (__activeTab != null) {
                String url = SearchApi.buildSearchUrl(__activeTab.getName(), __fragment.filterParams,
                        __fragment.offset / __fragment.limit + 1, __fragment.sortKey);
                __view.setVisibility(View.VISIBLE);
                // The page URL uses the fragment's current sort key, limit and offset, and the
                // loader gets the same view and flag.
                SearchApi.requestSearch(url, new ListPageLoadCallback(__fragment, __view, __notSearch));
            }
        }
    }
}
