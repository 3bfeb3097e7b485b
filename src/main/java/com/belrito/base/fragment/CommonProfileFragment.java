/*
 * Switches the account screen between a guest section and a customer section by whether a customer
 * token is stored, and fills in the name and e-mail from the application's preferences. bind runs
 * on every resume and on each ProfileEvent from EventBus; the fragment is registered there only
 * while its view exists. Edit profile and orders replace this fragment in its own container and go
 * on the back stack; the other buttons open activities. Sign-out clears the user data and runs
 * ProfileEventPoster. The language and currency chooser's answer is handled in onActivityResult.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callbacks2.ThreadCallback;
import app.events.ProfileEvent;
import app.listeners2.ProfileEventPoster;
import app.share.AlertDialogHelper;
import app.share.ErrorDialogHelper;
import app.shopify.callbacks.CartSession;
import io.swagger.client.ApiException;
import io.swagger.client.api.CustomerEndpointsApi;

/**
 * The shopper's account: sign-in and sign-up for a guest; for a customer their name, profile,
 * orders, address book, sign-out and the account's deletion. Language and currency for both.
 */
public class CommonProfileFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Marks the chooser's answer apart from other results reaching onActivityResult.
     */
    private static final int REQUEST_LANGUAGE_CURRENCY = 400;

    private View guestSection;
    private View customerSection;
    private TextView nameText;
    private TextView emailText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        guestSection = view.findViewById(R.id.guestSection);
        customerSection = view.findViewById(R.id.customerSection);
        nameText = view.findViewById(R.id.nameText);
        emailText = view.findViewById(R.id.emailText);
        view.findViewById(R.id.loginButton).setOnClickListener(
                v -> startActivity(new Intent(getHostActivity(), CommonLoginActivity.class).putExtra("from", "profile")));
        view.findViewById(R.id.signUpButton).setOnClickListener(
                v -> startActivity(new Intent(getHostActivity(), CommonSignUpActivity.class)));
        view.findViewById(R.id.editProfileButton).setOnClickListener(v -> show(new CommonEditProfileFragment()));
        view.findViewById(R.id.ordersButton).setOnClickListener(v -> show(new CommonOrderFragment()));
        view.findViewById(R.id.addressBookButton).setOnClickListener(v -> startActivity(
                new Intent(getHostActivity(), CommonChooseAdressActivity.class).putExtra("from", "MY_ACCOUNT")));
        view.findViewById(R.id.languageButton).setOnClickListener(v -> startActivityForResult(
                new Intent(getHostActivity(), CommonChooseLanguageAndCurrencyActivity.class), REQUEST_LANGUAGE_CURRENCY));
        view.findViewById(R.id.logoutButton).setOnClickListener(v -> {
            // Cleared before ProfileEventPoster runs, so whatever it starts already sees no
            // customer token.
            AppUtils.clearUserData();
            ProfileEventPoster.instance.run();
        });
        // Deletion runs only from the dialog's confirm button.
        view.findViewById(R.id.deleteAccountButton).setOnClickListener(v -> new AlertDialogHelper(getHostActivity())
                .showConfirmDialog(getString(R.string.alert_title_confirm), getString(R.string.account_deletion_alert_message_confirm),
                        this::deleteAccount, getString(R.string.profile_delete_account), getString(R.string.button_title_cancel)));
        // Registered with the view and unregistered in onDestroyView, so events never reach views
        // that are gone; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Signed out, or the account deleted: the guest's view. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileEvent event) {
        // ThreadMode.MAIN delivers on the main thread, so the views can be set here.
        bind();
    }

    /** Asks the platform to delete the customer's account; ThreadCallback kind 2 shows the answer. */
    private void deleteAccount() {
        // The same callback takes both the API's answer and an exception thrown while sending.
        ThreadCallback callback = new ThreadCallback(this);
        try {
            new CustomerEndpointsApi(BelritoApplication.instance.getApiClient())
                    .deleteCustomerAsync(AppUtils.getCustomerToken(), new ReviewListAdapter.ApiResult(callback::onResult));
        } catch (ApiException e) {
            // A request that cannot be sent is reported as a failure whose only result is the
            // exception.
            callback.onResult(false, new Object[] {e});
        }
    }

    /**
     * The chooser's answer takes effect: another store loads as the launcher loads one (ScanActivity.loadStore);
     * another language or currency runs the store's start-up again in it, and its main screen opens anew.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer to this request, with data, goes on; a cancel or any other request is
        // ignored.
        if (requestCode != REQUEST_LANGUAGE_CURRENCY || resultCode != Activity.RESULT_OK || data == null) return;
        Activity host = getHostActivity();
        // Together these start a new task and clear the screens behind it, so nothing of the old
        // store or language stays open.
        int anew = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        if (data.hasExtra("multiStoreSelectedStore")) {
            // The store's own currency replaces one chosen for the store left.
            BelritoApplication.instance.preferences.edit().remove("currencyCode").commit();
            // All of the chooser's extras go along to ScanActivity.
            host.startActivity(new Intent(host, ScanActivity.class).putExtras(data).addFlags(anew));
            return;
        }
        // Otherwise CartSession loads again, showing errors through the session's own handler with
        // its retry. Once loaded, the host's own activity class starts in a fresh task.
        new CartSession(host, (session, e, errorCode, retry) -> session.errorHandler.showError(session, e, errorCode, retry),
                new ErrorDialogHelper(host), loaded -> host.startActivity(new Intent(host, host.getClass()).addFlags(anew))).startLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding on every resume picks up a sign-in or an edited name made on another screen.
        bind();
    }

    private void bind() {
        boolean signedIn = !TextUtils.isEmpty(AppUtils.getCustomerToken());
        guestSection.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        customerSection.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        // The names are joined with a space and trimmed, so a missing first or last name leaves no
        // stray space.
        nameText.setText((preferences.getString("firstName", "") + " " + preferences.getString("lastName", "")).trim());
        emailText.setText(preferences.getString("email", ""));
    }

    private void show(Fragment fragment) {
        // getId() is this fragment's container, so the new screen takes its place and back returns
        // here.
        getParentFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
    }
}
