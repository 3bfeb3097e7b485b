/*
 * Shows the basket held by the application object and keeps a Storefront checkout in step with it.
 * Totals start from the basket lines, priced through stored variants, and switch to the checkout's
 * own figures once a checkout exists. Discount codes, gift cards and going to checkout all need a
 * checkout. When there is none, the wanted step is parked in afterCheckout and a checkout is
 * created; runAfterCheckout later runs the parked step exactly once. Network callbacks are brought
 * back onto the UI thread before any view changes.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.BasketWidgetAdapter;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.callbacks.TaskCallback;
import app.callbacks2.BasketActionRunnable;
import app.callbacks2.BasketCheckedChangeListener;
import app.callbacks2.BasketDataCallback;
import app.callbacks2.BasketDispatchCallback;
import app.callbacks2.BasketNavigationRunnable;
import app.callbacks2.BasketNoOpClickListener;
import app.callbacks2.BasketRecreateTask;
import app.callbacks2.BasketRefreshRunnable;
import app.callbacks2.BasketResultCallback;
import app.model.AppSettings;
import app.model.ProductVariant2;
import app.share.AlertDialogHelper;
import app.share.ProductConverter;
import app.share.SessionManager;
import app.shopify.callbacks.CheckoutSummaryQuery;
import app.shopify.callbacks.OperationCallback;
import app.shopify.callbacks.ShopifyRequests;
import app.shopify.callbacks.ShopifyResultCallback;
import app.shopify.callbacks.StringArgumentDefinition;
import app.tasks2.BackgroundTask;
import io.realm.Realm;
import model.AppConfig;

/**
 * The basket: its lines, discount codes, gift cards, the Route shipping protection and the way to
 * checkout through the Storefront checkout that follows the application basket.
 */
public class CommonBasketActivity extends BelritoBaseActivity {

    /**
     * Request code for the checkout screens opened by goToCheckout. On their return,
     * onActivityResult redraws the lines, the totals and the applied codes.
     */
    public static final int REQUEST_CODE = 400;

    public CommonBasketAdapter basketAdapter;
    public RelativeLayout progressLayout;
    public View discountLoadingLayout;
    public View discountErrorLy;
    public Button discountButton;
    public EditText discountInput;
    public Button giftCardButton;
    public EditText giftCardInput;
    public Button checkoutButton;
    public Button continueShoppingButton;
    public View routeLayout;
    public CheckBox routeCheckBox;
    public TextView routePriceText;
    public String routeVariantId;
    public boolean routeInitialized;

    private View emptyView;
    private TextView subtotalTv;
    private TextView discountTv;
    private TextView totalTv;
    private TextView discountCodesTv;
    private View giftCardLy;
    private TextView giftCardTv;
    private View paymentDueLy;
    private TextView paymentDueTv;
    /** Runs once the checkout the basket waited for exists: going to checkout, or a code typed before. */
    private Runnable afterCheckout;
    /**
     * The goods subtotal that the Route protection was last priced for, kept as formatted text.
     * refreshTotals asks again only when the new text differs, so repeated redraws at the same
     * subtotal send no new request.
     */
    private String routeTotal;

    /** Owner of a basket result that is answered with a dialog. */
    public static final class BasketResultHandler {
        public final CommonBasketActivity activity;

        public BasketResultHandler(CommonBasketActivity activity) {
            this.activity = activity;
        }
    }

    /** Owner of a basket line change. */
    public static final class BasketCallback {
        public final CommonBasketActivity activity;

