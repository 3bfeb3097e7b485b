/*
 * Routes clicks from several screens through one listener. Each constructor stores its screen or
 * fragment in target with a fixed mode, and onClick casts target back by that mode and runs the
 * matching action. The actions are sharing the web page URL, quick add to cart, clearing or
 * applying filters, opening the menu drawer, opening product chat or login, and opening search
 * results for a category. Filter modes 2 and 5 act on the hosting CommonFiltersActivity's
 * selectedFilters, while modes 3, 4 and 6 touch only the fragment's own selection.
 */
package app.listeners2;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.base.fragment.filters.FilterListTypeFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.util.AppSession;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.Constants;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import java.util.Objects;

import app.model.AppSettings;

public final class FragmentClickHandler implements View.OnClickListener {
    // Selects the action by the constructor that was used
    public final int mode;
    /**
     * Holds the object passed to the constructor, whose type matches mode. onClick casts it back
     * by mode, and both fields are final, so the pairing set at construction cannot drift.
     */
    public final Object target;

    /**
     * Each constructor fixes a distinct mode from 0 to 9, one per target type. The last one, mode
     * 9, is served by the switch's default branch.
     */
    public FragmentClickHandler(CommonUrlFragment commonUrlFragment) {
        this.mode = 0;
        this.target = commonUrlFragment;
    }

    public FragmentClickHandler(QuickAddToCartBottomSheetFragment quickAddToCartBottomSheetFragment) {
        this.mode = 1;
        this.target = quickAddToCartBottomSheetFragment;
    }

    public FragmentClickHandler(FilterCategoriesFragment filterCategoriesFragment) {
        this.mode = 2;
        this.target = filterCategoriesFragment;
    }

    public FragmentClickHandler(FilterColorTypeFragment filterColorTypeFragment) {
        this.mode = 3;
        this.target = filterColorTypeFragment;
    }

    public FragmentClickHandler(FilterListTypeFragment filterListTypeFragment) {
        this.mode = 4;
        this.target = filterListTypeFragment;
    }

    public FragmentClickHandler(FilterRatingTypeFragment filterRatingTypeFragment) {
        this.mode = 5;
        this.target = filterRatingTypeFragment;
    }

    public FragmentClickHandler(FilterVendorTypeFragment filterVendorTypeFragment) {
        this.mode = 6;
        this.target = filterVendorTypeFragment;
    }

    public FragmentClickHandler(Theme1MainActivity theme1MainActivity) {
        this.mode = 7;
        this.target = theme1MainActivity;
    }

    public FragmentClickHandler(Theme1ProductDetailActivity theme1ProductDetailActivity) {
        this.mode = 8;
        this.target = theme1ProductDetailActivity;
    }

