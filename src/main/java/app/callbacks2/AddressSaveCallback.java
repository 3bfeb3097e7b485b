/*
 * Chains the asynchronous steps that put a chosen address on the current checkout, one instance
 * per step, each creating the next with the following mode and the same activity and address
 * string. Mode 0 receives a mailing address and enqueues the shipping-address mutation; mode 1
 * stores the returned checkout and then either finishes or fetches shipping rates; mode 2 finishes
 * once the rates arrive. Every failure hands the result objects to an AddressLoadErrorTask on the
 * UI thread, tagged with the failing step's mode.
 */
package app.callbacks2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

import com.shopify.buy3.MutationGraphCall;
import app.shopify.callbacks.OperationCallback;
import app.shopify.callbacks.MutationResultCallback;
import app.shopify.callbacks.ShopifyRequests;

/**
 * Steps of saving the chosen address on the checkout: mode 0 sends the shipping address
 * update, mode 1 stores the updated checkout, any other mode continues with the address.
 * Failures are shown on the UI thread.
 */
public final class AddressSaveCallback implements OperationCallback {

    public final int mode;
    public final CommonChooseAdressActivity activity;
    public final String address;

    public AddressSaveCallback(final CommonChooseAdressActivity activity, final String address, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onResult(boolean success, Object[] objects) {
        switch (mode) {
            case 0: {
                if (success) {
                    // On success objects[0] must be the address, and the update copies ten values
                    // from it.
                    com.shopify.buy3.Storefront.MailingAddress mailingAddress = (com.shopify.buy3.Storefront.MailingAddress) objects[0];
                    com.shopify.buy3.Storefront.MailingAddressInput shippingUpdate = new com.shopify.buy3.Storefront.MailingAddressInput();
                    shippingUpdate.setAddress1(mailingAddress.getAddress1());
                    shippingUpdate.setAddress2(mailingAddress.getAddress2());
                    shippingUpdate.setCity(mailingAddress.getCity());
                    shippingUpdate.setCountry(mailingAddress.getCountry());
                    shippingUpdate.setCompany(mailingAddress.getCompany());
                    shippingUpdate.setFirstName(mailingAddress.getFirstName());
                    shippingUpdate.setLastName(mailingAddress.getLastName());
                    shippingUpdate.setProvince(mailingAddress.getProvince());
                    shippingUpdate.setZip(mailingAddress.getZip());
                    shippingUpdate.setPhone(mailingAddress.getPhone());
                    // The next step runs as mode 1 and keeps the address string, so the final
                    // continueWithAddress call receives it.
                    AddressSaveCallback callback = new AddressSaveCallback(activity, address, 1);
                    com.shopify.buy3.Storefront.MutationQuery shippingAddressQuery = ShopifyRequests.buildCheckoutRequest(shippingUpdate);
                    MutationGraphCall call = BelritoApplication.instance.getGraphClient().mutateGraph(shippingAddressQuery);
                    MutationResultCallback queryCallback = new MutationResultCallback(shippingAddressQuery, callback, 8);
                    // enqueue returns at once; the mode 1 step runs later, when the graph client
                    // delivers the mutation result.
                    call.enqueue(queryCallback);
                } else {
                    // The 0 matches this step's mode; the later steps pass 1 and 2 the same way.
                    activity.runOnUiThread(new AddressLoadErrorTask(activity, objects, 0));
                }
                break;
            }
            case 1: {
                if (success) {
                    // On success objects[0] must be a Checkout; it is stored on the application
                    // before the next step starts, whichever branch follows.
                    BelritoApplication.instance.setCheckout((com.shopify.buy3.Storefront.Checkout) objects[0]);
                    if (!activity.needsShippingUpdate()) {
                        activity.continueWithAddress(address);
                    } else {
                        ShopifyRequests.createQuery();
                        // Shipping rates are fetched only when the activity asks for them; their
                        // result comes back to a mode 2 step, which then continues with the
                        // address.
                        ShopifyRequests.fetchShippingRates(activity, new AddressSaveCallback(activity, address, 2));
                    }
                } else {
                    activity.runOnUiThread(new AddressLoadErrorTask(activity, objects, 1));
                }
                break;
            }
            default: {
                if (success) {
                    // Reached as mode 2 after the rates load; success here lets the address flow
                    // proceed.
                    activity.continueWithAddress(address);
                } else {
                    activity.runOnUiThread(new AddressLoadErrorTask(activity, objects, 2));
                }
                break;
            }
        }
    }
}
