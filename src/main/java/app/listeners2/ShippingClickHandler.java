/*
 * Handles two clicks on the shipping screen, chosen by mode. Mode 0 switches the form to a new
 * address, and any other mode submits the address form.
 */
package app.listeners2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Objects;

public final class ShippingClickHandler implements View.OnClickListener {
    // 0 switches to entering a new address, anything else submits the address form
    public final int mode;
    public final CommonShippingFragment fragment;

    public ShippingClickHandler(CommonShippingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Objects.requireNonNull(fragment);
                // shippingAddressMode is set to 1 on the application instance before the layouts
                // swap. The new-address option is then marked selected and the saved-address
                // option unselected.
                BelritoApplication.instance.shippingAddressMode = 1;
                fragment.savedAddressLayout.setVisibility(View.GONE);
                fragment.newAddressLayout.setVisibility(View.VISIBLE);
                fragment.setSelected(fragment.newAddressOption, fragment.newAddressCheck);
                fragment.setUnselected(fragment.savedAddressOption, fragment.savedAddressCheck);
                return;
            default:
                // Any mode other than 0 submits addressForm with a null argument.
                fragment.addressForm.submit(null);
                return;
        }
    }
}
