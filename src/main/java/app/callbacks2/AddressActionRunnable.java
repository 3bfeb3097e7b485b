/*
 * Carries out a saved mailing address action in two steps for the address-choosing screen. Mode 0
 * shows a confirmation dialog, using the address-delete strings, whose confirm action is a new
 * instance of this class in mode 1 with the same adapter and address. Any other mode locks the
 * screen and sends a CustomerAddressMutation built from the address id and the activity's access
 * token. The result is handled by a MutationResultCallback that reports through a
 * CallbackDispatcher wrapping the same adapter. The order is fixed: the confirm step runs first,
 * and only its confirm action reaches the sending step.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.util.AppUtils;
import app.dispatch.CallbackDispatcher;
import com.shopify.graphql.support.ID;
import com.belrito.R;
import app.shopify.callbacks.CustomerAddressMutation;
import app.shopify.callbacks.MutationResultCallback;
import app.share.AlertDialogHelper;

public final class AddressActionRunnable implements Runnable {
    /**
     * 0 shows the confirmation; any other value sends the mutation.
     */
    public final int mode;
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final com.shopify.buy3.Storefront.MailingAddress address;

    public AddressActionRunnable(CommonChooseAdressActivity.AddressAdapter adapter, com.shopify.buy3.Storefront.MailingAddress address, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The confirm action is a mode-1 copy of this runnable, so nothing is sent until
                // the user confirms in this dialog.
                new AlertDialogHelper(adapter.activity).showConfirmDialog(
                        BelritoApplication.instance.getResources()
                                .getString(R.string.checkout_alert_title_address_delete).toUpperCase(),
                        BelritoApplication.instance.getResources()
                                .getString(R.string.checkout_alert_message_address_delete),
                        new AddressActionRunnable(adapter, address, 1),
                        BelritoApplication.instance.getResources()
                                .getString(R.string.button_title_ok).toUpperCase(),
                        BelritoApplication.instance.getResources()
                                .getString(R.string.button_title_cancel).toUpperCase()
                );
                break;
            default:
                // The next button is disabled and progress is shown before the request goes out;
                // nothing in this method restores them.
                adapter.activity.nextBtn.setEnabled(false);
                adapter.activity.progressBar.setVisibility(View.VISIBLE);

                ID addressId = address.getId();
                String accessToken = adapter.activity.accessToken;
                CallbackDispatcher dispatcher = new CallbackDispatcher(adapter);
                // The mutation carries the address id together with the activity's access token,
                // plus the shared directives from AppUtils.
                com.shopify.buy3.Storefront.MutationQuery request = com.shopify.buy3.Storefront.mutation(AppUtils.getDirectives(),
                        new CustomerAddressMutation(addressId, accessToken));
                BelritoApplication.instance.getGraphClient().mutateGraph(request)
                        .enqueue(new MutationResultCallback(request, dispatcher, 12));
                break;
        }
    }
}
