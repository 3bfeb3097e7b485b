// Stand-in for the Facebook SDK's LoginManager: only its activity-result delegate and the callback manager it reports to.
package com.facebook.login;
import com.facebook.CallbackManager;
public class LoginManager {
    public static class AndroidxActivityResultRegistryOwnerStartActivityDelegate {
        public final CallbackManager callbackManager;
        public AndroidxActivityResultRegistryOwnerStartActivityDelegate(CallbackManager callbackManager) { this.callbackManager = callbackManager; }
    }
}
