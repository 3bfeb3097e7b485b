/*
 * Signs the merchant in to the platform with email and password. Empty fields stop at an alert
 * before any request is made. Otherwise the asynchronous login call gets a MobileLoginCallback
 * tagged "preview", which wraps a PreviewLoginCallback bound to this screen. If starting the call
 * throws ApiException, the same kind of callback is run at once through LoginResultTask with no
 * result and the exception. Both failure paths therefore end in the same result handling.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;

import java.util.Locale;

import app.share.AlertDialogHelper;
import app.share.LoginCallback;
import app.shopify.callbacks.MobileLoginCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.ShopneyMobileLoginDto;

/**
 * The merchant's sign-in to the platform, the other way to preview a store than scanning its
 * code: closes with RESULT_OK and the application's "previewCode".
 */
public class CommonPreviewLoginActivity extends BelritoBaseActivity {

    public EditText emailField;
    public EditText passwordField;
    public Button loginButton;
    public View progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_login);
        emailField = findViewById(R.id.emailField);
        passwordField = findViewById(R.id.passwordField);
        loginButton = findViewById(R.id.loginButton);
        progressLayout = findViewById(R.id.progressLayout);
        loginButton.setOnClickListener(v -> login());
    }

    private void login() {
        AppUtils.hideKeyboard(this);
        String email = emailField.getText().toString().trim();
        // The password is not trimmed, unlike the email, so leading or trailing spaces count as
        // part of it.
        String password = passwordField.getText().toString();
        // Both values must be non-empty; a blank email becomes empty only after trimming, so an
        // email of spaces is rejected too.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            new AlertDialogHelper(this).showAlert(getString(R.string.application_alert_message_please_fill),
                    getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()), null, false);
            return;
        }
        // The button is disabled before the request so a second tap cannot start a parallel login;
        // nothing in this class enables it again.
        loginButton.setEnabled(false);
        progressLayout.setVisibility(View.VISIBLE);
        ShopneyMobileLoginDto body = new ShopneyMobileLoginDto(email, password);
        try {
            new AuthenticationEndpointsApi(BelritoApplication.instance.getApiClient())
                    .loginMobileAsync(body, new MobileLoginCallback(body, "preview", new PreviewLoginCallback(this)));
        } catch (ApiException e) {
            // The failure is handled synchronously on the calling thread, with a null result and
            // the caught exception.
            new LoginResultTask(new PreviewLoginCallback(this), null, e).run();
        }
    }

    /** Hands the platform's answer to this screen (through LoginResultTask). */
    public static final class PreviewLoginCallback implements LoginCallback {
        /**
         * The screen the login answer is delivered to.
         */
        public final CommonPreviewLoginActivity activity;

        public PreviewLoginCallback(CommonPreviewLoginActivity activity) {
            this.activity = activity;
        }
    }
}
