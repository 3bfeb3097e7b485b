/*
 * Shows the order-complete layout; its continue button starts the configured main screen, passing
 * on the "from" extra this screen was started with, and finishes this screen so back does not
 * return to it.
 */
package com.belrito.theme1.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.util.AppUtils;

/**
 * Theme 1's screen after an order (AppUtils.getOrderCompleteScreen()): the thanks, then the main
 * screen, told where the customer comes from (extra "from": "review" or "order").
 */
public class Theme1OrderCompleteActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complete);
        findViewById(R.id.continueShoppingButton).setOnClickListener(v -> {
            // A missing extra is passed on as null.
            startActivity(new Intent(this, AppUtils.getActivityClass(AppUtils.getMainScreen(), true))
                    .putExtra("from", getIntent().getStringExtra("from")));
            finish();
        });
    }
}
