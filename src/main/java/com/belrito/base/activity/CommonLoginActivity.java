/*
 * Signs a customer in by one of two paths. LoginClickListener mode 1 leads to login, which asks
 * the Storefront for a customer access token. Mode 0 leads to alternativeLogin, which loads the
 * customer from the token already held. Both paths report to CallbackDispatcher, which works on
 * this activity's public views and extras. completeLogin re-enables the form after an attempt that
 * fails. A finished sign-up comes back through onActivityResult and joins the same dispatcher
 * path.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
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

import app.callbacks2.LoginClickListener;
import app.callbacks2.LoginRunnable;
import app.callbacks3.CallbackDispatcher;
import app.share.AlertDialogHelper;

/**
 * The customer's sign-in with e-mail and password, or with the customer token the app already
 * holds. Extras: "from" (loyalty, order, serviceManager), "redirectTo", "productId", "type".
 */
public class CommonLoginActivity extends BelritoBaseActivity {
    /**
     * Request code that marks the sign-up screen's result in onActivityResult.
     */
    private static final int REQUEST_SIGN_UP = 500;

    public EditText emailField;
    public EditText passwordField;
    public Button loginButton;
    public Button alternativeLoginButton;
    public View statusView;
    public ProgressBar progressBar;
    public String fromWhere;
    public String redirectTo;
    public String productId;
    /** The extras the screen was opened with, handed on in the LoginEvent of a redirecting sign-in. */
    public Bundle loginData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailField = findViewById(R.id.emailField);
        passwordField = findViewById(R.id.passwordField);
        loginButton = findViewById(R.id.loginButton);
        alternativeLoginButton = findViewById(R.id.alternativeLoginButton);
        statusView = findViewById(R.id.statusView);
        progressBar = findViewById(R.id.progressBar);
        fromWhere = getIntent().getStringExtra("from");
        redirectTo = getIntent().getStringExtra("redirectTo");
        productId = getIntent().getStringExtra("productId");
        // Holds every extra of the opening intent, null when it was opened without any.
        loginData = getIntent().getExtras();

        // Mode 1 serves the e-mail and password button, mode 0 the token button.
        loginButton.setOnClickListener(new LoginClickListener(this, 1));
        alternativeLoginButton.setOnClickListener(new LoginClickListener(this, 0));
        // The token button is offered only while a customer token is stored.
        alternativeLoginButton.setVisibility(TextUtils.isEmpty(AppUtils.getCustomerToken()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.signUpText).setOnClickListener(v -> {
            Intent intent = new Intent(this, CommonSignUpActivity.class);
            intent.putExtra("from", fromWhere);
            // Opened for a result, so a completed sign-up can continue here as a sign-in.
            startActivityForResult(intent, REQUEST_SIGN_UP);
        });
        findViewById(R.id.forgotPasswordText).setOnClickListener(
                v -> startActivity(new Intent(this, CommonForgotPasswordActivity.class)));
    }

    /** Signs in with the given e-mail and password, or with the form's where they are null. */
    public void login(String email, String password) {
        // The e-mail from the form is trimmed but the password is not, since spaces may belong to
        // it.
        progressBar.setVisibility(View.VISIBLE);
        ShopifyRequests.createCustomerAccessToken(email != null ? email : emailField.getText().toString().trim(),
                password != null ? password : passwordField.getText().toString(), new CallbackDispatcher(this));
    }

    /** Signs in with the customer token the app already holds, as the customer it belongs to. */
    public void alternativeLogin() {
        String token = AppUtils.getCustomerToken();
        // With no token, the form is reset and the error alert is shown, since there is nothing to
        // sign in with.
        if (TextUtils.isEmpty(token)) {
            completeLogin();
            showLoginError();
            return;
        }
        // LoginRunnable mode 0 runs before the customer request is sent.
        new LoginRunnable(this, 0).run();
        AccountRequests.loadCustomer(token, new CallbackDispatcher(this));
    }

    /** Ends a sign-in attempt that did not go through: the form can be used again. */
    public void completeLogin() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        loginButton.setEnabled(true);
        alternativeLoginButton.setEnabled(true);
    }

    /**
     * Shows the generic sign-in error with an upper-cased OK button that is not cancellable.
     */
    public void showLoginError() {
        new AlertDialogHelper(this).showAlert(getString(R.string.login_alert_message_error),
                getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()), null, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new account comes back signed in, so it goes on like a sign-in here.
        if (requestCode == REQUEST_SIGN_UP && resultCode == Activity.RESULT_OK) {
            // The stored token is passed as the result, just as a successful sign-in would report
            // it.
            new CallbackDispatcher(this).onResult(true, new Object[] {AppUtils.getCustomerToken()});
        }
    }
}
