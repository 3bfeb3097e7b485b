/*
 * Runs the app's profile screen under Robolectric against shop previews opened by Preview.open,
 * and checks what its actions leave behind: a deleted account, an added address, and a switched
 * store, language or currency. Every test that needs a customer signs in through signIn first,
 * always as the same customer, and then reaches the fragment through openProfile, which knows how
 * each theme hosts it. Activities that the app starts are not launched by Robolectric on its own,
 * so the tests build each one from the recorded intent and hand results back by hand. The choose
 * helper strings these steps together for the chooser screen.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.shopify.callbacks.Await;
import app.shopify.callbacks.ShopifyRequests;
import app.model.AppSettings;
import app.share.SessionManager;
import com.belrito.R;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.util.AppUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.adapter.BaseListAdapter;
import io.realm.Realm;
import model.Product;
import com.belrito.Preview;
import com.google.android.material.tabs.TabLayout;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommonProfileFragmentTest {

    /** The main screen's profile: the tab screen's profile tab, or the side menu's profile entry. */
    private static CommonProfileFragment openProfile(FragmentActivity main) {
        boolean sideMenu = main instanceof com.belrito.theme1.activity.Theme1MainActivity;
        if (sideMenu) ((com.belrito.theme1.activity.Theme1MainActivity) main).showMenu(new app.model.MenuItem("profile", null));
        else ((TabLayout) main.findViewById(R.id.tabbar)).getTabAt(4).select();
        // The container id must match the branch taken above: side-menu themes host the profile in
        // secondaryContentLy and tab themes in container, and the cast fails if another fragment
        // sits in the looked-up container.
        return Preview.await(() -> (CommonProfileFragment) main.getSupportFragmentManager().findFragmentById(sideMenu ? R.id.secondaryContentLy : R.id.container));
    }

    /**
     * Returns the success flag passed to the token request's callback; the email is fixed, so only
     * the password varies between calls.
     */
    private static boolean signIn(String password) throws Exception {
        AtomicReference<Boolean> signedIn = new AtomicReference<>();
        ShopifyRequests.createCustomerAccessToken("ada@example.com", password, (success, data) -> signedIn.set(success));
        // The reference stays null until the callback runs, so null means "no answer yet" and not
        // "failed"; the wait ends on either answer.
        Await.until(() -> signedIn.get() != null);
        return signedIn.get();
    }

    @Test
    public void deletedAccountIsGoneFromTheStore() throws Exception {
        FragmentActivity main = (FragmentActivity) Preview.open("belrito-outlet", null);
        // Signs in before the profile opens, so the profile is expected to show the customer
        // section rather than the guest one.
        assertTrue(signIn("belrito123"));
        CommonProfileFragment profile = openProfile(main);
        View view = profile.requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.customerSection).getVisibility());

        // Deletion takes two dialogs: a confirmation whose button carries the delete-account
        // label, then a success notice closed with OK. Each is found by its text and clicked by
        // its button label.
        view.findViewById(R.id.deleteAccountButton).performClick();
        Await.until(() -> Await.dialogTexts().contains(profile.getString(R.string.account_deletion_alert_message_confirm)));
        Await.clickDialogButton(profile.getString(R.string.profile_delete_account));
        Await.until(() -> Await.dialogTexts().contains(profile.getString(R.string.account_deletion_alert_message_success)));
        Await.clickDialogButton(profile.getString(android.R.string.ok));

        assertEquals(View.VISIBLE, view.findViewById(R.id.guestSection).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.customerSection).getVisibility());
        // Signing in again with the same password must now fail, which shows that the account
        // itself is gone from the store and not just the local session.
        assertFalse(signIn("belrito123"));
    }

    /**
     * Gives -1 while the recycler has no adapter, so callers can tell "not loaded yet" from an
     * empty book, which gives 0.
     */
    private static int addresses(CommonChooseAdressActivity book) {
        return book.addressRecycler.getAdapter() == null ? -1 : book.addressRecycler.getAdapter().getItemCount();
    }

    @Test
    public void addressAddedFromTheAddressBookIsListedInItAndOnTheCustomer() throws Exception {
        FragmentActivity main = (FragmentActivity) Preview.open("mystore", "Belrito UK");
        assertTrue(signIn("belrito123"));
        openProfile(main).requireView().findViewById(R.id.addressBookButton).performClick();
        // The profile's button only records the intent; the book is built from that intent and
        // taken through setup by hand.
        ActivityController<CommonChooseAdressActivity> book = Robolectric.buildActivity(CommonChooseAdressActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup();
        // Waits for both the adapter and the hidden progress bar, so saved counts the loaded list
        // and not a partial one.
        Await.until(() -> addresses(book.get()) >= 0 && book.get().progressBar.getVisibility() == View.GONE);
        int saved = addresses(book.get());
        assertEquals(main.getString(R.string.my_profile_action_button_title_address_book), book.get().titleTv.getText().toString());

        Preview.tap(book.get(), main.getString(R.string.address_add_new));
        FragmentActivity form = Robolectric.buildActivity(CommonCheckoutActivity.class,
                Shadows.shadowOf(book.get()).getNextStartedActivity()).setup().get();
        // Stops the book as the form would when it covers it, so that restart().resume() later
        // takes the same lifecycle path as coming back from the form.
        book.pause().stop();
        CommonShippingFragment shipping = Preview.await(() -> (CommonShippingFragment) form.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer));
        shipping.nameInput.setText("Ada Lovelace");
        shipping.address1Input.setText("1 Test Road");
        shipping.cityInput.setText("Leeds");
        // An empty required field is refused, as in the checkout.
        shipping.requireView().findViewById(R.id.submitButton).performClick();
        // The zip is still empty at this point, so the first submit must raise the required-fields
        // dialog. Only after that is the zip filled in and the form submitted again.
        Await.until(() -> Await.dialogTexts().contains(main.getString(R.string.address_required_fields_text)));
        shipping.zipInput.setText("LS1 4AP");
        shipping.requireView().findViewById(R.id.submitButton).performClick();
        // The form finishing is the sign that the address was accepted.
        Await.until(form::isFinishing);

        // The book, shown again, reads the customer from the Storefront anew.
        book.restart().resume();
        // With 3 addresses before, the wait ends at 4; the progress bar check keeps the count from
        // being read mid-reload.
        Await.until(() -> addresses(book.get()) == saved + 1 && book.get().progressBar.getVisibility() == View.GONE);
        // Robolectric does not lay the recycler out on its own, and
        // findViewHolderForAdapterPosition gives null for rows that are not bound. Laying it out
        // at 1080 px wide and up to 4000 px high binds the rows. The new address is expected last,
        // at index saved; a row beyond the 4000 px gives null there.
        book.get().addressRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        book.get().addressRecycler.layout(0, 0, 1080, book.get().addressRecycler.getMeasuredHeight());
        String added = ((TextView) book.get().addressRecycler.findViewHolderForAdapterPosition(saved).itemView
                .findViewById(R.id.addressTv)).getText().toString();
        // The address text is the failure message, so a mismatch shows what the row held.
        assertTrue(added, added.contains("1 Test Road") && added.contains("Leeds") && added.contains("LS1 4AP"));
    }

    /** Opens the chooser from the profile, picks the choice named label in the group, saves; the main screen the answer opens. */
    private static FragmentActivity choose(FragmentActivity main, int group, String label) {
        // The chooser is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        openProfile(main).requireView().findViewById(R.id.languageButton).performClick();
        Intent request = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        Activity chooser = Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class, request).setup().get();
        RadioGroup choices = chooser.findViewById(group);
        // Clicks every choice whose text equals label; if none matches, nothing is clicked and the
        // save keeps the current choice.
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (label.contentEquals(((RadioButton) choices.getChildAt(i)).getText())) choices.getChildAt(i).performClick();
        }
        chooser.findViewById(R.id.saveButton).performClick();
        // Robolectric does not pass the chooser's result back to main itself, so it is delivered
        // by hand with the chooser's code and data.
        Shadows.shadowOf(main).receiveResult(request, Shadows.shadowOf(chooser).getResultCode(), Shadows.shadowOf(chooser).getResultIntent());
        Activity next = Preview.follow(main, null, 10000);
        // The answer reloads the app; if the first screen opened is a ScanActivity, one more step
        // is followed to reach the main screen.
        return (FragmentActivity) (next instanceof ScanActivity ? Preview.follow(next, null, 10000) : next);
    }

    @Test
    public void chosenStoreIsLoaded() {
        // Starts on the Europe store and picks the UK one, so both the shop domain and the
        // currency must change, here to GBP.
        FragmentActivity main = choose((FragmentActivity) Preview.open("mystore", "Belrito Europe"), R.id.storeGroup, "Belrito UK");
        assertNotNull(main);
        assertEquals("belrito-uk.myshopify.com", SessionManager.getShopSettings(Realm.getDefaultInstance()).getShopDomain());
        assertEquals("GBP", AppSettings.getCurrencyCode());
    }

    @Test
    public void chosenLanguageStaysThroughTheReload() {
        choose((FragmentActivity) Preview.open("mystore", "Belrito Europe"), R.id.languageGroup, "German");
        assertEquals("de", AppSettings.getLanguageCode());
        // The language also reaches the directives the app builds, in upper case, as "language:
        // DE".
        assertTrue(AppUtils.getDirectives().toString().contains("language: DE"));
        // The chooser shows the language in effect.
        Activity chooser = Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class).setup().get();
        RadioGroup languages = chooser.findViewById(R.id.languageGroup);
        assertEquals("German", ((RadioButton) chooser.findViewById(languages.getCheckedRadioButtonId())).getText().toString());
    }

    @Test
    public void pricesComeInTheChosenCurrency() throws Exception {
        choose((FragmentActivity) Preview.open("mystore", "Belrito Europe"), R.id.currencyGroup, "USD");
        assertEquals("USD", AppSettings.getCurrencyCode());
        // Opens the category by its Storefront collection id and a menu name, as a category screen
        // receives them.
        CommonCategoryActivity category = Robolectric.buildActivity(CommonCategoryActivity.class, new Intent()
                .putExtra("categoryId", "gid://shopify/Collection/3001").putExtra("menuName", "Shirts")).setup().get();
        RecyclerView list = category.findViewById(R.id.recyclerView);
        // Waits for the list adapter to exist and hold items, so items.get(0) below is not read
        // from an empty list.
        Await.until(() -> list.getAdapter() instanceof BaseListAdapter && !((BaseListAdapter) list.getAdapter()).items.isEmpty());
        // The Linen Shirt's 49.00 EUR at the catalogue's 1.10 USD a euro.
        Product shirt = ((BaseListAdapter) list.getAdapter()).items.get(0);
        assertEquals("USD", shirt.getCurrency());
        // The delta covers double rounding: 49.00 times 1.10 is not exactly 53.90 in binary
        // floating point.
        assertEquals(53.90, shirt.getPrice(), 0.001);
    }
}
