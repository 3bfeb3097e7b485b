/*
 * Bundles six unrelated callbacks behind one object. Each constructor stores its argument in
 * target along with a kind number. Only the interface method that matches that kind reads target
 * back, casting it to the constructor's type, so an object must only be handed to the API its
 * constructor serves. Kinds 0 and 1 write the argument part of a Storefront mutation and then
 * share the same checkout-and-user-errors tail. Kind 2 routes Branch's session result to the scan
 * screen, and kinds 3, 4 and 5 react to a finished countdown, a fetched place and a platform
 * reply.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BranchActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.ShopneyCountdownTimer;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

import org.json.JSONObject;

import app.shopify.callbacks.CheckoutDetailsQuery;
import app.shopify.callbacks.ResultCallback;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;

/**
 * One class for five jobs, picked by constructor: 0 writes checkoutCreate for a checkout input,
 * 1 writes checkoutShippingAddressUpdateV2 for an address, 2 hands the link Branch opened the
 * app with to the launcher, 3 hides a countdown's view when the countdown ends, 4 fills the
 * shipping form from a place picked in its address autocomplete, 5 closes the sign-in screen once
 * the platform has heard who signed in.
 */
public final class ListenerGroup implements Storefront.MutationQueryDefinition, Branch.BranchReferralInitListener, ShopneyCountdownTimer.CountdownTimerListener, ResultCallback,
        OnSuccessListener<FetchPlaceResponse> {
    /**
     * Records which constructor built this object. Only define reads it, and any value but 0 takes
     * define's shipping-address branch.
     */
    public final int kind;
    /**
     * The constructor's argument, kept as Object; the callback of its kind casts it back to that
     * constructor's parameter type.
     */
    public final Object target;

    /**
     * Kind 0, for define: this input is written inside checkoutCreate(input:...).
     */
    public ListenerGroup(Storefront.CheckoutCreateInput checkoutInput) {
        this.kind = 0;
        this.target = checkoutInput;
    }

    /**
     * Kind 1, for define: this address goes into the shipping-address update of the application's
     * current checkout.
     */
    public ListenerGroup(Storefront.MailingAddressInput shippingAddress) {
        this.kind = 1;
        this.target = shippingAddress;
    }

    /**
     * Kind 2, for onInitFinished: the activity supplies the fallback link and is the screen that
     * gets finished.
     */
    public ListenerGroup(BranchActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    /**
     * Kind 3, for onCountdownFinished: this view is set to GONE, so it also gives up its layout
     * space.
     */
    public ListenerGroup(View countdownView) {
        this.kind = 3;
        this.target = countdownView;
    }

    @Override
    public void define(Storefront.MutationQuery mutation) {
        // Kind 0 builds
        // checkoutCreate(input:{...}){checkout{...},checkoutUserErrors{code,field,message}}. The
        // argument list is left open in both branches so the shared lines below can close it.
        if (kind == 0) {
            mutation.startField("checkoutCreate")._queryBuilder.append("(input:");
            ((Storefront.CheckoutCreateInput) target).appendTo(mutation._queryBuilder);
        } else {
            mutation.startField("checkoutShippingAddressUpdateV2")._queryBuilder.append("(shippingAddress:");
            ((Storefront.MailingAddressInput) target).appendTo(mutation._queryBuilder);
            // The checkout id is read at build time, so the application's checkout must already
            // exist. appendQuotedString writes it as a quoted GraphQL string.
            mutation._queryBuilder.append(",checkoutId:");
            Query.appendQuotedString(mutation._queryBuilder, BelritoApplication.instance.checkout.getId().id);
        }
        // Closes the argument list and opens the payload's checkout selection.
        // CheckoutDetailsQuery fills that selection by writing its fields into the same builder.
        mutation._queryBuilder.append("){checkout{");
        new CheckoutDetailsQuery().define(new Storefront.CheckoutQuery(mutation._queryBuilder));
        // Also asks for user errors, so a rejected input returns its code, field and message
        // instead of only an empty checkout.
        mutation._queryBuilder.append("},checkoutUserErrors{code,field,message}}");
    }

    /**
     * Branch's answer to the session start: its referring link, or without one the link the
     * activity was opened with, goes to the launcher as launchUrl, as AdjustActivity does.
     */
    @Override
    public void onInitFinished(JSONObject referringParams, BranchError error) {
        BranchActivity activity = (BranchActivity) target;
        // Branch's referring link counts only when there is no error and params arrived. optString
        // gives an empty string when the key is absent.
        String link = error == null && referringParams != null ? referringParams.optString("~referring_link", "") : "";
        // Fallback: when Branch failed or sent no link, the data URI that opened the activity is
        // used instead.
        if (TextUtils.isEmpty(link) && activity.getIntent().getData() != null) {
            link = activity.getIntent().getData().toString();
        }
        Intent intent = new Intent(activity, ScanActivity.class);
        // With no link from either source, the scan screen starts without launchUrl and the
        // application's launchUrl keeps its earlier value.
        if (!TextUtils.isEmpty(link)) {
            intent.putExtra("launchUrl", link);
            BelritoApplication.instance.launchUrl = link;
        }
        // Start then finish, on every path, so this routing screen never stays on the back stack.
        activity.startActivity(intent);
        activity.finish();
    }

    /** The countdown ended: its whole row goes. */
    public void onCountdownFinished() {
        ((View) target).setVisibility(View.GONE);
    }

    /**
     * Kind 5, for onResult.
     */
    public ListenerGroup(CommonLoginActivity activity) {
        this.kind = 5;
        this.target = activity;
    }

    /** The platform answered (AppUtils.executeWithToken): the customer is signed in either way. */
    @Override
    public void onResult(boolean success, Object... results) {
        // Both success and results are ignored; any answer closes the screen.
        CommonLoginActivity activity = (CommonLoginActivity) target;
        // setResult must come before finish, so that the screen which started this one receives
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Kind 4, for onSuccess: the fragment's zipInput and cityInput are filled.
     */
    public ListenerGroup(CommonShippingFragment fragment) {
        this.kind = 4;
        this.target = fragment;
    }

    /** The place picked in the address autocomplete: its postal code and city fill the form. */
    @Override
    public void onSuccess(FetchPlaceResponse response) {
        CommonShippingFragment fragment = (CommonShippingFragment) target;
        // Without address components, the form keeps whatever was typed.
        if (response.getPlace().getAddressComponents() == null) return;
        // Each component is checked once, and postal_code wins over the city types. For example,
        // [postal_code "34000", locality "Kadikoy"] gives zip 34000 and city Kadikoy. If both
        // locality and postal_town appear, the later one overwrites the city.
        for (AddressComponent component : response.getPlace().getAddressComponents().asList()) {
            if (component.getTypes().contains("postal_code")) {
                fragment.zipInput.setText(component.getName());
            } else if (component.getTypes().contains("locality") || component.getTypes().contains("postal_town")) {
                fragment.cityInput.setText(component.getName());
            }
        }
    }
}
