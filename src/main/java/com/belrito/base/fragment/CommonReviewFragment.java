/*
 * Shows the checkout's closing summary and sends the customer to the web checkout's payment step.
 * onCreateView finds every summary view, wires the note row, the shipping-method row and the
 * place-order button, shows the loading layer, and posts a ReviewActionRunnable that does the
 * first load. bindCheckout records a checkout and its shipping line, and refreshViews re-reads the
 * application's checkout before TaskRunnable fills the views. placeOrder and onActivityResult form
 * one round trip: the button stays disabled until the payment screen returns, and then either the
 * checkout's completion is fetched or the button is enabled again.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.shopify.buy3.Storefront;

import androidx.constraintlayout.helper.widget.TaskRunnable;
import app.dispatch.CallbackDispatcher;
import app.listeners2.ReviewActionRunnable;
import app.listeners2.ReviewClickHandler;
import app.listeners2.ReviewTaskRunnable;
import app.shopify.callbacks.ShopifyRequests;

/**
 * The last step of the checkout: the order's summary (subtotal, shipping, tax, discounts, store
 * credit, total), its note and shipping method, and the place-order button. Opening it binds the
 * application's checkout; a checkout that ships gets its first shipping rate applied before the
 * summary is filled. Placing the order pays on the web checkout, then checks with the store that
 * the checkout was completed.
 */
