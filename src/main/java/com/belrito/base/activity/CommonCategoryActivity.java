/*
 * Works out from the intent extras which category to show and what title to use, then hands both
 * to a Theme1CategoryFragment through its arguments.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import java.io.Serializable;
import java.util.Locale;

import app.model.Category;
import app.share.SessionManager;
import io.realm.Realm;

/**
 * One category's products (extra categoryId, or handle; "all" for every product), with the title
 * the opener gave (menuName) or the category's own name.
 */
public class CommonCategoryActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());

        String categoryId = getIntent().getStringExtra("categoryId");
        String handle = getIntent().getStringExtra("handle");
        String title = getIntent().getStringExtra("menuName");
        Category category = null;
        // A handle is used only when no categoryId was given, and the id it finds takes the place
        // of the missing one. An id given as "all" skips any lookup.
        if (TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(handle)) {
            category = SessionManager.categoryByHandle(Realm.getDefaultInstance(), handle);
            if (category != null) categoryId = category.getId();
        } else if (!TextUtils.isEmpty(categoryId) && !"all".equals(categoryId)) {
            category = SessionManager.getCollection(Realm.getDefaultInstance(), categoryId);
        }
        // All products is shown when the id is "all", or when it is still empty: no id was given
        // and the handle matched nothing or was absent.
        boolean allProducts = TextUtils.isEmpty(categoryId) || "all".equals(categoryId);
        // A menuName from the opener always wins. Otherwise all products get the stock text, a
        // found category gets its name, and an unresolved category gets no title.
        if (TextUtils.isEmpty(title)) {
            title = allProducts ? getString(R.string.all_products) : category != null ? category.getName() : null;
        }
        ((TextView) findViewById(R.id.titleTv)).setText(title != null ? title.toUpperCase(Locale.getDefault()) : null);

        // After recreation the fragment manager restores the fragment, so no second one is added.
        if (savedInstanceState != null) return;
        Bundle arguments = new Bundle();
        // The fragment is told ALL_PRODUCT with no categoryId, or CATEGORY with the resolved id.
        // menuId and sortKey are passed through unchanged.
        arguments.putString("from", allProducts ? "ALL_PRODUCT" : "CATEGORY");
        arguments.putString("categoryId", allProducts ? null : categoryId);
        arguments.putString("menuName", title);
        arguments.putString("menuId", getIntent().getStringExtra("menuId"));
        Serializable sortKey = getIntent().getSerializableExtra("sortKey");
        arguments.putSerializable("sortKey", sortKey);
        Theme1CategoryFragment fragment = new Theme1CategoryFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
