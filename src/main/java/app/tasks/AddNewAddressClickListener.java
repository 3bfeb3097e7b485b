/*
 * Click handler that opens the checkout screen in its add-address mode, with an analytics event
 * and an extra added only when the list was reached from the account screen.
 */
package app.tasks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.util.AppSession;
import com.belrito.base.util.AppUtils;

/**
 * The choose-address screen's "add new": the checkout address form opens empty (from "addressAdd");
 * from the account screen it is marked fromAccount, as an edit is.
 */
public final class AddNewAddressClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity activity;

    public AddNewAddressClickListener(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity class is looked up by the name "checkout" through AppUtils, not named
        // directly.
        Intent intent = new Intent(activity, AppUtils.getActivityClass("checkout", false)).putExtra("from", "addressAdd");
        // The constant comes first, so a null from counts as not from the account screen.
        if ("MY_ACCOUNT".equals(activity.from)) {
            AppSession.getInstance().logEvent("address_add", null);
            intent.putExtra("fromAccount", true);
        }
        activity.startActivity(intent);
    }
}
