/*
 * Hosts the address form and review fragments of the app's checkout in one container. The from
 * extra picks which comes first, and for a guest the back action is the move from the form to the
 * review.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;

/**
 * The app's own checkout steps (AppUtils.getActivityClass("checkout", false)). Extra "from" picks
 * them: "address" (the address book put the address on the checkout) shows the review with its
 * place-order button; "addressAdd" and "addressEdit" (extra "address") show the address form,
 * which closes the screen once the checkout (with extra fromAccount, the account) has the address;
 * without "from" (a guest, from the basket) the address form comes first, then the review. The
 * order placed, the screen returns RESULT_OK.
 */
public class CommonCheckoutActivity extends BelritoBaseActivity {

    /**
     * Kept from the extra and read again by onBackPressed, where null marks the guest flow.
     */
    public String from;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        titleTv = findViewById(R.id.titleTv);
        findViewById(R.id.backIv).setOnClickListener(v -> onBackPressed());
        from = getIntent().getStringExtra("from");
        if ("address".equals(from)) {
            showReview();
            return;
        }
        // A guest starts with no shipping address, so onBackPressed cannot move on to the review
        // until the form has set one.
        if (from == null) BelritoApplication.instance.shippingAddress = null;
        // The form opens on the new address (mode 1), an address to edit filled in.
        BelritoApplication.instance.shippingAddressMode = 1;
        CommonShippingFragment shipping = new CommonShippingFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("address", getIntent().getSerializableExtra("address"));
        shipping.setArguments(arguments);
        titleTv.setText(R.string.checkout_header_title_address_shipping_info);
        replaceFragment(R.id.checkoutContainer, this, shipping, "shipping", (short) 0);
    }

    /** The address form goes back once the checkout has the address: a guest goes on to the review. */
    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
        // Only the guest flow, on the address form, with an address already set, turns back into
        // the step to the review. Every other case goes back normally.
        if (from == null && current instanceof CommonShippingFragment && BelritoApplication.instance.shippingAddress != null) {
            showReview();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Replaces whatever the container holds and sets the review title.
     */
    private void showReview() {
        titleTv.setText(R.string.checkout_title_review);
        replaceFragment(R.id.checkoutContainer, this, new CommonReviewFragment(), "review", (short) 0);
    }
}
