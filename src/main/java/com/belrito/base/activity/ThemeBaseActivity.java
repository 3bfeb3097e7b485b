/*
 * Base for themed screens. It applies the window setup when it is created and supplies the menu
 * entries, the fragment each entry opens and the swap into a container. getMenuItems builds the
 * list from the stored app config and from whether loyalty is available. createMenuFragment maps
 * one entry to a fragment, and showFragment places it, tagged by menu id. getRequestedMenu turns
 * the launching intent's "menuType" into the menu id to open first.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonLoyaltyFragment;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.model.MenuItem;
import helpers.CatalogQueries;
import io.realm.Realm;
import model.AppConfig;

/** A screen drawn in the store's theme that shows the menu's fragments in a container. */
public class ThemeBaseActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs inside super.onCreate of every subclass, so the window is set up before the
        // subclass inflates its layout.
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
        // The fragment manager used is the one of the activity passed in, not necessarily this
        // one. replace leaves a single menu fragment in the container. commitAllowingStateLoss
        // lets the swap go through after the state is saved, but the change is lost if the
        // activity is later restored.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment, menuId)
                .commitAllowingStateLoss();
    }

    /** The header (headerTv) shows the store's name from its config. */
    public void showStoreName() {
        // Without a loaded config the header keeps the text it already had.
        if (BelritoApplication.instance.appConfig != null) {
            ((TextView) findViewById(R.id.headerTv)).setText(BelritoApplication.instance.appConfig.getName());
        }
    }

    /**
     * The menu's entries: favourites, recently viewed when the store keeps them, the notification
     * inbox, and the page of the store's loyalty integration when it has one.
     */
    public List<MenuItem> getMenuItems() {
        // The order added is the menu order. For example, with recently viewed off and no loyalty,
        // the list is FAVORITES then notification.
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem("FAVORITES", getString(R.string.menu_favorites)));
        // A missing config drops the recently viewed entry instead of failing.
        AppConfig config = CatalogQueries.getAppConfig(Realm.getDefaultInstance());
        if (config != null && config.isRecentlyViewedEnabled()) items.add(new MenuItem("RECENTLY_VIEWED", getString(R.string.menu_recently_viewed)));
        items.add(new MenuItem("notification", getString(R.string.menu_notifications)));
        if (CommonLoyaltyFragment.isAvailable()) items.add(new MenuItem("loyalty", getString(R.string.menu_loyalty)));
        return items;
    }

    /**
     * The fragment of a menu entry (AppUtils.createMenuFragment): favourites and recently viewed are
     * the theme's product list from that source, the other keys their common fragment.
     */
    public BaseFragment createMenuFragment(MenuItem item) {
        // For example, "loyalty" becomes createMenuFragment("loyalty", false, this, null).
        // "FAVORITES" becomes "category" with true and arguments from=FAVORITES and menuName set
        // to the entry's title.
        if (!"FAVORITES".equals(item.menuId) && !"RECENTLY_VIEWED".equals(item.menuId)) {
            return AppUtils.createMenuFragment(item.menuId, false, this, null);
        }
        Bundle arguments = new Bundle();
        arguments.putString("from", item.menuId);
        arguments.putString("menuName", item.title);
        return AppUtils.createMenuFragment("category", true, this, arguments);
    }

    /** The menu entry a launcher button asks for (extra "menuType"): the profile, or the notification inbox. */
    public String getRequestedMenu() {
        // Any other value, or no extra at all, gives null: no entry is asked for.
        String menuType = getIntent().getStringExtra("menuType");
        if ("your_profile".equals(menuType)) return "profile";
        return "push_notification".equals(menuType) ? "notification" : null;
    }
}
