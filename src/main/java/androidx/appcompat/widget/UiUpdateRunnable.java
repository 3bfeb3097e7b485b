/*
 * Packs several main-thread UI steps into one Runnable. Each constructor stores a numeric tag and
 * the object to act on, and run dispatches on that tag. Tag 2 goes to showNoOrders, tags 3 and
 * above go to runScreenStep, tag 0 runs a UiCallback over the stored listener, and tag 1 reports
 * true to the stored callback. CallbackGroup.onResult posts it with runOnUiThread, and
 * ScreenEndRunnable builds the tag 7 case and runs it inline. Because target is typed Object, the
 * tag and the object's class must match.
 */
package androidx.appcompat.widget;

import android.view.View;
import android.widget.EditText;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import app.share.PageLoadListener;
import app.shopify.callbacks.ResultCallback;
import app.shopify.callbacks.UiCallback;

/**
 * Main-thread endings, picked by constructor: 0 ends a product list with an empty page, 1
 * tells a callback its request succeeded, 2 shows the orders screen with no orders, 3 closes the
 * product customizer that could not load its product, 4 puts the cursor back in the shipping
 * form's e-mail after it could not be saved, 5 scrolls a chat to its newest message, 6 puts the
 * cursor at the end of the edited phone number, 7 shows the pickup locations once the checkout
 * page picked local pickup.
 */
public final class UiUpdateRunnable implements Runnable {
    /**
     * The dispatch tag, fixed by whichever constructor built the object. The constructors set only
     * the values 0 to 7.
     */
    public final int kind;
    /**
     * The object the step acts on. run and runScreenStep cast it without checking, so a class that
     * does not match the tag throws ClassCastException.
     */
    public final Object target;

    public UiUpdateRunnable(PageLoadListener listener) {
        this.kind = 0;
        this.target = listener;
    }

    public UiUpdateRunnable(ResultCallback callback) {
        this.kind = 1;
        this.target = callback;
    }

    @Override
    public void run() {
        // Tag 2 is tested first and returns, so it never reaches the tag-3-and-above branch below.
        if (kind == 2) {
            showNoOrders((CommonOrderFragment) target);
            return;
        }
        // Tags 3 to 7 are all handled in runScreenStep; past this point only tags 0 and 1 remain.
        if (kind >= 3) {
            runScreenStep();
            return;
        }
        // The second argument 1 selects UiCallback's mode here. ScreenEndRunnable builds the same
        // callback over its listener with 0.
        if (kind == 0) {
            new UiCallback((PageLoadListener) target, 1).run();
        } else {
            ((ResultCallback) target).onResult(true);
        }
    }

    /** The customer has no orders: the progress goes and the empty view shows. */
    public UiUpdateRunnable(CommonOrderFragment fragment) {
        this.kind = 2;
        this.target = fragment;
    }

    private static void showNoOrders(CommonOrderFragment fragment) {
        // If the fragment is no longer added, the call does nothing, so a late result leaves its
        // views untouched.
        if (!fragment.isAdded()) return;
        fragment.progressBar.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.VISIBLE);
    }

    public UiUpdateRunnable(CustomizeProductDetailActivity activity) {
        this.kind = 3;
        this.target = activity;
    }

    public UiUpdateRunnable(CommonShippingFragment.EmailSaveCallback callback) {
        this.kind = 4;
        this.target = callback;
    }

    public UiUpdateRunnable(ChatScreen chatScreen) {
        this.kind = 5;
        this.target = chatScreen;
    }

    public UiUpdateRunnable(CommonEditProfileFragment fragment) {
        this.kind = 6;
        this.target = fragment;
    }

    private void runScreenStep() {
        // Tag 6 has no case of its own and reaches default, which is the only place the profile
        // fragment is cast.
        switch (kind) {
            case 3:
                ((CustomizeProductDetailActivity) target).finish();
                return;
            case 4:
                ((CommonShippingFragment.EmailSaveCallback) target).fragment.emailInput.requestFocus();
                return;
            case 7: {
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
                activity.progressBar.setVisibility(View.GONE);
                activity.pickUpListRv.setVisibility(View.VISIBLE);
                return;
            }
            case 5: {
                ChatScreen chatScreen = (ChatScreen) target;
                // The newest message sits at item count minus one, and max keeps the index at 0
                // for an empty list. For example, 5 messages scroll to index 4, and none scroll to
                // 0.
                chatScreen.messageList.scrollToPosition(Math.max(0, chatScreen.messageAdapter.getItemCount() - 1));
                return;
            }
            default: {
                EditText phone = ((CommonEditProfileFragment) target).phoneNumberInput;
                phone.requestFocus();
                // A selection at the text length puts the cursor after the last character. For
                // example, a 10-digit number puts it at index 10.
                phone.setSelection(phone.getText().length());
            }
        }
    }

    /** The checkout page picked local pickup: the loading ends and the pickup locations show. */
    public UiUpdateRunnable(CommonChooseAdressActivity activity) {
        this.kind = 7;
        this.target = activity;
    }
}
