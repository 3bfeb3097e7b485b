/*
 * Click handler for the login screen, chosen by mode. Mode 0 disables the alternative login button
 * and starts alternative login. Other modes hide the keyboard and check the email and password
 * fields before calling login(null, null).
 */
package app.callbacks2;

import android.text.TextUtils;
import android.view.View;

import com.belrito.R;
import app.share.AlertDialogHelper;

import com.belrito.base.activity.CommonLoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonLoginActivity activity;

    public LoginClickListener(CommonLoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.alternativeLoginButton.setEnabled(false);
                activity.alternativeLogin();
                return;
            default:
                com.belrito.base.util.AppUtils.hideKeyboard(activity);
                // The button is disabled before the checks. Each failed check enables it again,
                // while the login path leaves it disabled for later code to restore.
                activity.loginButton.setEnabled(false);
                if (TextUtils.isEmpty(activity.emailField.getText()) || TextUtils.isEmpty(activity.passwordField.getText())) {
                    activity.loginButton.setEnabled(true);
                    // The both-empty case is tested first so that one alert covers it. For
                    // example, an empty email with a filled password skips this and gets the email
                    // alert, and the reverse gets the password alert.
                    if (TextUtils.isEmpty(activity.emailField.getText()) && TextUtils.isEmpty(activity.passwordField.getText())) {
                        new AlertDialogHelper(activity).showAlert(activity.getString(R.string.application_alert_message_please_fill), activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                        return;
                    } else if (TextUtils.isEmpty(activity.emailField.getText())) {
                        new AlertDialogHelper(activity).showAlert(activity.getString(R.string.login_alert_message_email_cannot_empty), activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                        return;
                    } else {
                        new AlertDialogHelper(activity).showAlert(activity.getString(R.string.login_alert_message_password_cannot_empty), activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                        return;
                    }
                } else {
                    activity.login(null, null);
                    return;
                }
        }
    }
}