        public BasketCallback(CommonBasketActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        progressLayout = findViewById(R.id.progressLayout);
        discountLoadingLayout = findViewById(R.id.discountLoadingLayout);
        discountErrorLy = findViewById(R.id.discountErrorLy);
        discountButton = findViewById(R.id.discountButton);
        discountInput = findViewById(R.id.discountInput);
        giftCardButton = findViewById(R.id.giftCardButton);
        giftCardInput = findViewById(R.id.giftCardInput);
        checkoutButton = findViewById(R.id.checkoutButton);
        continueShoppingButton = findViewById(R.id.continueShoppingButton);
        routeLayout = findViewById(R.id.routeLayout);
        routeCheckBox = findViewById(R.id.routeCheckBox);
        routePriceText = findViewById(R.id.routePriceText);
        emptyView = findViewById(R.id.basketEmptyTv);
        subtotalTv = findViewById(R.id.subtotalTv);
        discountTv = findViewById(R.id.discountTv);
        totalTv = findViewById(R.id.totalTv);
        discountCodesTv = findViewById(R.id.discountCodesTv);
        giftCardLy = findViewById(R.id.giftCardLy);
        giftCardTv = findViewById(R.id.giftCardTv);
        paymentDueLy = findViewById(R.id.paymentDueLy);
        paymentDueTv = findViewById(R.id.paymentDueTv);

        RecyclerView basketRecycler = findViewById(R.id.basketRecycler);
        basketRecycler.setLayoutManager(new LinearLayoutManager(this));
        basketAdapter = new CommonBasketAdapter(this);
        basketRecycler.setAdapter(basketAdapter);

        // The recently viewed products feed a horizontal strip under the basket, and the adapter
        // gets its own copy of the list. With no such products the whole strip layout is hidden
        // rather than left empty.
        List<model.Product> viewed = BelritoApplication.instance.getRecentlyViewedProducts();
        RecyclerView widgetRecycler = findViewById(R.id.basketWidgetRecycler);
        if (viewed != null && !viewed.isEmpty()) {
            widgetRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            widgetRecycler.setAdapter(new BasketWidgetAdapter(this, new ArrayList<>(viewed)));
        } else {
            findViewById(R.id.basketWidgetLayout).setVisibility(View.GONE);
        }

        // Setting any click listener makes the overlay clickable. While it is visible, taps stop
        // at the overlay and do not reach the buttons beneath.
        progressLayout.setOnClickListener(BasketNoOpClickListener.INSTANCE);
        routeCheckBox.setOnCheckedChangeListener(new BasketCheckedChangeListener(this));
        continueShoppingButton.setOnClickListener(v -> finish());
        checkoutButton.setOnClickListener(v -> onCheckoutClicked());
        // The button and the field are disabled before the code is read. An empty code goes to
        // BasketNavigationRunnable and sends no request; a non-empty code is applied with errors
        // shown.
        discountButton.setOnClickListener(v -> {
            discountButton.setEnabled(false);
            discountInput.setEnabled(false);
            String code = discountInput.getText().toString().trim();
            if (code.isEmpty()) {
                runOnUiThread(new BasketNavigationRunnable(this, 0));
            } else {
                applyDiscountCode(code, true);
            }
        });
        // Same pattern as the discount button: the inputs are disabled first, an empty code goes
        // to BasketActionRunnable, and a non-empty code goes to applyGiftCard.
        giftCardButton.setOnClickListener(v -> {
            giftCardButton.setEnabled(false);
            giftCardInput.setEnabled(false);
            String code = giftCardInput.getText().toString().trim();
            if (code.isEmpty()) {
                runOnUiThread(new BasketActionRunnable(this, 1));
            } else {
                applyGiftCard(code);
            }
        });

        // Codes the application already holds are listed at once, and the store is asked for the
        // basket's products. The lines themselves are drawn by onResume, which follows onCreate.
        updateDiscountViews();
        fetchBasketProducts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The basket lives in the application object, so changes made on other screens show up
        // each time the screen returns.
        refreshBasket();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns from this screen's checkout screens redraw here. The codes are listed again
        // because they come from application state those screens share.
        if (requestCode == REQUEST_CODE) {
            refreshBasket();
            updateDiscountViews();
        }
    }

    /** Redraws the lines and the totals. */
    public void refreshBasket() {
        basketAdapter.refresh();
        // An empty basket shows the empty text and disables checkout. The totals are still redrawn
        // and come out at zero.
        boolean empty = basketAdapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        checkoutButton.setEnabled(!empty);
        refreshTotals();
    }

