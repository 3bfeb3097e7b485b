/*
 * Defers a boolean outcome to one of eighteen named target types, or to an Activity, as a Runnable
 * that can be posted to a thread or handler. Each constructor fixes a kind code for its parameter
 * type, and run() switches on that code, casts the stored target back and acts on the flag. In
 * most branches true triggers a refresh, reload, event or follow-up task and false does nothing or
 * shows an error. Several branches reach shared application state through static singletons and
 * the default EventBus rather than through the target.
 */
package app.audio;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;
import com.belrito.base.util.AppUtils;
import com.uxcam.internals.hr;

import io.realm.Realm;

import app.shopify.callbacks.ProductActionRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import app.share.AlertDialogHelper;
import app.share.BooleanCallback;
import app.share.DelayedTaskHolder;
import app.share.CartWebViewClient;
import app.share.SessionManager;

import org.json.JSONObject;

import app.callbacks2.BasketNavigationRunnable;
import app.callbacks2.CaseInsensitiveNameComparator;

import app.model.AppSettings;

import app.events.FilterChangedEvent;
import app.searchevents.SearchResultEvent;
import org.greenrobot.eventbus.EventBus;
import app.playback.PlaybackController;
import app.playback.IdleTimer;
import app.statehandling.StateHandler;
import app.filters.FilterUtils;
import app.filters.FilterItem;
import com.belrito.R;
import com.shopify.buy3.GraphCallResult.Success;
import app.listeners2.ProfileEventPoster;
import app.loyalty.SmileIOPresenter;

/** Runnable that hands a boolean result to one of several targets, chosen by {@code kind}. */
public final class DispatchRunnable implements Runnable {
    /**
     * Set only by the constructors, 0 to 18; 18 has no case of its own and is handled by the
     * default branch.
     */
    public final int kind;

    /**
     * Stored as Object, so run() depends on kind matching the constructor's parameter type; a
     * mismatched pair would throw ClassCastException at the cast.
     */
    public final Object target;

    public final boolean flag;

