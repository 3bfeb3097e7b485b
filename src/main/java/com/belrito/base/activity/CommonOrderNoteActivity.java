/*
 * Lets the user edit the note of the application's current checkout. The field is prefilled from
 * the checkout's "note" value. The save button shows the progress bar and builds an
 * attributes-update input holding the trimmed text. It then sends that input as a mutation through
 * ShopifyRequests.sendCheckoutUpdate, and the answer is forwarded unchanged to a CallbackGroup
 * built on this screen. This class never hides the progress bar or closes the screen itself.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Input;

import java.util.Collections;

import app.dispatch.CallbackDispatcher;
import app.shopify.callbacks.ShopifyRequests;

/**
 * The order note of the checkout; saving it returns OK.
 */
public class CommonOrderNoteActivity extends BelritoBaseActivity {

    public View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_note);
        progressBar = findViewById(R.id.progressBar);
        EditText noteInput = findViewById(R.id.noteInput);
        Storefront.Checkout checkout = BelritoApplication.instance.checkout;
        // The checkout may be absent, or may carry no note, so the field keeps its layout text
        // unless a note value exists; that value is cast to String.
        if (checkout != null && checkout.get("note") != null) {
            noteInput.setText((String) checkout.get("note"));
        }
        findViewById(R.id.backIv).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.saveButton).setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            Storefront.CheckoutAttributesUpdateV2Input input = new Storefront.CheckoutAttributesUpdateV2Input();
            // The text is trimmed, so a note of only spaces is sent as an empty string.
            input.setNoteInput(Input.value(noteInput.getText().toString().trim()));
            Storefront.MutationQuery mutation = Storefront.mutation(Collections.emptyList(), new CallbackDispatcher(input));
            androidx.core.view.inputmethod.CallbackGroup result = new androidx.core.view.inputmethod.CallbackGroup(this);
            ShopifyRequests.sendCheckoutUpdate(mutation, (success, results) -> result.onResult(success, results));
        });
    }
}
