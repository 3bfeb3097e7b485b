/*
 * Signs a fixture customer in, opens the address book from the account, deletes one address and
 * confirms in the dialog. It then checks the list the screen reloads afterwards.
 */
package app.callbacks2;

import app.shopify.callbacks.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import app.shopify.callbacks.ShopifyRequests;
import com.belrito.R;
import com.belrito.base.activity.CommonChooseAdressActivity;
import io.realm.Realm;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressDeleteTest {

    /**
     * Returns -1 while the recycler has no adapter, so "not loaded yet" is never mistaken for an
     * empty list.
     */
    private static int addresses(CommonChooseAdressActivity screen) {
        return screen.addressRecycler.getAdapter() == null ? -1 : screen.addressRecycler.getAdapter().getItemCount();
    }

    @Test
    public void addressDeletedFromTheAddressBookIsGoneFromTheStorefront() throws Exception {
        com.belrito.Preview.open("belrito-outlet", null);
        AtomicReference<Boolean> loggedIn = new AtomicReference<>();
        // The address book belongs to a signed-in customer, so a customer access token must exist
        // before the screen opens.
        ShopifyRequests.createCustomerAccessToken("ada@example.com", "belrito123", (success, data) -> loggedIn.set(success));
        Await.until(() -> loggedIn.get() != null);
        assertTrue(loggedIn.get());

        // The "MY_ACCOUNT" origin opens the screen as the account's address book.
        CommonChooseAdressActivity screen = Robolectric.buildActivity(CommonChooseAdressActivity.class,
                new Intent().putExtra("from", "MY_ACCOUNT")).setup().get();
        Await.until(() -> addresses(screen) == 2);
        // The recycler makes no view holders until it has been measured and laid out; without
        // this, findViewHolderForAdapterPosition returns null. A width of 1080 and a height of up
        // to 4000 fit both rows.
        screen.addressRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        screen.addressRecycler.layout(0, 0, 1080, screen.addressRecycler.getMeasuredHeight());
        // Deletes the second of the two addresses, leaving address 501.
        screen.addressRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.addressDeleteBtn).performClick();
        Await.until(() -> Await.dialogTexts().contains(screen.getString(R.string.checkout_alert_message_address_delete)));
        // The dialog button's text is matched in upper case, as the test expects it to be shown.
        Await.clickDialogButton(screen.getString(R.string.button_title_ok).toUpperCase());

        // The list is read again from the Storefront once the delete mutation answered.
        Await.until(() -> addresses(screen) == 1 && screen.progressBar.getVisibility() == View.GONE);
        CommonChooseAdressActivity.AddressAdapter list = (CommonChooseAdressActivity.AddressAdapter) screen.addressRecycler.getAdapter();
        // With one address left, it is the selected one.
        assertEquals("gid://shopify/MailingAddress/501", list.getSelectedAddress().getId().id);
    }
}
