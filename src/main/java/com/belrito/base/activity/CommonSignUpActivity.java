/*
 * Creates the customer's account and then signs in with the same credentials. After the email and
 * password are checked, AccountRequests.createCustomer runs. The access-token request starts only
 * inside its callback, and only when creation succeeded, so the two steps are strictly sequential.
 * A creation failure goes to a TaskRunnable with the results and no sign-in is tried. The sign-in
 * answer goes to a CallbackDispatcher bound to this screen.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.AccountRequests;
import app.shopify.callbacks.ShopifyRequests;

import java.util.Locale;

import app.callbacks3.CallbackDispatcher;
import app.dispatch2.TaskRunnable;
import app.share.AlertDialogHelper;

/** Creates the customer's account, then signs in with it and closes with RESULT_OK. */
public class CommonSignUpActivity extends BelritoBaseActivity {

    public EditText firstNameField;
    public EditText lastNameField;
    public EditText emailField;
    public EditText passwordField;
    public Button signUpButton;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        firstNameField = findViewById(R.id.firstNameField);
        lastNameField = findViewById(R.id.lastNameField);
        emailField = findViewById(R.id.emailField);
        passwordField = findViewById(R.id.passwordField);
        signUpButton = findViewById(R.id.signUpButton);
        progressBar = findViewById(R.id.progressBar);
        signUpButton.setOnClickListener(v -> signUp());
    }

    private void signUp() {
        AppUtils.hideKeyboard(this);
        String email = emailField.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces count as part of it.
        String password = passwordField.getText().toString();
        // Only the email and password are required; the first and last names may be empty.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            new AlertDialogHelper(this).showAlert(getString(R.string.application_alert_message_please_fill),
                    getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()), null, false);
            return;
        }
        // The button stays disabled through both requests so that a second tap cannot create the
        // account twice.
        signUpButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        AccountRequests.createCustomer(firstNameField.getText().toString().trim(),
                lastNameField.getText().toString().trim(), email, password, (created, results) -> {
                    if (!created) {
                        new TaskRunnable(this, results).run();
                        return;
                    }
                    ShopifyRequests.createCustomerAccessToken(email, password, (signedIn, values) -> {
                        // The button is enabled again only when the sign-in failed, so the user
                        // can retry; after a success it stays disabled.
                        signUpButton.setEnabled(!signedIn);
                        new CallbackDispatcher(this).onResult(signedIn, values);
                    });
                });
    }
}