    /**
     * Subtotal from the basket lines; discount and total from the checkout when there is one, and
     * with a gift card the amount it pays and the amount still due. A new subtotal asks again for
     * the Route protection price.
     */
    public void refreshTotals() {
        // Example: 2 × 10.00 of a product plus 1 × 1.50 of the Route product gives a subtotal of
        // 21.50 and a protection of 1.50. Lines whose variant is not stored, or that lack a price
        // or a quantity, add nothing. The currency is that of the last priced line.
        double subtotal = 0;
        double protection = 0;
        String currency = null;
        String routeProductId = AppSettings.getRouteProductId();
        Realm realm = Realm.getDefaultInstance();
        for (Map.Entry<String, Integer> line : BelritoApplication.instance.getBasket().entrySet()) {
            ProductVariant2 variant = SessionManager.findVariant(realm, line.getKey());
            if (variant != null && variant.getPrice() != null && line.getValue() != null) {
                subtotal += variant.getPrice() * line.getValue();
                if (routeProductId.equals(variant.getVariantProductId())) protection += variant.getPrice() * line.getValue();
                currency = variant.getCurrency();
            }
        }
        subtotalTv.setText(AppUtils.formatPrice(subtotal, currency));
        double total = subtotal;
        double discount = 0;
        Storefront.Checkout checkout = BelritoApplication.instance.checkout;
        // Once a checkout has a total, that total replaces the basket subtotal. The discount is
        // the line items subtotal minus the subtotal, so 50.00 and 45.00 give 5.00. The discount
        // row shows only when this is above zero, and the checkout's currency replaces the lines'
        // currency.
        if (checkout != null && checkout.getTotalPrice() != null) {
            total = AppUtils.toDouble(checkout.getTotalPrice().getAmount());
            if (checkout.getLineItemsSubtotalPrice() != null && checkout.getSubtotalPrice() != null) {
                discount = AppUtils.toDouble(checkout.getLineItemsSubtotalPrice().getAmount()) - AppUtils.toDouble(checkout.getSubtotalPrice().getAmount());
            }
            currency = checkout.getTotalPrice().getCurrencyCode();
        }
        discountTv.setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
        discountTv.setText("-" + AppUtils.formatPrice(discount, currency));
        totalTv.setText(AppUtils.formatPrice(total, currency));
        // The gift card row and the payment due row appear together, and only when AppUtils
        // reports credit above zero. The amount due is the checkout's own figure, not a local
        // subtraction.
        double credit = AppUtils.getCreditAmount();
        giftCardLy.setVisibility(credit > 0 ? View.VISIBLE : View.GONE);
        paymentDueLy.setVisibility(credit > 0 ? View.VISIBLE : View.GONE);
        if (credit > 0) {
            giftCardTv.setText("-" + AppUtils.formatPrice(credit, currency));
            paymentDueTv.setText(AppUtils.formatPrice(AppUtils.toDouble(checkout.getPaymentDue().getAmount()), currency));
        }

        // The protection is priced on the goods, without its own line.
        String subtotalText = AppUtils.formatValue(String.valueOf(subtotal - protection));
        // A shop with no Route product id hides the protection row entirely and never asks for a
        // price.
        if (TextUtils.isEmpty(routeProductId)) {
            routeLayout.setVisibility(View.GONE);
        } else if (!subtotalText.equals(routeTotal)) {
            routeTotal = subtotalText;
            BasketResultCallback protectionLine = new BasketResultCallback(this, 1);
            // A Route product that is already stored is priced at once. Otherwise the callback
            // learns, on the UI thread after the fetch, whether the product now exists.
            if (AppUtils.getProductById(routeProductId) != null) {
                protectionLine.onResult(true, subtotalText);
            } else {
                // The Route product is fetched the first time; a shop without it gives no coverage.
                ShopifyRequests.fetchProductsBatched(new ArrayList<>(Collections.singletonList(routeProductId)), stored -> runOnUiThread(() ->
                        protectionLine.onResult(AppUtils.getProductById(routeProductId) != null, subtotalText)));
            }
        }
    }

    /** Lists the codes the checkout accepted. */
    public void updateDiscountViews() {
        // The list is a copy of the application's applied codes. Hiding the error row here clears
        // an earlier refusal whenever the codes are redrawn.
        ArrayList<String> codes = new ArrayList<>(BelritoApplication.instance.appliedDiscountCodes);
        discountCodesTv.setVisibility(codes.isEmpty() ? View.GONE : View.VISIBLE);
        discountCodesTv.setText(TextUtils.join(", ", codes));
        discountErrorLy.setVisibility(View.GONE);
    }

