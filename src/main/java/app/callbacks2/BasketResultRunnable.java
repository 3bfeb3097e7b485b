/*
 * Carries one of three results back to the UI, chosen by kind, which each constructor sets to
 * match what it stores. Kind 0 is a discount-code attempt on the basket, 1 a page of products for
 * a list fragment, and 2 a showcase sort choice. The shared fields target, payload, flag and args
 * hold different types per kind and are cast back in run. Kind 0 also reads and changes state on
 * the application object: the applied and pending discount-code sets and the current checkout. It
 * then either applies the next pending code or reloads the checkout, so a run of codes is
 * processed one result at a time.
 */
package app.callbacks2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import app.bundle.BundleBuilder;
import org.greenrobot.eventbus.EventBus;
import app.events.CustomerEvent;
import app.filter.FilterResult;
import app.filters.FilterUtils;
import app.listeners2.FragmentListener;
import app.model.AppSettings;
import app.model.SortOption;
import model.Product;
import com.belrito.R;
import app.share.AlertDialogHelper;
import app.share.SessionManager;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.Constants;
import com.belrito.base.util.ShowcaseLauncher;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public final class BasketResultRunnable implements Runnable {

    /**
     * 0 is the discount result, 1 the product page, and 2, reached through the default branch, the
     * showcase sort.
     */
    public final int kind;
    public final Object target;
    public final boolean success;
    public final boolean flag;
    public final Object payload;
    public final Object args;

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final CommonBasketActivity activity = (CommonBasketActivity) target;
                final boolean showError = this.flag;
                final Object[] args = (Object[]) this.args;
                final String code = (String) this.payload;
                // success means the code was accepted. It is recorded before the pending-code
                // check so the applied set already includes it when the next code runs.
                if (success) {
                    BelritoApplication.instance.appliedDiscountCodes.add(code);
                    // The views are refreshed only when the loading layout exists, but the code is
                    // recorded and the follow-up below runs either way.
                    if (activity.discountLoadingLayout != null) {
                        activity.discountLoadingLayout.setVisibility(View.GONE);
                        activity.refreshTotals();
                        activity.updateDiscountViews();
                        activity.discountButton.setEnabled(true);
                        activity.discountInput.setEnabled(true);
                        activity.progressLayout.setVisibility(View.GONE);
                        activity.checkoutButton.setEnabled(true);
                        activity.continueShoppingButton.setEnabled(true);
                        activity.giftCardButton.setEnabled(true);
                    }
                    // When a pending set is present, its first entry is applied next and the
                    // following result repeats this step; the checkout reload waits until no
                    // pending set remains.
                    if (BelritoApplication.instance.getPendingDiscountCodes() != null) {
                        String text = (String) BelritoApplication.instance.getPendingDiscountCodes().stream().findFirst().get();
                        activity.applyDiscountCode(text, showError);
                    } else {
                        boolean countsMatch = true;
                        // The comparison runs only if the checkout, its discount applications,
                        // their edges and the applied set are all non-null; otherwise countsMatch
                        // stays true and the set is kept.
                        if (BelritoApplication.instance.checkout != null && BelritoApplication.instance.checkout.getDiscountApplications() != null && BelritoApplication.instance.checkout.getDiscountApplications().getEdges() != null && BelritoApplication.instance.appliedDiscountCodes != null) {
                            // Only manually entered discounts are tracked in the applied code set
                            int manualDiscounts = 0;
                            // Counts the checkout's non-automatic discount applications. Example:
                            // two manual codes plus one automatic discount gives manualDiscounts = 2. If
                            // the applied set holds 3 codes, it is emptied below.
                            for (com.shopify.buy3.Storefront.DiscountApplicationEdge checkoutDiscountNode : BelritoApplication.instance.checkout.getDiscountApplications().getEdges()) {
                                // Manual means any GraphQL type name other than
                                // "AutomaticDiscountApplication".
                                if (!"AutomaticDiscountApplication".equals(checkoutDiscountNode.getNode().getGraphQlTypeName())) {
                                    manualDiscounts += 1;
                                }
                            }
                            if (manualDiscounts != BelritoApplication.instance.appliedDiscountCodes.size()) {
                                countsMatch = false;
                            }
                        }
                        if (!countsMatch) {
                            // Clearing drops every recorded code, including the one added at the
                            // top of this branch.
                            BelritoApplication.instance.appliedDiscountCodes.clear();
                        }
                        // The reload is skipped while the application reports the checkout busy.
                        if (!BelritoApplication.instance.isCheckoutBusy()) {
                            activity.reloadCheckout(SessionManager.getCheckoutId(), showError);
                        }
                    }
                } else {
                    // Example: args = {"Code expired"} shows that text; a null or empty array uses
                    // the generic error string. The first element is cast to String.
                    String errorMessage = (args != null && args.length > 0) ? (String) args[0] : activity.getString(R.string.ann_error_has_occured);
                    BelritoApplication.instance.removeDiscountCode(code, code);
                    // The discount button and input are re-enabled even without progressLayout;
                    // the alert and the view refresh below run only when it exists.
                    activity.discountButton.setEnabled(true);
                    activity.discountInput.setEnabled(true);
                    if (activity.progressLayout != null) {
                        activity.progressLayout.setVisibility(View.GONE);
                        activity.checkoutButton.setEnabled(true);
                        activity.continueShoppingButton.setEnabled(true);
                        activity.giftCardButton.setEnabled(true);
                        // Codes listed in "escapeDiscountFailCodes" fail silently
                        if (TextUtils.isEmpty(code)
                                || !BelritoApplication.instance.preferences.getStringSet("escapeDiscountFailCodes", new HashSet<>())
                                .contains(code.toLowerCase())) {
                            new AlertDialogHelper(activity).showIconAlert(R.drawable.warning_icon,
                                    activity.getString(R.string.application_alert_title_invalid_discount).toUpperCase(),
                                    errorMessage, activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                        }
                        activity.updateDiscountViews();
                        activity.refreshTotals();
                    }
                    // A failed code does not stop the chain; the next pending code is still
                    // applied, or the checkout is reloaded when none remains.
                    if (BelritoApplication.instance.getPendingDiscountCodes() != null) {
                        String text = (String) BelritoApplication.instance.getPendingDiscountCodes().stream().findFirst().get();
                        activity.applyDiscountCode(text, showError);
                    } else if (!BelritoApplication.instance.isCheckoutBusy()) {
                        activity.reloadCheckout(SessionManager.getCheckoutId(), showError);
                    }
                }
                return;
            }
            case 1: {
                // In kind 1, target is the listener, payload the progress bar, args the result
                // array with the response JSON at index 0, and flag the first-page marker.
                final FragmentListener listener = (FragmentListener) target;
                final View progressBar = (View) payload;
                final Object[] result = (Object[]) args;
                final boolean fresh = flag;
                try {
                    // The progress bar is hidden before the success check, so it also disappears
                    // on failure, where nothing else happens.
                    progressBar.setVisibility(View.GONE);
                    if (success) {
                        listener.fragment.responseJson = (JSONObject) result[0];
                        // The fresh flag marks a first page, so old items are cleared and the list
                        // is scrolled to the top before new items are added.
                        if (fresh) {
                            ((Theme1ItemListAdapter) listener.fragment.adapter).clearItems();
                            listener.fragment.recyclerView.scrollToPosition(0);
                        }
                        ArrayList<Product> products = FilterUtils.parseProducts(listener.fragment.responseJson);
                        ((Theme1ItemListAdapter) listener.fragment.adapter).addItems(products);
                        // With cursor paging, more pages exist when products parse non-null and
                        // the response reports a next page; otherwise the page result for the
                        // fragment's pageMode decides.
                        if (AppSettings.usesCursorPaging()) {
                            listener.fragment.hasMore = FilterUtils.parseProducts(listener.fragment.responseJson) != null && FilterUtils.hasNextPage(listener.fragment.responseJson);
                        } else {
                            FilterResult filterResult = FilterUtils.getPageResult(listener.fragment.responseJson, listener.fragment.pageMode);
                            listener.fragment.hasMore = filterResult.hasNext;
                        }
                    }
                } catch (Exception ignored) {

                }
                return;
            }
            // payload is the GraphQL sort key name, args the category id, and flag sets reverse
            // order. Nothing happens when success is false.
            default: {
                final ShowcaseLauncher launcher = (ShowcaseLauncher) target;
                final boolean reverse = flag;
                final String sort = (String) payload;
                final String categoryId = (String) args;
                if (success) {
                    SortOption currentSort = new SortOption();
                    currentSort.reverse = reverse;
                    currentSort.sortKey = com.shopify.buy3.Storefront.ProductCollectionSortKeys.fromGraphQl(sort);
                    // The key name is turned back into a sort key with fromGraphQl, and the option
                    // is marked not selected before it goes into the bundle.
                    currentSort.setSelected(false);

                    // The category is looked up by id in the default Realm, and its title is
                    // posted on the EventBus before the fragment is swapped.
                    CustomerEvent updateEvent = new CustomerEvent(SessionManager.findCategory(io.realm.Realm.getDefaultInstance(), categoryId).getTitle());

                    EventBus.getDefault().post(updateEvent);

                    // The bundle gives the new product fragment the sort, the showcase id, the
                    // "SHOWCASE" origin and the category id.
                    BundleBuilder builder = BundleBuilder.create();
                    ((ArrayMap) builder.values).put("sortKey", currentSort);
                    ((ArrayMap) builder.values).put("showcaseId", launcher.showcaseId);
                    ((ArrayMap) builder.values).put("from", "SHOWCASE");
                    ((ArrayMap) builder.values).put("categoryId", categoryId);
                    Bundle data = builder.build();

                    BelritoBaseActivity baseActivity = (BelritoBaseActivity) launcher.activity;

                    // A product-type fragment built with this data replaces the container's
                    // content under the "showcase" tag.
                    final BaseFragment fragment =
                            AppUtils.createFragment(Constants.ItemType.PRODUCT.toString(), true, baseActivity, data);

                    ((BelritoBaseActivity) launcher.activity).replaceFragment(R.id.container,
                            (BelritoBaseActivity) launcher.activity, fragment, "showcase", (short) 0);
                }
                return;
            }
        }
    }

    /**
     * Kind 0: payload holds the discount code, flag whether errors are shown on reload, and args
     * the message array.
     */
    public BasketResultRunnable(CommonBasketActivity activity,
                                boolean success, String code, boolean showError, Object[] args) {
        this.kind = 0;
        this.target = activity;
        this.success = success;
        this.payload = code;
        this.flag = showError;
        this.args = args;
    }

    /**
     * Argument order differs from the other constructors: the flag comes before the payload here.
     */
    public BasketResultRunnable(ShowcaseLauncher launcher,
                                boolean success, boolean reverse, String sortKey, String categoryId) {
        this.kind = 2;
        this.target = launcher;
        this.success = success;
        this.flag = reverse;
        this.payload = sortKey;
        this.args = categoryId;
    }

    /**
     * Kind 1 holds one product page; fresh true clears the list and scrolls it to the top first.
     */
    public BasketResultRunnable(FragmentListener listener,
                                View progressBar, boolean success, Object[] result, boolean fresh) {
        this.kind = 1;
        this.target = listener;
        this.payload = progressBar;
        this.success = success;
        this.args = result;
        this.flag = fresh;
    }
}
