/*
 * Carries out one action on a shipping address, chosen by mode: select (1), update (3) or delete
 * (4 and any unlisted value). Modes 0 and 2 only open a confirmation dialog that holds a second
 * instance with the same fragment and address. The update or delete therefore runs only when the
 * dialog invokes that instance.
 */
package app.listeners2;

import com.belrito.base.fragment.CommonShippingFragment;

import app.share.AlertDialogHelper;

public final class ShippingActionRunnable implements Runnable {
    // 0 and 2 ask for confirmation first, then run mode 4 and 3 respectively
    public final int mode;
    public final CommonShippingFragment fragment;
    public final String address;

    public ShippingActionRunnable(CommonShippingFragment fragment, String address, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.address = address;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                new AlertDialogHelper(fragment.getCurrentContext()).showConfirmDialog(new ShippingActionRunnable(fragment, address, 4), true, null);
                return;
            case 1:
                fragment.selectAddress(address);
                return;
            case 2:
                new AlertDialogHelper(fragment.getCurrentContext()).showConfirmDialog(new ShippingActionRunnable(fragment, address, 3), true, null);
                return;
            case 3:
                fragment.updateAddress(address);
                return;
            // The default branch covers mode 4 and every value not listed, so any unlisted mode
            // deletes the address.
            default:
                fragment.deleteAddress(address);
                return;
        }
    }
}