    /** Creates the Storefront checkout from the basket; applyCodes is handed on to the code step. */
    public void createCheckout(boolean applyCodes) {
        // The overlay is shown before the request. The outcome goes to BasketDispatchCallback
        // together with applyCodes.
        progressLayout.setVisibility(View.VISIBLE);
        ShopifyRequests.addCartLineItems(new BasketDispatchCallback(this, applyCodes, 0));
    }

    /**
     * Finishes a checkout creation. It hides the overlay, redraws totals and codes from the new
     * checkout, then runs the parked step, if there is one.
     */
    public void onCheckoutCreated() {
        progressLayout.setVisibility(View.GONE);
        refreshTotals();
        updateDiscountViews();
        runAfterCheckout();
    }

    /**
     * Replaces the checkout's lines with the basket's. A checkout that no longer takes changes is
     * created again.
     */
    public void updateCheckout() {
        // With no checkout there is nothing to replace, so a checkout is created instead, with
        // codes applied.
        Storefront.Checkout checkout = BelritoApplication.instance.checkout;
        if (checkout == null) {
            createCheckout(true);
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        // Builds the checkoutLineItemsReplace arguments as GraphQL text, with appendQuotedString
        // quoting the ids. Example: basket {A:2, B:0} gives
        // checkoutId:"…",lineItems:[{variantId:"A",quantity:2}]. Lines with a null or below-one
        // quantity are left out, and separator puts commas only between the items kept.
        StringBuilder lines = new StringBuilder("checkoutId:");
        Query.appendQuotedString(lines, checkout.getId().id);
        lines.append(",lineItems:[");
        String separator = "";
        for (Map.Entry<String, Integer> line : BelritoApplication.instance.getBasket().entrySet()) {
            if (line.getValue() == null || line.getValue() < 1) continue;
            lines.append(separator).append("{variantId:");
            Query.appendQuotedString(lines, line.getKey());
            lines.append(",quantity:").append(line.getValue()).append('}');
            separator = ",";
        }
        lines.append(']');
        // On success the totals are redrawn and the parked step runs. On failure the basket lines
        // are sent again as a new checkout, and BasketRecreateTask handles that outcome on the UI
        // thread.
        ShopifyRequests.sendCheckoutUpdate(checkoutMutation("checkoutLineItemsReplace", lines.toString()), (success, results) -> runOnUiThread(() -> {
            progressLayout.setVisibility(View.GONE);
            if (success) {
                refreshTotals();
                runAfterCheckout();
            } else {
                ShopifyRequests.addCartLineItems((created, args) ->
                        runOnUiThread(new BasketRecreateTask(this, created, args, 0)));
            }
        }));
    }

    /** Tells the callback whether the checkout the basket had was completed in the meantime. */
    public void reCreateCheckout(TaskCallback callback) {
        // With no checkout the answer is false at once. Otherwise the completion query's answer is
        // passed on as it arrives, without switching to the UI thread.
        Storefront.Checkout checkout = BelritoApplication.instance.checkout;
        if (checkout == null) {
            callback.onComplete(false);
            return;
        }
        ShopifyRequests.fetchCheckoutCompletion(checkout.getId(), (completed, results) -> callback.onComplete(completed));
    }

    /** Fetches the checkout again, for its totals and discounts. */
    public void reloadCheckout(String checkoutId, boolean showError) {
        // Whatever the outcome, the overlay is hidden and the totals and codes are redrawn. The
        // stored checkout is replaced only when the first result really is a Checkout, and an
        // error shows only when showError was asked for.
        OperationCallback reloaded = (success, results) -> runOnUiThread(() -> {
            progressLayout.setVisibility(View.GONE);
            if (success && results != null && results.length > 0 && results[0] instanceof Storefront.Checkout) {
                BelritoApplication.instance.setCheckout((Storefront.Checkout) results[0]);
            }
            if (!success && showError) {
                showError(results);
            }
            refreshTotals();
            updateDiscountViews();
        });
        // A null id is treated as a failure without sending any request, so the overlay is still
        // hidden and the views redrawn.
        if (checkoutId == null) {
            reloaded.onResult(false, "");
            return;
        }
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.getDirectives(), new StringArgumentDefinition(checkoutId, 1));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new ShopifyResultCallback(query, reloaded, 1));
    }

