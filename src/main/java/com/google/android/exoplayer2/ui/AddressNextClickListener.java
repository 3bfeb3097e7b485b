/*
 * Handles the Next tap on the address list. It reads the selected address from the list's adapter
 * and hands it to AddressSaveCallback as if it had just been loaded. With nothing selected, it
 * runs AddressScreenTask's step 0 instead.
 */
package com.google.android.exoplayer2.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.shopify.buy3.Storefront;

import app.callbacks2.AddressSaveCallback;
import app.callbacks2.AddressScreenTask;

/**
 * The choose-address screen's Next: the address picked in the list goes on the checkout
 * (AddressSaveCallback from its first step); with no address the required-fields message shows.
 */
public final class AddressNextClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity activity;

    public AddressNextClickListener(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the adapter is missing or of another type, address ends up null and the
        // empty-selection path runs.
        RecyclerView.Adapter<?> adapter = activity.addressRecycler.getAdapter();
        Storefront.MailingAddress address = adapter instanceof CommonChooseAdressActivity.AddressAdapter
                ? ((CommonChooseAdressActivity.AddressAdapter) adapter).getSelectedAddress() : null;
        if (address == null) {
            new AddressScreenTask(activity, 0).run();
            return;
        }
        // The button is disabled and progress shown before saving, so a second tap cannot start
        // another save while this one runs.
        activity.nextBtn.setEnabled(false);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Enters the callback directly with success true and the address as results[0], passing
        // the address's own id.
        new AddressSaveCallback(activity, address.getId().id, 0).onResult(true, new Object[] {address});
    }
}
