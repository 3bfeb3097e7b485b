package app.listeners2;

import com.belrito.base.fragment.CommonShippingFragment;

import app.share.AlertDialogHelper;

/**
 * Address actions for the shipping screen. The address string is carried unchanged into any
 * follow-up runnable.
 */
public final class ShippingActionRunnable implements Runnable {
    // 0 and 2 ask for confirmation first, then run mode 4 and 3 respectively
    public final int mode;
    public final CommonShippingFragment fragment;
    public final String address;

    public ShippingActionRunnable(CommonShippingFragment commonShippingFragment, String str, int mode) {
        this.mode = mode;
        this.fragment = commonShippingFragment;
        this.address = str;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CommonShippingFragment commonShippingFragment = fragment;
                String str = address;
                int deleteConfirmDefault = CommonShippingFragment.DEFAULT_VALUE;
                // Deleting needs confirmation. Confirming runs mode 4 with the same address.
                new AlertDialogHelper(commonShippingFragment.getCurrentContext()).showConfirmDialog(new ShippingActionRunnable(commonShippingFragment, str, 4), true, null);
                return;
            case 1:
                CommonShippingFragment commonShippingFragment2 = fragment;
                String str2 = address;
                int selectDefault = CommonShippingFragment.DEFAULT_VALUE;
                // Selecting an address runs at once, without confirmation.
                commonShippingFragment2.selectAddress(str2);
                return;
            case 2:
                CommonShippingFragment commonShippingFragment3 = fragment;
                String str3 = address;
                int updateConfirmDefault = CommonShippingFragment.DEFAULT_VALUE;
                // Updating needs confirmation. Confirming runs mode 3 with the same address.
                new AlertDialogHelper(commonShippingFragment3.getCurrentContext()).showConfirmDialog(new ShippingActionRunnable(commonShippingFragment3, str3, 3), true, null);
                return;
            case 3:
                CommonShippingFragment commonShippingFragment4 = fragment;
                String str4 = address;
                int updateDefault = CommonShippingFragment.DEFAULT_VALUE;
                commonShippingFragment4.updateAddress(str4);
                return;
            // Any mode not listed above deletes the address, which includes mode 4 from the
            // confirm path.
            default:
                CommonShippingFragment commonShippingFragment5 = fragment;
                String str5 = address;
                int deleteDefault = CommonShippingFragment.DEFAULT_VALUE;
                commonShippingFragment5.deleteAddress(str5);
                return;
        }
    }
}
