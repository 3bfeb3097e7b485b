/*
 * Copies a Storefront mailing address into analytics fields and attaches an email taken from the
 * session. A null address leaves every own field null.
 */
package app.analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belrito.BelritoApplication;

import io.realm.Realm;

import app.share.SessionManager;

import app.model.Customer;

import com.shopify.buy3.Storefront;

public class CustomerPayload extends BasePayload {
    @SerializedName("email")
    private String email;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("address1")
    private String addressLine1;

    @SerializedName("address2")
    private String addressLine2;

    @SerializedName("company")
    private String company;

    @SerializedName("city")
    private String city;

    @SerializedName("zip")
    private String zip;

    @SerializedName("region")
    private String region;

    @SerializedName("country")
    private String country;

    public CustomerPayload(Storefront.MailingAddress mailingAddress) {
        if (mailingAddress != null) {
            // The stored customer is looked up in the default Realm before the login flag is
            // checked.
            Customer customer = SessionManager.getCustomer(Realm.getDefaultInstance());
            // The email comes from the stored customer when the app reports a logged-in customer
            // with a non-empty email. Otherwise it comes from the "email" preference when that is
            // non-empty; failing both, it stays null.
            if (BelritoApplication.instance.customerLoggedIn &&
                    customer != null &&
                    !TextUtils.isEmpty(customer.getEmail())) {
                this.email = customer.getEmail();
            } else if (!BelritoApplication.instance.preferences.getString("email", "").equals("")) {
                this.email = BelritoApplication.instance.preferences.getString("email", "");
            }

            // Address fields are copied as given, nulls included, with no trimming or validation.
            this.firstName = mailingAddress.getFirstName();
            this.lastName = mailingAddress.getLastName();
            this.phoneNumber = mailingAddress.getPhone();
            this.addressLine1 = mailingAddress.getAddress1();
            this.addressLine2 = mailingAddress.getAddress2();
            this.company = mailingAddress.getCompany();
            this.city = mailingAddress.getCity();
            this.zip = mailingAddress.getZip();
            // The address province is sent under the "region" key.
            this.region = mailingAddress.getProvince();
            this.country = mailingAddress.getCountry();
        }
    }
}