public class CommonReviewFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Request codes that onActivityResult tells apart; they must stay distinct, since note and
     * shipping results share one branch while the payment result has its own.
     */
    private static final int REQUEST_ORDER_NOTE = 800;
    private static final int REQUEST_SHIPPING = 500;
    private static final int REQUEST_PAYMENT = 900;

    public View contentView;
    public NestedScrollView scrollView;
    public View loadingLayout;
    public View summaryLayout;
    public View shippingLayout;
    public View taxLayout;
    public View creditLayout;
    public BelritoTextView subtotalLabel;
    public BelritoTextView subtotalText;
    public BelritoTextView shippingPriceText;
    public BelritoTextView shippingSummaryText;
    public BelritoTextView taxText;
    public BelritoTextView discountLabel;
    public BelritoTextView discountText;
    public BelritoTextView creditLabel;
    public BelritoTextView creditAmountText;
    public BelritoTextView originalTotalText;
    public BelritoTextView totalText;
    /** The shipping method row: the chosen rate's title and price. */
    public BelritoTextView shippingMethodTitleText;
    public BelritoTextView shippingMethodPriceText;
    public BelritoButton placeOrderButton;

    /**
     * Set by bindCheckout; placeOrder reads its "webUrl" and onActivityResult its id, so it must
     * be bound before the button can be pressed.
     */
    public Storefront.Checkout checkout;
    /** The checkout's shipping line when it was bound. */
    public Storefront.ShippingRate shippingRate;
    /**
     * Set only by bindCheckout, whereas refreshViews may later replace shippingRate, so this keeps
     * the line the checkout had when it was bound.
     */
    public Storefront.ShippingRate initialShippingRate;
    /** The shipping rate being applied, and its price ("5.00"). */
    public Storefront.ShippingRate appliedRate;
    public String appliedRatePrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_common_review, container, false);
        scrollView = contentView.findViewById(R.id.reviewScrollView);
        loadingLayout = contentView.findViewById(R.id.reviewLoadingLy);
        summaryLayout = contentView.findViewById(R.id.reviewSummaryLy);
        shippingLayout = contentView.findViewById(R.id.reviewShippingLy);
        taxLayout = contentView.findViewById(R.id.reviewTaxLy);
        creditLayout = contentView.findViewById(R.id.reviewCreditLy);
        subtotalLabel = contentView.findViewById(R.id.reviewSubtotalLabelTv);
        subtotalText = contentView.findViewById(R.id.reviewSubtotalTv);
        shippingPriceText = contentView.findViewById(R.id.reviewShippingPriceTv);
        shippingSummaryText = contentView.findViewById(R.id.reviewShippingSummaryTv);
        taxText = contentView.findViewById(R.id.reviewTaxTv);
        discountLabel = contentView.findViewById(R.id.reviewDiscountLabelTv);
        discountText = contentView.findViewById(R.id.reviewDiscountTv);
        creditLabel = contentView.findViewById(R.id.reviewCreditLabelTv);
        creditAmountText = contentView.findViewById(R.id.reviewCreditAmountTv);
        originalTotalText = contentView.findViewById(R.id.reviewOriginalTotalTv);
        totalText = contentView.findViewById(R.id.reviewTotalTv);
        shippingMethodTitleText = contentView.findViewById(R.id.reviewShippingTitleTv);
        shippingMethodPriceText = contentView.findViewById(R.id.reviewShippingMethodPriceTv);
        placeOrderButton = contentView.findViewById(R.id.reviewPlaceOrderBtn);
        // The handler gets this fragment and an index that tells the two rows apart: 0 for the
        // order-note row and 1 for the shipping-method row.
        contentView.findViewById(R.id.reviewOrderNoteLy).setOnClickListener(new ReviewClickHandler(this, 0));
        contentView.findViewById(R.id.reviewShippingMethodLy).setOnClickListener(new ReviewClickHandler(this, 1));
        placeOrderButton.setOnClickListener(view -> placeOrder());
        loadingLayout.setVisibility(View.VISIBLE);
        // Posting runs the first load after the view is attached, not while onCreateView is still
        // building it; the same runnable runs at once in onActivityResult.
        contentView.post(new ReviewActionRunnable(this, null, 0));
        return contentView;
    }

    public void bindCheckout(Storefront.Checkout checkout) {
        this.checkout = checkout;
        // All three start from the same shipping line; in this class only refreshViews changes
        // shippingRate afterwards.
        shippingRate = checkout.getShippingLine();
        initialShippingRate = checkout.getShippingLine();
        appliedRate = checkout.getShippingLine();
    }

    public boolean requiresShipping() {
        // get returns an untyped value, so Boolean.TRUE.equals counts a null or non-Boolean answer
        // as not shipping, and an unbound checkout also gives false.
        return checkout != null && Boolean.TRUE.equals(checkout.get("requiresShipping"));
    }

    /** Fills the summary from the application's checkout, its shipping line as applied now, then scrolls to the button. */
    public void refreshViews() {
        // The application-wide checkout may be newer than this.checkout; when it is null, the
        // previous shippingRate is kept.
        if (BelritoApplication.instance.checkout != null) shippingRate = BelritoApplication.instance.checkout.getShippingLine();
        // The filling runs at once on the calling thread, so callers must be on the UI thread.
        new TaskRunnable(this).run();
    }

    /** The order is paid on the store's web checkout, at its payment step. */
    private void placeOrder() {
        // Disabled so a second tap can't open a second payment screen; only a payment that did not
        // return RESULT_OK enables it again.
        placeOrderButton.setEnabled(false);
        loadingLayout.setVisibility(View.VISIBLE);
        // The step is appended with "&", so it joins a query part the web URL already carries;
        // REQUEST_PAYMENT routes the answer back to onActivityResult.
        startActivityForResult(new Intent(getContext(), CommonWebCheckoutActivity.class)
                .putExtra("url", checkout.get("webUrl") + "&step=payment_method")
                .putExtra("title", getString(R.string.checkout_title_payment)), REQUEST_PAYMENT);
    }

    /**
     * Back from the payment: a completed payment is checked with the store (the order placed); one
     * left unfinished lets the customer place the order again. A new order note or shipping method
     * changes the checkout: it is bound again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // The button stays disabled while the store is asked whether this checkout id
                // completed; CallbackDispatcher receives the answer with this fragment.
                ShopifyRequests.fetchCheckoutCompletion(checkout.getId(), new CallbackDispatcher(this));
            } else {
                placeOrderButton.setEnabled(true);
                new ReviewTaskRunnable(this, 0).run();
            }
        }
        // A separate if, not else-if: the codes are distinct, so at most one branch runs, and a
        // cancelled note or shipping screen changes nothing.
        if ((requestCode == REQUEST_ORDER_NOTE || requestCode == REQUEST_SHIPPING) && resultCode == Activity.RESULT_OK) {
            loadingLayout.setVisibility(View.VISIBLE);
            // Same reload as the posted one in onCreateView, run directly because the view already
            // exists.
            new ReviewActionRunnable(this, null, 0).run();
        }
    }

    /** The review screen whose failed order placement is reported. */
    public static final class ReviewCallback {
        public final CommonReviewFragment owner;

        public ReviewCallback(CommonReviewFragment owner) {
            this.owner = owner;
        }
    }
}
