package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import app.shopify.callbacks.Await;
import app.shopify.callbacks.ShopifyRequests;
import com.belrito.R;
import com.belrito.base.activity.ScanActivity;
import com.google.android.material.tabs.TabLayout;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CommonProfileFragmentTest {

    /** The single-store preview opened from its deep link, on the main screen's profile tab. */
    private static CommonProfileFragment openProfile() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra("launchUrl", "belrito://preview/belrito-outlet")).setup().get();
        AtomicReference<Intent> started = new AtomicReference<>();
        Await.until(() -> {
            Intent next = Shadows.shadowOf(scan).getNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().equals(ScanActivity.class.getName())) started.set(next);
            return started.get() != null;
        });
        Activity main = Robolectric.buildActivity(Class.forName(started.get().getComponent().getClassName())
                .asSubclass(Activity.class), started.get()).setup().get();
        ((TabLayout) main.findViewById(R.id.tabbar)).getTabAt(4).select();
        Await.until(() -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonProfileFragment);
        return (CommonProfileFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static boolean signIn(String password) throws Exception {
        AtomicReference<Boolean> signedIn = new AtomicReference<>();
        ShopifyRequests.createCheckout("ada@example.com", password, (success, data) -> signedIn.set(success));
        Await.until(() -> signedIn.get() != null);
        return signedIn.get();
    }

    @Test
    public void deletedAccountIsGoneFromTheStore() throws Exception {
        assertTrue(signIn("belrito123"));
        CommonProfileFragment profile = openProfile();
        View view = profile.requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.customerSection).getVisibility());

        view.findViewById(R.id.deleteAccountButton).performClick();
        Await.until(() -> Await.dialogTexts().contains(profile.getString(R.string.account_deletion_alert_message_confirm)));
        Await.clickDialogButton(profile.getString(R.string.profile_delete_account));
        Await.until(() -> Await.dialogTexts().contains(profile.getString(R.string.account_deletion_alert_message_success)));
        Await.clickDialogButton(profile.getString(android.R.string.ok));

        assertEquals(View.VISIBLE, view.findViewById(R.id.guestSection).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.customerSection).getVisibility());
        assertFalse(signIn("belrito123"));
    }
}
