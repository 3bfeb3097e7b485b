/*
 * One listener class serves three tap targets on the choose-address screen, chosen by the mode
 * given at construction. Modes 1 and 2 mirror each other. Each writes a tab index to the
 * application instance, shows one of the scroll view and the pickup list while hiding the other,
 * and swaps which section's icon and text are selected.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * The choose-address screen's own taps: 0 goes back, 1 shows the shipping addresses, 2 the local
 * pickup locations. The tab picked is kept for the next visit.
 */
public final class AddressTabClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity activity;
    public final int mode;

    public AddressTabClickListener(CommonChooseAdressActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Any mode other than 0 or 1 takes the pickup branch, so mode 2 and, for example, 5 behave
        // the same.
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // The stored tab index is one less than the mode: mode 1 stores 0 and the pickup
                // branch stores 1.
                BelritoApplication.instance.selectedDeliveryTab = 0;
                activity.scrollView.setVisibility(View.VISIBLE);
                activity.pickUpListRootLy.setVisibility(View.GONE);
                activity.selectSection(activity.sectionShippingIv, activity.sectionShippingTv);
                activity.deselectSection(activity.sectionPickupIv, activity.sectionPickupTv);
                break;
            default:
                BelritoApplication.instance.selectedDeliveryTab = 1;
                activity.scrollView.setVisibility(View.GONE);
                activity.pickUpListRootLy.setVisibility(View.VISIBLE);
                activity.selectSection(activity.sectionPickupIv, activity.sectionPickupTv);
                activity.deselectSection(activity.sectionShippingIv, activity.sectionShippingTv);
                break;
        }
    }
}
