package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.shopify.buy3.b_2;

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
        b_2.n1_2 checkout = BelritoApplication.instance.checkout;
        if (checkout != null && checkout.get("note") != null) {
            noteInput.setText((String) checkout.get("note"));
        }
        findViewById(R.id.backIv).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.saveButton).setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            b_2.o1_2 input = new b_2.o1_2();
            input.a = x9.f_2.c(noteInput.getText().toString().trim());
            b_2.v7_2 mutation = b_2.a(Collections.emptyList(), new CallbackDispatcher(input));
            androidx.core.view.inputmethod.a_2 result = new androidx.core.view.inputmethod.a_2(this);
            ShopifyRequests.sendCheckoutUpdate(mutation, (success, results) -> result.onResult(success, results));
        });
    }
}
