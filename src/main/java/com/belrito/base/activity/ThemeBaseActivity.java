package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.util.AppUtils;

/** A screen drawn in the store's theme that shows the menu's fragments in a container. */
public class ThemeBaseActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTheme();
    }

    /** Applies the stored theme's colours; run again after the theme settings are refreshed. */
    public void setupTheme() {
        AppUtils.setupWindow(this);
    }

    /**
     * Puts the menu's fragment in the container, tagged with the menu id so the same menu entry
     * finds it again. The menu position is not used by this screen.
     */
    public void showFragment(int containerId, ThemeBaseActivity activity, BaseFragment fragment, String menuId, Short position) {
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment, menuId)
                .commitAllowingStateLoss();
    }
}
