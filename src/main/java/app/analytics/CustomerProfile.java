/*
 * Builds the customer_properties object for tracking calls: a device-based profile id, the same
 * value again as the anonymous id, an optional email and the device's time zone id.
 */
package app.analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;

import java.util.TimeZone;

import app.share.SessionManager;

import app.model.Customer;

import com.belrito.base.util.AppUtils;

public class CustomerProfile {
    @SerializedName("$id")
    public String profileId;

    @SerializedName("$anonymous")
    private String anonymousId;

    @SerializedName("$email")
    public String email;

    @SerializedName("Mobile Timezone")
    private String timezone;

    /**
     * Takes the email from the stored customer only when it is non-empty; otherwise email stays
     * null.
     */
    public CustomerProfile() {
        Customer customer = SessionManager.getCustomer(Realm.getDefaultInstance());
        if (customer != null &&
                !TextUtils.isEmpty(customer.getEmail())) {
            this.email = customer.getEmail();
        }

        this.profileId = "Android:" + AppUtils.getDeviceId();
        this.anonymousId = "Android:" + AppUtils.getDeviceId();
        this.timezone = TimeZone.getDefault().getID();
    }

    /**
     * Uses the given email as-is, null or empty included, without reading the session.
     */
    public CustomerProfile(String email) {
        this.email = email;
        this.profileId = "Android:" + AppUtils.getDeviceId();
        this.anonymousId = "Android:" + AppUtils.getDeviceId();
        this.timezone = TimeZone.getDefault().getID();
    }
}
