/*
 * Drives a single container from a TabLayout of five tabs and from a popup of menu pages.
 * currentTab records what the container shows: a tab index, or MENU for a menu page. showTab swaps
 * the fragment only when that changes. The basket tab never becomes current; it runs the basket
 * click and reselects the previous tab. currentTab is saved across recreation, and a TabbarEvent
 * returns to home.
 */
package com.belrito.theme1.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import com.belrito.R;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.AllCollectionType1Fragment;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.filter.listeners.FilterActionClickListener;
import app.filter.listeners.MixedClickListener;
import app.model.MenuItem;
import app.share.ClickAction;
import events.TabbarEvent;

/**
 * Theme 1's main tab screen: home, categories, search, basket (opens the basket screen) and
 * profile, and a menu of the other pages (ThemeBaseActivity.getMenuItems). A launcher button opens
 * it on the profile tab or the notification inbox. Back returns to the home tab before it leaves.
 */
public class Theme1MainTabbarActivity extends ThemeBaseActivity {
    private static final int HOME = 0;
    private static final int CATEGORIES = 1;
    private static final int SEARCH = 2;
    private static final int BASKET = 3;
    private static final int PROFILE = 4;
    /** No tab's page shows: a menu entry's does. */
    private static final int MENU = -1;

    private TabLayout tabbar;
    private View backButton;
    private View.OnClickListener basketListener;
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabbar_theme1);
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(new ClickAction(this));
        findViewById(R.id.headerTv).setOnClickListener(new MixedClickListener(this));
        showStoreName();
        basketListener = new FilterActionClickListener(this);
        findViewById(R.id.basketBtn).setOnClickListener(basketListener);
        findViewById(R.id.menuBtn).setOnClickListener(this::showMenu);

        tabbar = findViewById(R.id.tabbar);
        int[] titles = {R.string.tab_home, R.string.tab_categories, R.string.tab_search, R.string.tab_basket, R.string.tab_profile};
        // The tabs are added unselected, so no page is built before currentTab is set below; the
        // first select then builds it.
        for (int title : titles) tabbar.addTab(tabbar.newTab().setText(title), false);
        tabbar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == BASKET) {
                    // The basket opens its own screen, so the highlight moves back to the tab that
                    // was showing; that selection goes to showTab, which finds no change.
                    basketListener.onClick(tabbar);
                    selectTab(currentTab);
                } else {
                    showTab(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A reselected basket runs the basket click again; other reselects go through
                // showTab, which rebuilds nothing when the page already shows.
                if (tab.getPosition() == BASKET) basketListener.onClick(tabbar);
                else showTab(tab.getPosition());
            }
        });
        String menu = getRequestedMenu();
        // Saved state wins; otherwise a "profile" request opens the profile tab and anything else
        // opens home. A saved MENU (-1) is raised to home by the max below, and selecting home
        // then finds a change and puts the home page in the container.
        currentTab = savedInstanceState != null ? savedInstanceState.getInt("tab") : "profile".equals(menu) ? PROFILE : HOME;
        TabLayout.Tab tab = tabbar.getTabAt(Math.max(currentTab, HOME));
        if (tab != null) tab.select();
        // The notification request becomes a menu entry with no title, shown over the tab just
        // selected.
        if (savedInstanceState == null && "notification".equals(menu)) showMenu(new MenuItem(menu, null));
        // Registered last and unregistered in onDestroy, so a posted TabbarEvent reaches the
        // activity only while it exists.
        EventBus.getDefault().register(this);
    }

    /** The menu's entries under the button; the one picked shows. */
    private void showMenu(View button) {
        PopupMenu popup = new PopupMenu(this, button);
        List<MenuItem> items = getMenuItems();
        // Each item's id is its index into items, and the click listener uses it to find the entry
        // again.
        for (int i = 0; i < items.size(); i++) popup.getMenu().add(0, i, i, items.get(i).title);
        popup.setOnMenuItemClickListener(picked -> {
            showMenu(items.get(picked.getItemId()));
            return true;
        });
        popup.show();
    }

    public void showMenu(MenuItem item) {
        BaseFragment page = createMenuFragment(item);
        if (page == null) return;
        // MENU is no tab index, so the next tab pick, home included, counts as a change and
        // rebuilds its page.
        currentTab = MENU;
        backButton.setVisibility(View.VISIBLE);
        showFragment(R.id.container, this, page, item.menuId, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", currentTab);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    public void selectTab(int index) {
        TabLayout.Tab tab = tabbar.getTabAt(index);
        if (tab != null) tab.select();
    }

    private void showTab(int index) {
        // Also rebuilt when the container is empty, as on the first selection, where currentTab
        // already equals the tab's index.
        boolean changed = index != currentTab || getSupportFragmentManager().findFragmentById(R.id.container) == null;
        currentTab = index;
        backButton.setVisibility(index == HOME ? View.INVISIBLE : View.VISIBLE);
        if (!changed) return;
        Fragment page;
        if (index == CATEGORIES) {
            page = new AllCollectionType1Fragment();
        } else if (index == SEARCH) {
            page = new SearchRecentAndPopularFragments();
        } else if (index == HOME) {
            page = CommonShowcaseFragment.newHomeInstance();
        } else {
            page = new CommonProfileFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commit();
    }

    /** The empty list's "start browsing" asks for the home tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabbarEvent event) {
        selectTab(HOME);
    }

    @Override
    public void onBackPressed() {
        // On a menu page or on any tab but home, back goes to home first; leaving takes a second
        // back.
        if (currentTab != HOME) {
            selectTab(HOME);
        } else {
            super.onBackPressed();
        }
    }
}
