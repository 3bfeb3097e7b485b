/*
 * Fetches the signed-in customer's orders with a Storefront GraphQL query built by CustomerLookup
 * from the customer token. The answer is handled on the main thread. An error goes to TaskRunnable
 * with the first result or a general message. Success goes to TaskRunnable with the order
 * connection, and the empty view shows when the connection has no edges. OrdersCallback holds a
 * connection and its fragment, and posts a result to the UI thread through ActionRunnable.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.Storefront;

import app.callbacks2.ActionRunnable;
import app.dispatch2.TaskRunnable;
import app.shopify.callbacks.CustomerLookup;
import app.shopify.callbacks.ResultCallback;
import app.shopify.callbacks.ShopifyResultCallback;

/** The signed-in customer's orders, newest first; a tap on the empty view loads them again. */
public class CommonOrderFragment extends BaseFragment {

    public View emptyView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        emptyView = view.findViewById(R.id.emptyView);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.orderRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // A tap on the empty view runs the TaskRunnable from
        // androidx.constraintlayout.helper.widget, a different class from the imported one, with
        // this fragment.
        emptyView.setOnClickListener(v -> new androidx.constraintlayout.helper.widget.TaskRunnable(this).run());
        reloadOrders();
        return view;
    }

    public void reloadOrders() {
        String token = AppUtils.getCustomerToken();
        // Without a token no request is sent; only the empty view is shown.
        if (TextUtils.isEmpty(token)) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.getDirectives(), new CustomerLookup(token, 4));
        // With a main-looper handler the callback runs on the main thread, so it can touch views
        // directly.
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new Handler(Looper.getMainLooper()), null,
                new ShopifyResultCallback(query, (success, results) -> {
                    // The answer can arrive after the screen has gone; without an activity nothing
                    // is shown.
                    if (getActivity() == null) return;
                    if (!success) {
                        // A non-null first result is passed on as it is; otherwise the general
                        // error string is used.
                        new TaskRunnable(this, new Object[] {results.length > 0 && results[0] != null
                                ? results[0] : getString(R.string.ann_error_has_occured)}).run();
                        return;
                    }
                    // The first result is taken as the order connection; any other type there
                    // would throw ClassCastException.
                    Storefront.OrderConnection orders = (Storefront.OrderConnection) results[0];
                    new TaskRunnable(this, orders).run();
                    emptyView.setVisibility(orders.getEdges().isEmpty() ? View.VISIBLE : View.GONE);
                }, 4));
    }

    /**
     * Puts the orders in the list: as the translation came back (its list of order edges) or, when
     * there is none, as the connection holds them.
     */
    public static final class OrdersCallback implements ResultCallback {
        public final CommonOrderFragment fragment;
        public final Storefront.OrderConnection orders;

        public OrdersCallback(CommonOrderFragment fragment, Storefront.OrderConnection orders) {
            this.fragment = fragment;
            this.orders = orders;
        }

        /**
         * Hands on the connection's own edges, with translated standing as the success flag.
         */
        public void showOrders(boolean translated) {
            onResult(translated, orders.getEdges());
        }

        @Override
        public void onResult(boolean success, @Nullable Object... results) {
            // A result that arrives after the fragment has lost its activity is dropped.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ActionRunnable(this, success, results, orders));
            }
        }
    }
}
