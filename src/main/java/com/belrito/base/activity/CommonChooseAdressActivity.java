/*
 * Lists the customer's saved addresses and moves the app's checkout on once one is chosen.
 * onCreate leaves the screen's setup to AddressScreenTask. loadAddresses fetches the default
 * address first, using the token initScreen stored, and onRestart loads again so the list is fresh
 * after another screen was on top. Loading disables the next button and shows the progress bar
 * until resetLoadingState. The adapter keeps the picked row's position, and getSelectedAddress
 * reads it back.
 */
package com.belrito.base.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import java.util.ArrayList;

import app.callbacks2.AddressClickListener;
import app.callbacks2.AddressNavigationRunnable;
import app.callbacks2.AddressScreenTask;
import app.dispatch.CallbackDispatcher;
import app.share.AlertDialogHelper;
import app.shopify.callbacks.CustomerLookup;
import app.shopify.callbacks.ShopifyRequests;
import app.shopify.callbacks.ShopifyResultCallback;

/**
 * The customer's addresses: the shipping (or, with extra "billing", the billing) step of the
 * app's checkout, or the address book when extra "from" is "MY_ACCOUNT". With local pickup the
 * shipping step also offers the store's pickup locations.
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {

    public static final int REQUEST_CODE = 700;

    public LinearLayout pickupAndShippingSectionRootLy;
    public LinearLayout pickUpListRootLy;
    public LinearLayout sectionShippingLy;
    public LinearLayout sectionPickUpLy;
    public RecyclerView pickUpListRv;
    public ImageView sectionShippingIv;
    public ImageView sectionPickupIv;
    public BelritoTextView sectionShippingTv;
    public BelritoTextView sectionPickupTv;
    public RecyclerView addressRecycler;
    public LinearLayout addNewLy;
    public ImageView backIv;
    public BelritoButton nextBtn;
    public BelritoTextView addAddressTv;
    public BelritoTextView titleTv;
    public NestedScrollView scrollView;
    public ShopneyProgressBar progressBar;
    public LinearLayout tabBar;
    public BelritoTextView shippingTv;
    public BelritoTextView paymentTv;
    public BelritoTextView reviewTv;
    public RelativeLayout paymentLayout;
    public ImageView shippingLogo;
    /** The web checkout that local pickup is chosen in; never shown. */
    public WebView checkoutWebView;
    /** "review", "MY_ACCOUNT" or null for the checkout steps. */
    public String from;
    /**
     * Set by initScreen. loadAddresses and ReloadTask both send it, so initScreen has to run
     * before either.
     */
    public String accessToken;
    public Storefront.MailingAddress defaultAddress;
    public ID defaultAddressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All of the screen's setup is done by AddressScreenTask, run at once within onCreate.
        new AddressScreenTask(this, 1).run();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return from a screen on top reloads the addresses, so changes made there show up.
        loadAddresses();
    }

    /** The checkout steps placed the order (request 600): the address step is done too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 600 with RESULT_OK passes the result on and closes this step as well, so the
        // screen that opened it also sees RESULT_OK.
        if (requestCode == 600 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void initScreen() {
        AppUtils.setupWindow(this);
        accessToken = AppUtils.getCustomerToken();
    }

    public boolean isShippingMode() {
        // Shipping is the default; only a billing extra of true turns this into the billing step.
        return !getIntent().getBooleanExtra("billing", false);
    }

    /** Loads the customer's default address, then the address book (CallbackDispatcher kind 8). */
    public void loadAddresses() {
        // Next stays disabled until resetLoadingState, so no step can go on while the addresses
        // load.
        nextBtn.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        ShopifyRequests.fetchDefaultAddress(accessToken, new CallbackDispatcher(this));
    }

    public void resetLoadingState() {
        nextBtn.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }

    /** Whether the checkout must have its shipping rates again once the address changed. */
    public boolean needsShippingUpdate() {
        Storefront.Checkout current = BelritoApplication.instance.checkout;
        // True only in shipping mode with a checkout whose requiresShipping field is true. A
        // missing field counts as false.
        return isShippingMode() && current != null && Boolean.TRUE.equals(current.get("requiresShipping"));
    }

    /** The checkout has the address: on to the next checkout step. */
    public void continueWithAddress(String address) {
        // runOnUiThread runs each step at once when already on the UI thread and otherwise posts
        // them, so step 0 always comes before step 1.
        runOnUiThread(new AddressNavigationRunnable(this, 0));
        runOnUiThread(new AddressNavigationRunnable(this, 1));
    }

    public void handleCheckoutFailure() {
        // The loading state is cleared, and finish is handed to the message as its action, so the
        // screen closes from there.
        runOnUiThread(() -> {
            resetLoadingState();
            new AlertDialogHelper(this).showMessage(getString(R.string.ann_error_has_occured),
                    getString(R.string.button_title_ok).toUpperCase(), this::finish, false);
        });
    }

    /** Without addresses the customer can still add one. */
    public void onAddressLoadFailed() {
        // The list is left as it was; only the add-new row is shown.
        runOnUiThread(() -> {
            resetLoadingState();
            addNewLy.setVisibility(View.VISIBLE);
        });
    }

    public void selectSection(ImageView icon, BelritoTextView label) {
        // The picked section takes the theme color and the other is grayed. SRC_ATOP tints only
        // the icon's drawn pixels, so its shape is kept.
        int color = AppUtils.getThemeColor();
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        label.setTextColor(color);
    }

    public void deselectSection(ImageView icon, BelritoTextView label) {
        icon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        label.setTextColor(Color.GRAY);
    }

    /** Loads the signed-in customer's addresses into the list. */
    public static final class ReloadTask implements Runnable {
        public final CommonChooseAdressActivity activity;

        public ReloadTask(CommonChooseAdressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Queries the customer by accessToken and hands the outcome to a CallbackGroup built
            // on the activity.
            Storefront.QueryRootQuery query = Storefront.query(AppUtils.getDirectives(), new CustomerLookup(activity.accessToken, 6));
            androidx.core.view.inputmethod.CallbackGroup handler = new androidx.core.view.inputmethod.CallbackGroup(activity);
            BelritoApplication.instance.getGraphClient().queryGraph(query)
                    .enqueue(new ShopifyResultCallback(query, (success, results) -> handler.onResult(success, results), 6));
        }
    }

    /** Shows the add-new row as its fade-in starts. */
    public static final class FadeInListener extends AnimatorListenerAdapter {
        public final CommonChooseAdressActivity activity;

        public FadeInListener(CommonChooseAdressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // The row is made visible as the animation starts, so it shows through the whole fade
            // rather than appearing only at the end.
            activity.addNewLy.setVisibility(View.VISIBLE);
        }
    }

    /** The addresses, each with edit and delete; in the checkout steps a tap picks one. */
    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {
        public final CommonChooseAdressActivity activity = CommonChooseAdressActivity.this;
        private final ArrayList<Storefront.MailingAddress> addresses;
        /**
         * Position of the picked row. It starts at 0, so the first address counts as picked until
         * a tap changes it.
         */
        private int selected;

        public AddressAdapter(ArrayList<Storefront.MailingAddress> addresses) {
            this.addresses = addresses;
        }

        @NonNull
        @Override
        public AddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AddressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AddressHolder holder, int position) {
            Storefront.MailingAddress address = addresses.get(position);
            // Empty name and address parts are left out, so there are no doubled spaces or stray
            // commas. Example: parts X, empty, Y are joined as X, Y.
            holder.nameTv.setText(TextUtils.join(" ", nonEmpty(address.getFirstName(), address.getLastName())));
            holder.addressTv.setText(TextUtils.join(", ", nonEmpty(address.getCompany(), address.getAddress1(), address.getAddress2(), address.getZip(),
                    address.getCity(), address.getProvince(), address.getCountry())));
            holder.phoneTv.setText(address.getPhone());
            // In the address book no check mark is shown, although a tap still changes selected.
            boolean choosing = !"MY_ACCOUNT".equals(from);
            holder.checkImage.setVisibility(choosing && position == selected ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(v -> {
                // getAdapterPosition gives the row's current position rather than the one it was
                // bound at. The whole list is redrawn so the check mark moves.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
            });
            // Edit and delete share AddressClickListener, told apart by 0 and 1.
            holder.editBtn.setOnClickListener(new AddressClickListener(this, address, 0));
            holder.deleteBtn.setOnClickListener(new AddressClickListener(this, address, 1));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        private ArrayList<String> nonEmpty(String... parts) {
            ArrayList<String> kept = new ArrayList<>();
            for (String part : parts) if (!TextUtils.isEmpty(part)) kept.add(part);
            return kept;
        }

        class AddressHolder extends RecyclerView.ViewHolder {
            final TextView nameTv;
            final TextView addressTv;
            final TextView phoneTv;
            final ImageView checkImage;
            final View editBtn;
            final View deleteBtn;

            AddressHolder(View view) {
                super(view);
                nameTv = view.findViewById(R.id.addressNameTv);
                addressTv = view.findViewById(R.id.addressTv);
                phoneTv = view.findViewById(R.id.addressPhoneTv);
                checkImage = view.findViewById(R.id.addressCheckIv);
                editBtn = view.findViewById(R.id.addressEditBtn);
                deleteBtn = view.findViewById(R.id.addressDeleteBtn);
            }
        }

        /** The address picked in the list; null when there is none. */
        public Storefront.MailingAddress getSelectedAddress() {
            // The bounds check covers an empty list (selected 0, size 0) and a list that became
            // shorter after the pick.
            return selected >= 0 && selected < addresses.size() ? addresses.get(selected) : null;
        }
    }
}