    public FragmentClickHandler(Theme1CategoryFragment theme1CategoryFragment) {
        this.mode = 9;
        this.target = theme1CategoryFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CommonUrlFragment commonUrlFragment = (CommonUrlFragment) target;
                Objects.requireNonNull(commonUrlFragment);
                // Mode 0 sends the web view's current URL as plain text through the system chooser
                // titled Sharing Options, so the user picks the receiving app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, commonUrlFragment.webView.getUrl());
                commonUrlFragment.startActivity(Intent.createChooser(intent, "Sharing Options"));
                return;
            case 1:
                QuickAddToCartBottomSheetFragment quickAddToCartBottomSheetFragment = (QuickAddToCartBottomSheetFragment) target;
                // Adds the product at the chosen quantity. The activity cast assumes the sheet is
                // hosted by a BelritoBaseActivity, and the last argument tags the source as quick
                // add.
                AppUtils.addToCart((BelritoBaseActivity) quickAddToCartBottomSheetFragment.getActivity(), quickAddToCartBottomSheetFragment.addToCartButton, quickAddToCartBottomSheetFragment.quantity, null, quickAddToCartBottomSheetFragment.product, quickAddToCartBottomSheetFragment.progressView, null, null, "QuickAddToCart");
                return;
            case 2:
                FilterCategoriesFragment filterCategoriesFragment = (FilterCategoriesFragment) target;
                ((CommonFiltersActivity) filterCategoriesFragment.getActivity()).selectedFilters.clear();
                filterCategoriesFragment.refresh();
                return;
            case 3:
                FilterColorTypeFragment filterColorTypeFragment = (FilterColorTypeFragment) target;
                // Modes 3, 4 and 6 clear only the fragment's own selectedItems.
                // notifyDataSetChanged then rebinds every row against the emptied list, and the
                // activity's filters stay as they are.
                filterColorTypeFragment.selectedItems.clear();
                filterColorTypeFragment.recyclerView.getAdapter().notifyDataSetChanged();
                return;
            case 4:
                FilterListTypeFragment filterListTypeFragment = (FilterListTypeFragment) target;
                filterListTypeFragment.selectedItems.clear();
                filterListTypeFragment.recyclerView.getAdapter().notifyDataSetChanged();
                return;
            case 5:
                FilterRatingTypeFragment filterRatingTypeFragment = (FilterRatingTypeFragment) target;
                ((CommonFiltersActivity) filterRatingTypeFragment.getActivity()).removeFilters(filterRatingTypeFragment.filterKey);
                ((CommonFiltersActivity) filterRatingTypeFragment.getActivity()).selectedFilters.addAll(filterRatingTypeFragment.selectedItems);
                ((CommonFiltersActivity) filterRatingTypeFragment.getActivity()).filtersChanged = true;
                // filtersChanged is already true when onBackPressed leaves the rating screen.
                filterRatingTypeFragment.getActivity().onBackPressed();
                return;
            case 6:
                FilterVendorTypeFragment filterVendorTypeFragment = (FilterVendorTypeFragment) target;
                filterVendorTypeFragment.selectedItems.clear();
                filterVendorTypeFragment.recyclerView.getAdapter().notifyDataSetChanged();
                return;
            case 7:
                Theme1MainActivity theme1MainActivity = (Theme1MainActivity) target;
                // The drawer opens from the start edge. The menu
                // screen view is then tracked.
                theme1MainActivity.drawerLayout.openDrawer(Gravity.START);
                AppSession.getInstance().trackScreen(theme1MainActivity, AppSession.ScreenName.MENU.toString());
                return;
            case 8:
                Theme1ProductDetailActivity theme1ProductDetailActivity = (Theme1ProductDetailActivity) target;
                Objects.requireNonNull(theme1ProductDetailActivity);
                // A guest goes to the login screen, and the chat screen opens only for a logged-in
                // customer. Both intents carry the same extras, the product id and type
                // productDetail.
                if (!BelritoApplication.instance.customerLoggedIn) {
                    Intent loginIntent = new Intent(theme1ProductDetailActivity, CommonLoginActivity.class);
                    loginIntent.putExtra("productId", theme1ProductDetailActivity.product.getId());
                    loginIntent.putExtra("type", "productDetail");
                    theme1ProductDetailActivity.startActivity(loginIntent);
                    return;
                }
                Intent chatIntent = new Intent(theme1ProductDetailActivity, MessageScreenActivity.class);
                chatIntent.putExtra("productId", theme1ProductDetailActivity.product.getId());
                chatIntent.putExtra("type", "productDetail");
                theme1ProductDetailActivity.startActivity(chatIntent);
                return;
            default:
                Theme1CategoryFragment theme1CategoryFragment = (Theme1CategoryFragment) target;
                Objects.requireNonNull(theme1CategoryFragment);
                // Example: when shouldClearSelection is true, selectedNode becomes null, so null
                // is passed as the selected node whatever hasSelection returns. When it is false,
                // the node is passed only if hasSelection is true.
                if (AppSettings.shouldClearSelection()) {
                    theme1CategoryFragment.selectedNode = null;
                }
                // Results open for this fragment's categoryId and title as product items, with the
                // TYPE1 tag and a null third argument.
                AppUtils.openSearchResults(theme1CategoryFragment.getCurrentContext(), "TYPE1", null, theme1CategoryFragment.categoryId, theme1CategoryFragment.title, theme1CategoryFragment.hasSelection() ? theme1CategoryFragment.selectedNode : null, Constants.ItemType.PRODUCT.toString());
                return;
        }
    }
}
