/*
 * Shows one blog. The blogName extra becomes the title, and a CommonBlogFragment given the blogId
 * extra lists the articles.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.fragment.CommonBlogFragment;

/** A store blog (extras blogId, blogName): its name, and its articles a page at a time. */
public class CommonBlogActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        findViewById(R.id.backBtn).setOnClickListener(view -> onBackPressed());
        ((TextView) findViewById(R.id.titleTv)).setText(getIntent().getStringExtra("blogName"));
        // After recreation the fragment manager restores the fragment itself, so adding another
        // would put two in the container.
        if (savedInstanceState != null) return;
        Bundle arguments = new Bundle();
        arguments.putString("blogId", getIntent().getStringExtra("blogId"));
        CommonBlogFragment fragment = new CommonBlogFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
