/*
 * Hosts a Theme1CategoryFragment in a container built in code, and passes the launching intent's
 * extras to it unchanged as its arguments.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.belrito.R;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

/**
 * One list of the profile (favourites, recently viewed) on a screen of its own: the extras are the
 * list fragment's arguments.
 */
public class CommonProfileDetailActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The transaction below targets the container by this id, and the fragment manager needs
        // the same id to restore the fragment into it.
        container.setId(R.id.profile_detail_container);
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself, so adding again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            Theme1CategoryFragment fragment = new Theme1CategoryFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.profile_detail_container, fragment).commit();
        }
    }
}
