package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import app.shopify.callbacks.Await;
import app.shopify.callbacks.ShopifyRequests;
import com.belrito.R;
import com.belrito.Preview;
import com.google.android.material.tabs.TabLayout;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonProfileFragmentTest {

    /** The main screen's profile tab. */
    private static CommonProfileFragment openProfile(FragmentActivity main) {
        ((TabLayout) main.findViewById(R.id.tabbar)).getTabAt(4).select();
        return Preview.await(() -> (CommonProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    private static boolean signIn(String password) throws Exception {
        AtomicReference<Boolean> signedIn = new AtomicReference<>();
        ShopifyRequests.createCheckout("ada@example.com", password, (success, data) -> signedIn.set(success));
        Await.until(() -> signedIn.get() != null);
        return signedIn.get();
    }

    @Test
    public void deletedAccountIsGoneFromTheStore() throws Exception {
        FragmentActivity main = (FragmentActivity) Preview.open("belrito-outlet", null);
        assertTrue(signIn("belrito123"));
        CommonProfileFragment profile = openProfile(main);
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
