/*
 * Handles taps on one address row. Mode 0 opens the activity class returned for "checkout",
 * passing the address and an "addressEdit" origin so it can be edited there. Any other mode posts
 * a mode-0 AddressActionRunnable to the UI thread, which opens that class's confirmation dialog.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.util.AppSession;
import com.belrito.base.util.AppUtils;

public final class AddressClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final com.shopify.buy3.Storefront.MailingAddress address;

    public AddressClickListener(CommonChooseAdressActivity.AddressAdapter adapter, com.shopify.buy3.Storefront.MailingAddress address, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                Intent intent = new Intent(adapter.activity, AppUtils.getActivityClass("checkout", false))
                        .putExtra("address", address)
                        .putExtra("from", "addressEdit");
                // from is null-checked first, and only a "MY_ACCOUNT" origin logs address_edit and
                // adds fromAccount true; otherwise that extra is absent.
                if (adapter.activity.from != null && adapter.activity.from.equals("MY_ACCOUNT")) {
                    AppSession.getInstance().logEvent("address_edit", null);
                    intent.putExtra("fromAccount", true);
                }
                adapter.activity.startActivity(intent);
                break;
            default:
                // Mode 0 of the runnable only shows the confirm dialog, so no request is sent by
                // this tap.
                adapter.activity.runOnUiThread(new AddressActionRunnable(adapter, address, 0));
                break;
        }
    }
}
