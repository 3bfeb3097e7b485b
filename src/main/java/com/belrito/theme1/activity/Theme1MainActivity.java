/*
 * Builds a drawer screen whose collections come from Realm and appear twice: as tabs after a home
 * tab, and as the first rows of the drawer list, which are followed by the menu entries with a
 * profile row added. Picking a collection tab puts a category fragment into the secondary
 * container, and a drawer page goes there through showMenu; either way the home container is
 * hidden. Tab 0 or back brings the home container back. refresh reloads the collections into both
 * the tabs and the list, and a background load starts when none are stored.
 */
package com.belrito.theme1.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.theme1.fragment.Theme1CategoryFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.filter.listeners.FilterActionClickListener;
import app.listeners2.FragmentClickHandler;
import app.model.Category;
import app.model.MenuItem;
import app.shopify.callbacks.ActivityActionRunnable;
import app.shopify.callbacks.CartSession;
import io.realm.Realm;

/**
 * Theme 1's main screen with a side menu: the home showcase, and the store's collections as tabs
 * and as the menu's list, followed by the menu's pages and the profile; a collection or a page
 * picked shows in place of the home. A launcher button opens it on the profile or the notification
 * inbox.
 */
public class Theme1MainActivity extends ThemeBaseActivity {
    public DrawerLayout drawerLayout;
    public View mainContentView;
    public View secondaryContentView;
    private TabLayout categoryTabs;
    /**
     * Shared by the tabs and the drawer adapter: tab n and drawer row n-1 both stand for
     * categories.get(n-1), so both must be rebuilt together, which refresh does.
     */
    private final ArrayList<Category> categories = new ArrayList<>();
    private List<MenuItem> menuItems;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> menuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_theme1);
        drawerLayout = findViewById(R.id.drawerLayout);
        mainContentView = findViewById(R.id.mainContentLy);
        secondaryContentView = findViewById(R.id.secondaryContentLy);
        categoryTabs = findViewById(R.id.categoryTabs);
        findViewById(R.id.menuBtn).setOnClickListener(new FragmentClickHandler(this));
        findViewById(R.id.headerTv).setOnClickListener(new FilterActionClickListener(this));
        showStoreName();

        menuItems = getMenuItems();
        // Appended after the menu entries, so profile is always the drawer's last row.
        menuItems.add(new MenuItem("profile", getString(R.string.tab_profile)));
        RecyclerView menu = findViewById(R.id.drawerRv);
        menu.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_category, parent, false)) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // With 3 collections and 2 menu entries, rows 0 to 2 show collections and rows 3
                // and 4 show menuItems.get(0) and menuItems.get(1).
                boolean category = position < categories.size();
                ((TextView) holder.itemView).setText(category ? categories.get(position).getName() : menuItems.get(position - categories.size()).title);
                holder.itemView.setOnClickListener(view -> {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    // The position is read at click time, not captured at bind, so it matches the
                    // row even after the list has changed.
                    int picked = holder.getAdapterPosition();
                    // Drawer row n is tab n + 1, since tab 0 is the home.
                    if (picked < categories.size()) selectTab(picked + 1);
                    else showMenu(menuItems.get(picked - categories.size()));
                });
            }

            @Override
            public int getItemCount() {
                return categories.size() + menuItems.size();
            }
        };
        menu.setAdapter(menuAdapter);
        categoryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting shows the tab again, so tapping the current collection tab while a
                // drawer page covers it brings the collection back, and for tab 0 it restores the
                // home.
                showTab(tab.getPosition());
            }
        });

        // Only on a fresh start: after recreation the fragment manager restores the home fragment
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainContentLy, CommonShowcaseFragment.newHomeInstance()).commit();
        }
        // Runs after the adapter and the tab listener exist, because refresh notifies the adapter,
        // and adding the first tab to the empty TabLayout selects it, which calls showTab(0).
        refresh();
        String requested = getRequestedMenu();
        // The requested id is wrapped in a MenuItem with a null title; showMenu shows its page, or
        // nothing if createMenuFragment has none.
        if (savedInstanceState == null && requested != null) showMenu(new MenuItem(requested, null));
        if (categories.isEmpty()) {
            // With nothing stored, the collections are loaded; when the load reports back, an
            // ActivityActionRunnable for this activity runs on the UI thread.
            CartSession.loadCollections(this, null, success -> runOnUiThread(new ActivityActionRunnable(this)), new ArrayList<>());
        }
    }

    /** Reads the stored collections again into the tabs and the menu. */
    public void refresh() {
        categories.clear();
        categories.addAll(Realm.getDefaultInstance().where(Category.class).findAll());
        categoryTabs.removeAllTabs();
        // The tabs are rebuilt from scratch with home first, so tab indexes stay one ahead of the
        // collection indexes.
        categoryTabs.addTab(categoryTabs.newTab().setText(R.string.tab_home));
        for (Category category : categories) categoryTabs.addTab(categoryTabs.newTab().setText(category.getName()));
        // Four collections plus home make 5 tabs, which scroll; up to three collections keep fixed
        // tabs.
        categoryTabs.setTabMode(categories.size() > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        menuAdapter.notifyDataSetChanged();
    }

    /** Tab 0 is the home, tab n the n-th collection. */
    public void selectTab(int index) {
        TabLayout.Tab tab = categoryTabs.getTabAt(index);
        if (tab != null) tab.select();
    }

    /** Shows the menu entry's page in place of the home. */
    public void showMenu(MenuItem item) {
        BaseFragment page = createMenuFragment(item);
        if (page == null) return;
        showFragment(R.id.secondaryContentLy, this, page, item.menuId, null);
        mainContentView.setVisibility(View.GONE);
        secondaryContentView.setVisibility(View.VISIBLE);
    }

    private void showTab(int index) {
        // Tab 0, or an index past the collections, shows the home container; the secondary
        // container keeps its last fragment and is only hidden.
        if (index == 0 || index > categories.size()) {
            mainContentView.setVisibility(View.VISIBLE);
            secondaryContentView.setVisibility(View.GONE);
            return;
        }
        Category category = categories.get(index - 1);
        Bundle arguments = new Bundle();
        arguments.putString("from", "CATEGORY");
        arguments.putString("categoryId", category.getId());
        arguments.putString("menuName", category.getName());
        Theme1CategoryFragment fragment = new Theme1CategoryFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.secondaryContentLy, fragment).commit();
        mainContentView.setVisibility(View.GONE);
        secondaryContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (secondaryContentView.getVisibility() == View.VISIBLE) {
            // Selecting tab 0 shows the home whether tab 0 was already selected (a reselect) or
            // not, so back first returns home and only then leaves.
            selectTab(0);
        } else {
            super.onBackPressed();
        }
    }
}
