/*
 * Hosts one loyalty screen in a FrameLayout built in code. It picks SmileIOFragment when the
 * "smileio" integration is active and LoyaltyLionFragment otherwise. isAvailable is true when
 * either integration is active.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;

import app.model.AppSettings;

/** The menu's loyalty page: the page of the store's active loyalty integration, Smile.io or LoyaltyLion. */
public class CommonLoyaltyFragment extends BaseFragment {

    /** Whether the store has an active loyalty integration. */
    public static boolean isAvailable() {
        return AppSettings.isIntegrationActive("loyaltylion") || AppSettings.isIntegrationActive("smileio");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        // The child transaction places the loyalty screen by this id, so the container must carry
        // it.
        view.setId(R.id.loyaltyContainer);
        // After recreation the child fragment manager restores the child itself; this check keeps
        // a restored child instead of replacing it with a fresh one.
        if (savedInstanceState == null) {
            // When both integrations are active Smile.io wins; when neither is, LoyaltyLion is
            // still shown, so isAvailable should be checked before opening this screen.
            getChildFragmentManager().beginTransaction().replace(R.id.loyaltyContainer,
                    AppSettings.isIntegrationActive("smileio") ? new SmileIOFragment() : new LoyaltyLionFragment()).commit();
        }
        return view;
    }
}
