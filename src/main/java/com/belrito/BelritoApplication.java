package com.belrito;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class BelritoApplication extends Application {

    public static BelritoApplication instance;

    /** The deep link that AdjustActivity received last, as text. */
    public String launchUrl;

    /** One SharedPreferences, read under both names. */
    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("belrito", Context.MODE_PRIVATE);
        sharedPreferences = preferences;
    }
}
