// Stand-in for the Facebook SDK's LoginManager: only its activity-result delegate (obfuscated field b = callback handler).
package com.facebook.login;
import app.sdk.CallbackHandler;
public class LoginManager {
    public static class AndroidxActivityResultRegistryOwnerStartActivityDelegate {
        public final CallbackHandler b;
        public AndroidxActivityResultRegistryOwnerStartActivityDelegate(CallbackHandler handler) { this.b = handler; }
    }
}