    /** Goes on to checkout; refresh sends the basket lines to the checkout first. */
    public void startCheckout(boolean refresh) {
        // The checkout screen is parked first, to run once the checkout is ready. The last branch
        // runs it at once, because the existing checkout is used as it is.
        afterCheckout = this::showCheckout;
        if (BelritoApplication.instance.checkout == null) {
            createCheckout(true);
        } else if (refresh) {
            updateCheckout();
        } else {
            runAfterCheckout();
        }
    }

    /**
     * Makes the given checkout the application's current one, then continues exactly as
     * startCheckout does.
     */
    public void openCheckout(Storefront.Checkout checkout, boolean refresh) {
        BelritoApplication.instance.setCheckout(checkout);
        startCheckout(refresh);
    }

    /**
     * Opens the store's web checkout at url, or the app's own checkout steps: the address book, or
     * for a guest, who has none, the address form.
     */
    public void goToCheckout(String url, boolean nativeCheckout, String title) {
        Intent intent;
        if (nativeCheckout) {
            intent = new Intent(this, AppUtils.getCustomerToken() == null
                    ? AppUtils.getActivityClass("checkout", false) : CommonChooseAdressActivity.class);
        } else {
            intent = new Intent(this, CommonWebCheckoutActivity.class).putExtra("url", url).putExtra("title", title);
        }
        // Both kinds of checkout screen return through REQUEST_CODE, which makes onActivityResult
        // redraw the basket.
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Applies a discount code to the checkout, creating the checkout first when there is none.
     * showError is handed to the result, which reports a refused code.
     */
    public void applyDiscountCode(String code, boolean showError) {
        // An empty code returns without sending a request.
        if (TextUtils.isEmpty(code)) return;
        Storefront.Checkout checkout = BelritoApplication.instance.checkout;
        // With no checkout, this same call is parked and a checkout is created with codes off
        // (false). The code is therefore applied exactly once, by the parked call.
        if (checkout == null) {
            afterCheckout = () -> applyDiscountCode(code, showError);
            createCheckout(false);
            return;
        }
        // Every basket action stays disabled while the code is checked. BasketDataCallback
        // receives the code and showError to handle the answer.
        discountButton.setEnabled(false);
        discountInput.setEnabled(false);
        discountLoadingLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        checkoutButton.setEnabled(false);
        continueShoppingButton.setEnabled(false);
        giftCardButton.setEnabled(false);
        // Example: code SAVE10 gives checkoutId:"<id>",discountCode:"SAVE10" as the arguments of
        // checkoutDiscountCodeApplyV2.
        StringBuilder arguments = new StringBuilder("checkoutId:");
        Query.appendQuotedString(arguments, checkout.getId().id);
        arguments.append(",discountCode:");
        Query.appendQuotedString(arguments, code);
        ShopifyRequests.executeQuery(checkoutMutation("checkoutDiscountCodeApplyV2", arguments.toString()),
                new BasketDataCallback(this, code, showError));
    }

    /** The basket's products as the store has them now (Storefront nodes, saved as the app's products). */
    @SuppressWarnings("unchecked")
    public void updateItems(ArrayList<?> products, boolean success) {
        // A failed or empty result saves nothing, but the lines are still redrawn from what is
        // already stored.
        if (success && products != null) {
            SessionManager.saveProducts(ProductConverter.convert((List<Storefront.Node>) products,
                    BelritoApplication.instance.getProductSettings()));
        }
        refreshBasket();
    }

    /**
     * With no checkout there is nothing to check for completion, so it goes straight to
     * startCheckout. Otherwise the completion answer is handed to BasketRefreshRunnable with
     * refresh true, after the overlay is hidden.
     */
    private void onCheckoutClicked() {
        Storefront.Checkout checkout = BelritoApplication.instance.checkout;
        if (checkout == null) {
            startCheckout(false);
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        ShopifyRequests.fetchCheckoutCompletion(checkout.getId(), (completed, results) -> runOnUiThread(() -> {
            progressLayout.setVisibility(View.GONE);
            new BasketRefreshRunnable(this, completed, true).run();
        }));
    }

    /**
     * webUrl is read from the checkout's raw fields. The app's own checkout is used only when a
     * stored cart config exists and reports checkout as available.
     */
    private void showCheckout() {
        progressLayout.setVisibility(View.GONE);
        Storefront.Checkout checkout = BelritoApplication.instance.checkout;
        AppConfig config = SessionManager.getCartConfig(Realm.getDefaultInstance());
        goToCheckout((String) checkout.get("webUrl"), config != null && config.isCheckoutAvailable(),
                getString(R.string.basket_checkout_title));
    }

    /**
     * The step is cleared before it runs, so it runs only once. The step may also park a new one,
     * as applyDiscountCode and applyGiftCard do when there is still no checkout.
     */
    private void runAfterCheckout() {
        Runnable next = afterCheckout;
        afterCheckout = null;
        if (next != null) next.run();
    }

    /**
     * Like applyDiscountCode: with no checkout it parks itself and creates a checkout without
     * codes.
     */
    private void applyGiftCard(String code) {
        Storefront.Checkout checkout = BelritoApplication.instance.checkout;
        if (checkout == null) {
            afterCheckout = () -> applyGiftCard(code);
            createCheckout(false);
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        // giftCardCodes takes a list, here holding one quoted code: giftCardCodes:["CODE"].
        StringBuilder arguments = new StringBuilder("checkoutId:");
        Query.appendQuotedString(arguments, checkout.getId().id);
        arguments.append(",giftCardCodes:[");
        Query.appendQuotedString(arguments, code);
        arguments.append(']');
        // BasketActionRunnable(…, 3) runs whatever the outcome. Only success clears the field and
        // redraws the totals; failure shows the returned message.
        ShopifyRequests.sendCheckoutUpdate(checkoutMutation("checkoutGiftCardsAppend", arguments.toString()), (success, results) -> runOnUiThread(() -> {
            progressLayout.setVisibility(View.GONE);
            new BasketActionRunnable(this, 3).run();
            if (success) {
                giftCardInput.setText("");
                refreshTotals();
            } else {
                showError(results);
            }
        }));
    }

    /** Fetches the basket's products so that the lines show the store's titles and prices. */
    private void fetchBasketProducts() {
        // Collects each distinct product id once, in basket order. Variants that are not stored
        // are skipped, and a basket with none of them sends no request.
        Realm realm = Realm.getDefaultInstance();
        ArrayList<String> productIds = new ArrayList<>();
        for (String variantId : BelritoApplication.instance.getBasket().keySet()) {
            ProductVariant2 variant = SessionManager.findVariant(realm, variantId);
            if (variant != null && !productIds.contains(variant.getVariantProductId())) {
                productIds.add(variant.getVariantProductId());
            }
        }
        if (productIds.isEmpty()) return;
        // The first result is handed on only when it is an ArrayList, otherwise null. It goes to
        // BackgroundTask on the UI thread together with the success flag.
        ShopifyRequests.fetchNodesByIds(productIds, (success, results) -> runOnUiThread(new BackgroundTask(this,
                results != null && results.length > 0 && results[0] instanceof ArrayList ? (ArrayList<?>) results[0] : null,
                success)));
    }

    private void showError(Object[] results) {
        // The first result is used as the message. A null or empty result falls back to the
        // general error text.
        String message = results != null && results.length > 0 && results[0] != null
                ? String.valueOf(results[0]) : getString(R.string.ann_error_has_occured);
        new AlertDialogHelper(this).showAlert(getString(R.string.alert_title_warning).toUpperCase(), message,
                getString(R.string.button_title_ok), null, false);
    }

    /** A checkout mutation whose payload carries the checkout and its user errors. */
    private static Storefront.MutationQuery checkoutMutation(String field, String arguments) {
        // Example: field checkoutGiftCardsAppend with arguments a:1 gives
        // checkoutGiftCardsAppend(a:1){checkout{…},checkoutUserErrors{code,field,message}}. The
        // checkout fields come from CheckoutSummaryQuery.
        return Storefront.mutation(Collections.emptyList(), query -> {
            query.startField(field)._queryBuilder.append('(').append(arguments).append("){checkout{");
            new CheckoutSummaryQuery().define(new Storefront.CheckoutQuery(query._queryBuilder));
            query._queryBuilder.append("},checkoutUserErrors{code,field,message}}");
        });
    }

    /** The context the basket's dialogs are shown in. */
    public Context getContext() {
        return this;
    }
}