    @Override
  public final void run() {
        // Stays null unless the kind 10 branch finds a filter whose id matches; a miss leaves it
        // null and that null is stored on the fragment.
        FilterItem filterItem = null;
        switch (this.kind) {
            case 0: {
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher dispatcher = (com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) this.target;
                // Passes the flag straight to the dispatcher's listener with no check of its own.
                dispatcher.listener.onSkipSilenceEnabledChanged(flag);
                return;
            }
            case 1:
                PlaybackController playbackController = (PlaybackController) this.target;
                // Kinds 1 and 3 both toggle a media session's active state, one held by a
                // PlaybackController and one by a StateHandler.
                playbackController.mediaSession.setActive(flag);
                return;
            case 2:
                IdleTimer.IdleTimerCallback callback = (IdleTimer.IdleTimerCallback) this.target;
                IdleTimer outer = callback.outer;
                // active is recorded even when the timer is disabled, so a later enable sees the
                // latest value.
                outer.active = flag;
                if (outer.enabled) {
                    // removeCallbacksAndMessages(null) clears every pending message on that
                    // handler, so a true flag restarts the 300000 ms (five minute) countdown from
                    // now and a false flag cancels it.
                    outer.handler.removeCallbacksAndMessages(null);
                    if (outer.active) {
                        outer.handler.postDelayed(outer.timeoutTask, 300000);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                StateHandler stateHandler = (StateHandler) this.target;
                stateHandler.mediaSession.setActive(flag);
                return;
            case 4:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                // Exactly one of three branches runs: pending discount codes reload the checkout
                // with the first code; an already applied stored code, or no current cart, posts
                // navigation to the UI thread; otherwise the current cart opens in checkout with
                // the flag. refreshBasket follows in every branch.
                if (!BelritoApplication.instance.areDiscountCodesApplied()) {
                    Set<String> cartIds = BelritoApplication.instance.getPendingDiscountCodes();
                    if (cartIds != null) {
                        // A null set of pending codes skips the reload but still falls through to
                        // refreshBasket.
                        commonBasketActivity.reloadCheckout(cartIds.stream().findFirst().get(), true);
                    }
                } else if (BelritoApplication.instance.isStoredCodeApplied() || SessionManager.getCurrentCart() == null) {
                    commonBasketActivity.runOnUiThread(new BasketNavigationRunnable(commonBasketActivity, 2));
                } else {
                    commonBasketActivity.openCheckout(SessionManager.getCurrentCart(), flag);
                }
                commonBasketActivity.refreshBasket();
                return;
            case 5:
                CommonSearchFilterActivity commonSearchFilterActivity = (CommonSearchFilterActivity) this.target;
                if (flag) {
                    // On true, saved filters from the default Realm instance are appended to the
                    // activity's list and the whole list is re-sorted, so new and existing items
                    // end up in one order.
                    Realm realm = Realm.getDefaultInstance();
                    commonSearchFilterActivity.filterItems.addAll(SessionManager.getSavedFilters(realm));
                    Collections.sort(commonSearchFilterActivity.filterItems, CaseInsensitiveNameComparator.INSTANCE);
                }
                // Posted on both outcomes, so subscribers hear of the change even when nothing was
                // added.
                EventBus.getDefault().post(new FilterChangedEvent());
                return;
            case 6:
                CommonSignUpActivity commonSignUpActivity = (CommonSignUpActivity) this.target;
                // The progress overlay is hidden before the result is checked.
                commonSignUpActivity.progressBar.setVisibility(View.GONE);
                if (flag) {
                    // On failure the screen stays open.
                    commonSignUpActivity.setResult(Activity.RESULT_OK);
                    commonSignUpActivity.finish();
                    return;
                }
                return;
            case 7:
                // Here the target is the raw result array passed to the (boolean, Object[])
                // constructor.
                Object[] results = (Object[]) this.target;
                if (flag) {
                    // A JSONObject first element is posted as json. Otherwise, with storefront
                    // search enabled and a non-empty array, the first element is cast to
                    // Success and its "predictiveSearch" entry is posted. Null, empty or
                    // failed results post nothing.
                    if (results == null || results.length <= 0 || !(results[0] instanceof JSONObject)) {
                        if (results != null && results.length > 0 && AppSettings.isStorefrontSearch()) {
                            EventBus bus = EventBus.getDefault();
                            SearchResultEvent event = new SearchResultEvent();
                            // In storefront search mode the first element must be a Success; its
                            // response data is looked up by the key "predictiveSearch" and cast to
                            // a predictive search result before posting.
                            event.predictiveSearch = (com.shopify.buy3.Storefront.PredictiveSearchResult) ((Success) results[0]).response.data.get("predictiveSearch");
                            bus.post(event);
                            return;
                        }
                        return;
                    }
                    EventBus bus = EventBus.getDefault();
                    SearchResultEvent event = new SearchResultEvent();
                    event.json = (JSONObject) results[0];
                    bus.post(event);
                    return;
                }
                return;
            case 8:
                CommonProfileFragment commonProfileFragment = (CommonProfileFragment) this.target;
                if (flag) {
                    // User data is cleared before the success message appears; the dialog is given
                    // ProfileEventPoster.instance as its listener.
                    AppUtils.clearUserData();
                    new AlertDialogHelper(commonProfileFragment.getHostActivity()).showMessage(commonProfileFragment.getString(R.string.account_deletion_alert_message_success), null, ProfileEventPoster.instance, false);
                    return;
                }
                // Any false outcome shows a warning titled alert with a general error text and no
                // buttons' listeners.
                new AlertDialogHelper(commonProfileFragment.getHostActivity()).showAlert(commonProfileFragment.getString(R.string.alert_title_warning), commonProfileFragment.getString(R.string.ann_error_has_occured), null, null, false);
                return;
            case 9:
                FilterCategoriesFragment.CategoriesLoadCallback categoriesCallback = (FilterCategoriesFragment.CategoriesLoadCallback) this.target;
                // Progress is hidden and the count shown whatever the outcome; the error view
                // appears only on failure.
                categoriesCallback.outer.loadingView.setVisibility(View.GONE);
                categoriesCallback.outer.countText.setVisibility(View.VISIBLE);
                if (flag) {
                    // In storefront search mode the list and count text are left as they are even
                    // on success.
                    if (!AppSettings.isStorefrontSearch()) {
                        categoriesCallback.outer.recyclerView.getAdapter().notifyDataSetChanged();
                        StringBuilder countText = new StringBuilder();
                        // The label is built as count, space, item word: if getItemCount returns
                        // 12 for the activity's products, the text reads "12 " followed by the
                        // search_filter_text_items string.
                        countText.append(FilterUtils.getItemCount(((CommonFiltersActivity) categoriesCallback.outer.getActivity()).products));
                        countText.append(" ");
                        countText.append(categoriesCallback.outer.getString(R.string.search_filter_text_items));
                        categoriesCallback.outer.countText.setText(countText.toString());
                        return;
                    }
                    return;
                }
                // Only failure reaches here; loading view is already hidden and the count already
                // visible.
                categoriesCallback.outer.emptyView.setVisibility(View.VISIBLE);
                return;
            case 10:
                FilterHierarchyTypeFragment.HierarchyLoadCallback hierarchyCallback = (FilterHierarchyTypeFragment.HierarchyLoadCallback) this.target;
                // The progress bar is hidden on both outcomes; a false flag changes nothing else.
                hierarchyCallback.outer.progressBar.setVisibility(View.GONE);
                if (flag) {
                    ArrayList<FilterItem> filters = ((CommonFiltersActivity) hierarchyCallback.outer.getActivity()).filters;
                    // The id is read from the fragment's current filter before it is replaced, so
                    // the lookup finds that filter's fresh copy in the activity's list; the first
                    // matching id wins.
                    String filterId = hierarchyCallback.outer.filter.id;
                    for (FilterItem candidate : filters) {
                        if (filterId.equals(candidate.id)) {
                            filterItem = candidate;
                            break;
                        }
                    }
                    FilterHierarchyTypeFragment filterHierarchyTypeFragment = hierarchyCallback.outer;
                    filterHierarchyTypeFragment.filter = filterItem;
                    // Hierarchy items are rebuilt from the refreshed filter, the activity's
                    // selected filters and the product count, then the adapter is told to redraw.
                    filterHierarchyTypeFragment.hierarchyItems = FilterUtils.buildHierarchyItems(filterHierarchyTypeFragment.filter, ((CommonFiltersActivity) filterHierarchyTypeFragment.getActivity()).selectedFilters, FilterUtils.getItemCount(((CommonFiltersActivity) hierarchyCallback.outer.getActivity()).products));
                    hierarchyCallback.outer.recyclerView.getAdapter().notifyDataSetChanged();
                    // A filter gone from the list, or left with no values, closes this screen
                    // through onBackPressed.
                    if (hierarchyCallback.outer.filter == null || hierarchyCallback.outer.filter.values.size() < 1) {
                        hierarchyCallback.outer.getActivity().onBackPressed();
                        return;
                    }
                    return;
                }
                return;
            case 11:
                LoyaltyLionFragment loyaltyLionFragment = (LoyaltyLionFragment) this.target;
                if (flag) {
                    // Kinds 11 to 14 all refresh on true and ignore false; 11 and 12 reach the
                    // same fragment type directly or through the callback's outer reference, 13
                    // and 14 do the same for the presenter's fragment and the callback's outer.
                    loyaltyLionFragment.refresh();
                    return;
                }
                return;
            case 12:
                LoyaltyLionFragment.LoyaltyResultCallback loyaltyCallback = (LoyaltyLionFragment.LoyaltyResultCallback) this.target;
                if (flag) {
                    loyaltyCallback.outer.refresh();
                    return;
                }
                return;
            case 13:
                SmileIOPresenter smileIOPresenter = (SmileIOPresenter) this.target;
                if (flag) {
                    smileIOPresenter.fragment.refresh();
                    return;
                }
                return;
            case 14:
                SmileIOFragment.SmileResultCallback smileCallback = (SmileIOFragment.SmileResultCallback) this.target;
                if (flag) {
                    smileCallback.outer.refresh();
                    return;
                }
                return;
            case 15:
                BooleanCallback callbackTarget = (BooleanCallback) this.target;
                if (flag) {
                    // reloadUserData is called before the callback hears true; on false the
                    // callback still runs, with false, so it is always notified.
                    BelritoApplication.instance.reloadUserData();
                    callbackTarget.onComplete(true);
                    return;
                }
                callbackTarget.onComplete(false);
                return;
            case 16:
                CartWebViewClient cartWebViewClient = (CartWebViewClient) this.target;
                if (flag) {
                    // Only true reloads the web view client; false leaves the page as is.
                    cartWebViewClient.reload();
                    return;
                }
                return;
            case 17:
                DelayedTaskHolder delayedTaskHolder = (DelayedTaskHolder) this.target;
                if (flag) {
                    // The Handler is bound to the main looper, so the product action runs on the
                    // main thread 2000 ms later whatever thread ran this branch.
                    new Handler(Looper.getMainLooper()).postDelayed(new ProductActionRunnable(delayedTaskHolder.controller), 2000);
                    return;
                }
                return;
            default:
                // Reached by kind 18 from the Activity constructor; the target is cast to Activity
                // and passed with the flag to hr.a.
                hr.a((Activity) this.target, this.flag);
                return;
        }
    }

    /**
     * The only constructor giving kind 18, which run() sends to its default branch.
     */
    public DispatchRunnable(Activity activity, boolean flag) {
        this.kind = 18;
        this.target = activity;
        this.flag = flag;
    }

    public DispatchRunnable(StateHandler stateHandler, boolean flag) {
        this.kind = 3;
        this.target = stateHandler;
        this.flag = flag;
    }

    public DispatchRunnable(com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher dispatcher, boolean flag) {
        this.kind = 0;
        this.target = dispatcher;
        this.flag = flag;
    }

    public DispatchRunnable(CommonBasketActivity commonBasketActivity, boolean flag) {
        this.kind = 4;
        this.target = commonBasketActivity;
        this.flag = flag;
    }

    public DispatchRunnable(CommonSearchFilterActivity commonSearchFilterActivity, boolean flag) {
        this.kind = 5;
        this.target = commonSearchFilterActivity;
        this.flag = flag;
    }

    public DispatchRunnable(CommonSignUpActivity commonSignUpActivity, boolean flag) {
        this.kind = 6;
        this.target = commonSignUpActivity;
        this.flag = flag;
    }

    /**
     * Takes the flag first, unlike most constructors, which keeps it apart from the (boolean,
     * BooleanCallback) overload of kind 15.
     */
    public DispatchRunnable(boolean flag, Object[] results) {
        this.kind = 7;
        this.flag = flag;
        this.target = results;
    }

    public DispatchRunnable(CommonProfileFragment commonProfileFragment, boolean flag) {
        this.kind = 8;
        this.target = commonProfileFragment;
        this.flag = flag;
    }

    public DispatchRunnable(FilterCategoriesFragment.CategoriesLoadCallback categoriesCallback, boolean flag) {
        this.kind = 9;
        this.target = categoriesCallback;
        this.flag = flag;
    }

    public DispatchRunnable(FilterHierarchyTypeFragment.HierarchyLoadCallback hierarchyCallback, boolean flag) {
        this.kind = 10;
        this.target = hierarchyCallback;
        this.flag = flag;
    }

    /**
     * The callback type takes kind 12 while the fragment itself, below, takes kind 11; both end in
     * a refresh of the same fragment type.
     */
    public DispatchRunnable(LoyaltyLionFragment.LoyaltyResultCallback loyaltyCallback, boolean flag) {
        this.kind = 12;
        this.target = loyaltyCallback;
        this.flag = flag;
    }

    public DispatchRunnable(LoyaltyLionFragment loyaltyLionFragment, boolean flag) {
        this.kind = 11;
        this.target = loyaltyLionFragment;
        this.flag = flag;
    }

    public DispatchRunnable(SmileIOFragment.SmileResultCallback smileCallback, boolean flag) {
        this.kind = 14;
        this.target = smileCallback;
        this.flag = flag;
    }

    public DispatchRunnable(PlaybackController playbackController, boolean flag) {
        this.kind = 1;
        this.target = playbackController;
        this.flag = flag;
    }

    public DispatchRunnable(IdleTimer.IdleTimerCallback idleTimerCallback, boolean flag) {
        this.kind = 2;
        this.target = idleTimerCallback;
        this.flag = flag;
    }

    public DispatchRunnable(DelayedTaskHolder delayedTaskHolder, boolean flag) {
        this.kind = 17;
        this.target = delayedTaskHolder;
        this.flag = flag;
    }

    public DispatchRunnable(CartWebViewClient cartWebViewClient, boolean flag) {
        this.kind = 16;
        this.target = cartWebViewClient;
        this.flag = flag;
    }

    public DispatchRunnable(SmileIOPresenter smileIOPresenter, boolean flag) {
        this.kind = 13;
        this.target = smileIOPresenter;
        this.flag = flag;
    }

    public DispatchRunnable(boolean flag, BooleanCallback callbackTarget) {
        this.kind = 15;
        this.flag = flag;
        this.target = callbackTarget;
    }
}
