// Stand-in for the Facebook SDK's launcher holder (the local class LauncherHolder in LoginManager's delegate startActivityForResult; launcher = the registered launcher).
package com.facebook.login;
import android.content.Intent;
import androidx.activity.result.ActivityResultLauncher;
public class LoginManager$AndroidxActivityResultRegistryOwnerStartActivityDelegate$startActivityForResult$LauncherHolder {
    public ActivityResultLauncher<Intent> launcher;
}
