// Stand-in for the Facebook SDK's launcher holder (a synthetic class of LoginManager's delegate; a = the registered launcher).
package com.facebook.login;
import android.content.Intent;
import androidx.activity.result.ActivityResultLauncher;
public class LoginManager$AndroidxActivityResultRegistryOwnerStartActivityDelegate$1a_ {
    public ActivityResultLauncher<Intent> a;
}
