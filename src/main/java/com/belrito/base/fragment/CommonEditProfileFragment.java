/*
 * Fills an edit form from the customer values stored in the application's preferences and splits a
 * stored "+" number into the country picker and the bare number. The picker's calling code is kept
 * in countryCode and joined back onto the number when saving through
 * AccountRequests.updateCustomer. Country changes from the picker go to CallbackDispatcher. While
 * a save is pending, the button is disabled and the progress bar shows. On success, an alert's
 * button pops this screen.
 */
package com.belrito.base.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.AccountRequests;
import com.hbb20.CountryCodePicker;

import java.util.Locale;

import app.callbacks3.CallbackDispatcher;
import app.dispatch2.TaskRunnable;
import app.share.AlertDialogHelper;

/** The signed-in customer's name, e-mail and phone (its country code picked apart from the number). */
public class CommonEditProfileFragment extends BaseFragment {

    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public EditText phoneNumberInput;
    public CountryCodePicker countryCodePicker;
    public TextView countryCodeText;
    /** The picked country's calling code, "+49". */
    public String countryCode;
    private Button saveButton;
    private ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        firstNameInput = view.findViewById(R.id.firstNameInput);
        lastNameInput = view.findViewById(R.id.lastNameInput);
        emailInput = view.findViewById(R.id.emailInput);
        phoneNumberInput = view.findViewById(R.id.phoneNumberInput);
        countryCodePicker = view.findViewById(R.id.countryCodePicker);
        countryCodeText = view.findViewById(R.id.countryCodeText);
        saveButton = view.findViewById(R.id.saveButton);
        progressBar = view.findViewById(R.id.progressBar);

        SharedPreferences preferences = BelritoApplication.instance.preferences;
        firstNameInput.setText(preferences.getString("firstName", ""));
        lastNameInput.setText(preferences.getString("lastName", ""));
        emailInput.setText(preferences.getString("email", ""));
        String phone = preferences.getString("phone", "");
        phoneNumberInput.setText(phone);
        // Tries code lengths 1 to 3 after the "+" until the picker reports the tried code as its
        // selection. For "+4915112345", "4" is tried first; if the picker does not then hold "4",
        // "49" is tried, matches and stops. digits < length keeps substring in range, and "+"
        // alone skips the loop.
        if (phone != null && phone.startsWith("+")) {
            for (int digits = 1; digits <= 3 && digits < phone.length(); digits++) {
                String code = phone.substring(1, digits + 1);
                // A non-digit ends the search and keeps parseInt from throwing; the code is never
                // empty here, since it takes at least one character.
                if (!TextUtils.isDigitsOnly(code)) break;
                countryCodePicker.setCountryForPhoneCode(Integer.parseInt(code));
                if (countryCodePicker.getSelectedCountryCode().equals(code)) break;
            }
        }
        // Read after the search, so it is the matched code or, when none matched, whatever the
        // picker held before.
        countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
        // Needs countryCode set first, because it strips that prefix from the number just shown.
        updatePhoneField();
        phoneNumberInput.setHint(getPhoneHint(countryCodePicker.getSelectedCountryNameCode()));
        countryCodeText.setText(countryCode);
        countryCodePicker.setOnCountryChangeListener(new CallbackDispatcher(this));
        saveButton.setOnClickListener(v -> save());
        return view;
    }

    /** Takes the calling code off the number, as the picker now holds it. */
    public void updatePhoneField() {
        String number = phoneNumberInput.getText().toString().trim();
        // A number without this exact prefix is left as it is; with "+49" set, "+49 1511" becomes
        // "1511".
        if (number.startsWith(countryCode)) {
            phoneNumberInput.setText(number.substring(countryCode.length()).trim());
        }
    }

    public String getPhoneHint(String countryNameCode) {
        return getString(R.string.edit_profile_phone_hint, new Locale("", countryNameCode).getDisplayCountry());
    }

    private void save() {
        AppUtils.hideKeyboard(requireActivity());
        String token = AppUtils.getCustomerToken();
        String email = emailInput.getText().toString().trim();
        // A missing token or an empty e-mail stops here, before any request, and hands the message
        // to TaskRunnable.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(email)) {
            new TaskRunnable(this, new Object[] {getString(R.string.login_alert_message_email_cannot_empty)}).run();
            return;
        }
        String number = phoneNumberInput.getText().toString().trim();
        // An empty number is sent as null; otherwise the picker's code is joined back, so "+49"
        // and "1511" give "+491511".
        String phone = TextUtils.isEmpty(number) ? null : countryCode + number;
        // Stays disabled until the answer comes back, so a second tap cannot send a second update.
        saveButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        AccountRequests.updateCustomer(token, firstNameInput.getText().toString().trim(),
                lastNameInput.getText().toString().trim(), email, phone, (success, results) -> {
                    // The answer can arrive after the screen has gone; getString and the parent
                    // fragment manager need a host, so nothing is done without an activity.
                    if (getActivity() == null) return;
                    saveButton.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    if (!success) {
                        // On failure the callback's results go to TaskRunnable and the form stays
                        // open with its edits.
                        new TaskRunnable(this, results).run();
                        return;
                    }
                    // The screen is left only from the alert's button, which pops this fragment
                    // off the parent's back stack.
                    new AlertDialogHelper(getActivity()).showAlert(getString(R.string.edit_profile_saved),
                            getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()),
                            () -> getParentFragmentManager().popBackStack(), false);
                });
    }
}
