/*
 * Sends the entered e-mail to AccountRequests.recover to request a password reset. An empty field
 * shows an alert and sends nothing. While the request runs, the button is disabled and a progress
 * bar shows. Both are restored before CallbackDispatcher handles the outcome.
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

import java.util.Locale;

import app.callbacks3.CallbackDispatcher;
import app.share.AlertDialogHelper;

/** Asks the store to e-mail the customer a password reset link. */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {

    public EditText emailField;
    public Button sendButton;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        emailField = findViewById(R.id.emailField);
        sendButton = findViewById(R.id.sendButton);
        progressBar = findViewById(R.id.progressBar);
        sendButton.setOnClickListener(v -> send());
    }

    private void send() {
        // The keyboard is hidden first so it does not cover the alert or the progress bar.
        AppUtils.hideKeyboard(this);
        String email = emailField.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            new AlertDialogHelper(this).showAlert(getString(R.string.login_alert_message_email_cannot_empty),
                    getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()), null, false);
            return;
        }
        // Disabling the button stops repeated taps from sending several requests while one is
        // pending.
        sendButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        AccountRequests.recover(email, (success, results) -> {
            // The form is restored for success and failure alike, before the dispatcher acts on
            // the result.
            progressBar.setVisibility(View.GONE);
            sendButton.setEnabled(true);
            new CallbackDispatcher(this).onResult(success, results);
        });
    }
}
