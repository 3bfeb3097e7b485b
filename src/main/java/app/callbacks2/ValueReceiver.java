/*
 * Receives the string result of a WebView script evaluation, ignores its value, and posts
 * ScreenEndRunnable onto the address activity's UI thread.
 */
package app.callbacks2;

import android.webkit.ValueCallback;

public class ValueReceiver implements ValueCallback<String> {
    public final AddressWebViewClient.ScriptRunner owner;

    public ValueReceiver(AddressWebViewClient.ScriptRunner owner) {
        this.owner = owner;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String value) {
        this.owner.client.activity.runOnUiThread(new androidx.core.view.ScreenEndRunnable(this));
    }
}
