/*
 * Builds one showcase screen from showcase data stored in Realm, adding a view per visible item to
 * a vertical layout rather than using a list adapter. onCreateView reads the arguments, wires the
 * scan button to the barcode capture screen and calls showItems, which clears and rebuilds every
 * item view. While building, loadProducts starts at most one fetch per item id, and each fetch's
 * completion calls showItems again to redraw with the newly stored products. Taps on items go
 * through openLink and openCategory to a web, category, product or page screen, and
 * newHomeInstance picks this fragment or a group fragment for the home slot.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.ShowcaseLauncher;
import com.belrito.base.view.ShopneyCountdownTimer;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks2.DispatchCallback;
import app.model.AppSettings;
import app.share.SessionManager;
import app.shopify.callbacks.CartSession;
import app.shopify.callbacks.ShopifyRequests;
import helpers.CatalogQueries;
import com.bumptech.glide.Glide;
import io.realm.Realm;
import io.realm.RealmList;
import model.AppConfig;
import model.CountdownItem;
import model.Product;
import model.QueryParams;
import model.ShowcaseDetail;
import model.ShowcaseEntity;
import model.ShowcaseItem;

/**
 * One showcase (argument "showcaseId"; "source" says where it is shown, "groupShowcase" for a tab of
 * a group): its visible items in order, each drawn by its kind (title, banner, product list or
 * slider, discount code, countdown) in its colours and alignment, with the products it names
 * fetched from the Storefront. A barcode scanned from here searches the store.
 */
public class CommonShowcaseFragment extends BaseFragment {
    /** How a scan from the showcase opens the search screen. */
    public static final String CORNER_TYPE = "showcase";

    public ShowcaseLauncher navigator;
    public String showcaseId;
    public String source;
    public ActivityResultLauncher<Intent> scanLauncher;
    private LinearLayout itemsLayout;
    /** The items whose products were asked for, once each. */
    private final Set<String> requested = new HashSet<>();

    /**
     * The store's home: the showcase its config names (or the one switched to), as the tabs of its
     * groups (GroupShowcaseFragment) when it has groups.
     */
    public static Fragment newHomeInstance() {
        // A showcase id set in AppSettings wins over the config's; with no stored config the id
        // may be null.
        AppConfig config = CatalogQueries.getAppConfig(Realm.getDefaultInstance());
        String id = !TextUtils.isEmpty(AppSettings.getShowcaseId()) ? AppSettings.getShowcaseId() : config != null ? config.getShowcaseId() : null;
        ShowcaseEntity showcase = SessionManager.getShowcaseById(Realm.getDefaultInstance(), id);
        // No stored showcase, or one without groups, gives a plain showcase with source "home";
        // the group fragment gets only the id.
        if (showcase == null || showcase.groups == null || showcase.groups.isEmpty()) return newInstance(id, "home");
        Fragment groups = new GroupShowcaseFragment();
        Bundle args = new Bundle();
        args.putString("showcaseId", id);
        groups.setArguments(args);
        return groups;
    }

    public static CommonShowcaseFragment newInstance(String showcaseId, String source) {
        CommonShowcaseFragment fragment = new CommonShowcaseFragment();
        Bundle args = new Bundle();
        args.putString("showcaseId", showcaseId);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate because the Activity Result API requires it before the
        // fragment is started; a scan's result goes to this callback.
        ActivityResultCallback<Object> scanResult = new androidx.core.view.inputmethod.CallbackGroup(this);
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), scanResult::onActivityResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_showcase, container, false);
        // Missing arguments leave both the id and the source null, and showItems then shows
        // nothing.
        showcaseId = getArguments() != null ? getArguments().getString("showcaseId") : null;
        source = getArguments() != null ? getArguments().getString("source") : null;
        navigator = new ShowcaseLauncher(requireActivity(), showcaseId);
        root.findViewById(R.id.showcaseScanBtn).setOnClickListener(view ->
                scanLauncher.launch(new Intent(getCurrentContext(), CaptureActivity.class)));
        itemsLayout = root.findViewById(R.id.showcaseItemsLy);
        showItems();
        return root;
    }

    private void showItems() {
        // Clears first because this runs again after every product fetch; without it each redraw
        // would append duplicate items.
        itemsLayout.removeAllViews();
        ShowcaseEntity showcase = SessionManager.getShowcaseById(Realm.getDefaultInstance(), showcaseId);
        if (showcase == null || showcase.items == null) return;
        for (ShowcaseItem item : visibleItems(showcase)) {
            itemsLayout.addView(itemView(LayoutInflater.from(getCurrentContext()), itemsLayout, item));
            // Called after the item's view is added; requested stops the redraw, showItems and
            // loadProducts cycle from fetching the same item twice.
            loadProducts(item);
        }
    }

    /**
     * Fetches the products an item shows, once, and draws the showcase again: the products of the
     * collection that fills it (its id kept in price, placeholder details until then), stored with
     * the item's new details (DispatchCallback, BackgroundTask); else the products its details
     * name that are not stored yet.
     */
    private void loadProducts(ShowcaseItem item) {
        ArrayList<String> missing = new ArrayList<>();
        boolean placeholders = false;
        for (ShowcaseDetail detail : item.details != null ? item.details : new RealmList<ShowcaseDetail>()) {
            // A detail without a product id counts as a placeholder only when typed PRODUCT; one
            // with an id is missing when that product isn't stored.
            if (detail.productId == null) placeholders |= "PRODUCT".equals(detail.type);
            else if (CatalogQueries.getProduct(Realm.getDefaultInstance(), detail.productId) == null) missing.add(detail.productId);
        }
        // Example: a PRODUCT placeholder with price "12345" loads from a collection; the same
        // details with an empty price don't, and unless some id is missing the item is left alone.
        boolean fromCollection = placeholders && !TextUtils.isEmpty(item.price);
        // && binds before ||, so this returns when there is nothing to fetch, or when add returns
        // false for an item already requested; add runs only when there is something to fetch.
        if (!fromCollection && missing.isEmpty() || !requested.add(item.id)) return;
        // Checks getView, so an answer arriving after the view is destroyed redraws nothing.
        Runnable redraw = () -> {
            if (getView() != null) showItems();
        };
        if (fromCollection) {
            QueryParams params = new QueryParams();
            params.key = item;
            // The item's count caps the collection's products; without one, the app's page size
            // does.
            params.limit = item.count != null ? item.count : AppUtils.getPageSize();
            HashMap<ShowcaseItem, RealmList<ShowcaseDetail>> details = new HashMap<>();
            List<Product> products = new ArrayList<>();
            // The loaded products are saved first; DispatchCallback then takes the new details,
            // reports success only when some were found, and redraws when done.
            CartSession.loadAutomaticProducts(new AtomicBoolean(), products, details, loaded -> SessionManager.saveProducts(products,
                    (saved, stored) -> new DispatchCallback(details, done -> redraw.run()).onResult(!details.isEmpty(), new Object[0])), params, null, null);
        } else {
            // Only the ids not yet stored are fetched, and the redraw is handed to
            // CartSession.postToMain.
            ShopifyRequests.fetchProductsBatched(missing, fetched -> CartSession.postToMain(redraw));
        }
    }

    private static List<ShowcaseItem> visibleItems(ShowcaseEntity showcase) {
        List<ShowcaseItem> items = new ArrayList<>();
        for (ShowcaseItem item : showcase.items) {
            // A null visible flag counts as shown; only an explicit false hides an item, and
            // AppUtils.isShowcaseVisible checks the item's date window.
            if (!Boolean.FALSE.equals(item.visible) && AppUtils.isShowcaseVisible(item.date, item.endDate)) items.add(item);
        }
        // Ascending by position with null as 0; Collections.sort is stable, so equal positions
        // keep their stored order. Positions [2, null, 1] come out as null, 1, 2.
        Collections.sort(items, (a, b) -> Integer.compare(a.position != null ? a.position : 0, b.position != null ? b.position : 0));
        return items;
    }

    /** The layout of an item's kind; the other kinds show title, subtitle, picture, products and codes. */
    private static int layoutOf(String kind) {
        // A null kind becomes "" and takes the general layout.
        switch (kind != null ? kind : "") {
            case "TITLE":
                return R.layout.item_showcase_title;
            case "BANNER":
                return R.layout.item_showcase_banner;
            case "PRODUCTS":
            case "SLIDER":
                return R.layout.item_showcase_products;
            case "DISCOUNT":
                return R.layout.item_showcase_discount;
            case "SHOWCASE_COUNTDOWNTIMER":
                return R.layout.item_showcase_countdown;
            default:
                return R.layout.item_showcase;
        }
    }

    private View itemView(LayoutInflater inflater, ViewGroup parent, ShowcaseItem item) {
        Context context = getCurrentContext();
        View view = inflater.inflate(layoutOf(item.kind), parent, false);
        setText(view.findViewById(R.id.showcaseItemTitleTv), item.title, item);
        setText(view.findViewById(R.id.showcaseItemSubtitleTv), item.subtitle, item);
        // A missing or unparseable colour leaves the layout's background.
        Integer background = parseColor(item.background);
        if (background != null) view.setBackgroundColor(background);
        ImageView image = view.findViewById(R.id.showcaseItemIv);
        // A source with a URL wins over the item's image field.
        String imageUrl = item.source != null && !TextUtils.isEmpty(item.source.getUrl()) ? item.source.getUrl() : item.image;
        // Only some layouts have an image view, hence the null check.
        if (image != null && !TextUtils.isEmpty(imageUrl)) {
            image.setVisibility(View.VISIBLE);
            Glide.with(context).load(imageUrl).into(image);
        }
        ArrayList<Product> products = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        String category = null;
        if (item.details != null) {
            for (ShowcaseDetail detail : item.details) {
                // A hidden detail adds neither a product, a code nor a category.
                if (Boolean.FALSE.equals(detail.visible)) continue;
                Product product = detail.productId != null ? CatalogQueries.getProduct(Realm.getDefaultInstance(), detail.productId) : null;
                if (product != null) products.add(product);
                // One code per detail: its label, else its discount code.
                if (!TextUtils.isEmpty(detail.label)) codes.add(detail.label);
                else if (!TextUtils.isEmpty(detail.discountCode)) codes.add(detail.discountCode);
                // Only the first CATEGORY detail counts, and its price holds the collection id.
                if ("CATEGORY".equals(detail.type) && category == null) category = detail.price;
            }
        }
        String categoryId = category;
        // A link wins over a category; a category opens on tap only when hasAction is true.
        if (!TextUtils.isEmpty(item.link)) view.setOnClickListener(v -> openLink(item.link, item.title));
        else if (categoryId != null && Boolean.TRUE.equals(item.hasAction)) view.setOnClickListener(v -> openCategory(categoryId, item.title));
        RecyclerView productsRv = view.findViewById(R.id.showcaseItemProductsRv);
        // Needs a layout with a product list and at least one stored product; an item still
        // waiting for its products shows none until the redraw.
        if (productsRv != null && !products.isEmpty()) {
            // A slider, or a product list laid out HORIZONTAL, scrolls sideways; other lists are a grid.
            boolean sideways = "SLIDER".equals(item.kind) || "HORIZONTAL".equals(item.layout);
            productsRv.setVisibility(View.VISIBLE);
            productsRv.setLayoutManager(sideways ? new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) : new GridLayoutManager(context, 2));
            productsRv.setAdapter(new RecommendedProductsAdapter(context, products));
        }
        // Passing null skips the item's colours and alignment; with no codes the joined text is
        // empty and the view hidden.
        setText(view.findViewById(R.id.showcaseItemCodeTv), TextUtils.join("\n", codes), null);
        ShopneyCountdownTimer timer = view.findViewById(R.id.showcaseItemCountdown);
        if (timer != null) {
            // The category's countdown from the start-up, else the item's own end (actionType) and colour (actionValue).
            CountdownItem countdown = AppUtils.getCountdown(BelritoApplication.instance.countdownList, categoryId);
            // Built from the item only when the start-up list has no countdown for this category.
            if (countdown == null) countdown = new CountdownItem(item.actionType, item.actionValue, categoryId, item.order);
            timer.setType(2);
            timer.setHideWhenFinished(countdown.hideWhenFinished);
            timer.setTextColor(countdown.textColor);
            timer.startCountdown(countdown.endDate);
        }
        return view;
    }

    /** Shows the text, if any, in the item's text colour (LIGHT, PRIMARY; DARK keeps the layout's) and alignment. */
    private static void setText(TextView textView, String text, ShowcaseItem item) {
        // A layout without this view skips the text.
        if (textView == null) return;
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // With no item only the text and its visibility are set.
        if (item == null) return;
        if ("LIGHT".equals(item.textColor)) textView.setTextColor(Color.WHITE);
        else if ("PRIMARY".equals(item.textColor)) textView.setTextColor(AppUtils.getThemeColor());
        if ("CENTER".equals(item.align)) textView.setGravity(Gravity.CENTER_HORIZONTAL);
        else if ("RIGHT".equals(item.align)) textView.setGravity(Gravity.END);
        else if ("LEFT".equals(item.align)) textView.setGravity(Gravity.START);
    }

    private static Integer parseColor(String color) {
        try {
            // Color.parseColor throws IllegalArgumentException for text it can't read, such as
            // "blue-ish"; that becomes null like an empty value.
            return TextUtils.isEmpty(color) ? null : Color.parseColor(color);
        } catch (IllegalArgumentException notAColour) {
            return null;
        }
    }

    /**
     * A web address opens in the showcase's web screen; the app's own links
     * ("belrito://collection/5002", "belrito://product/7001") open the category or the product, and
     * a store page ("belrito://page/about-us") opens in place of the showcase.
     */
    private void openLink(String link, String title) {
        Context context = getCurrentContext();
        Uri uri = Uri.parse(link);
        // The prefix check also takes https addresses.
        if (link.startsWith("http")) {
            Intent intent = new Intent(context, CommonShowcaseUrlActivity.class);
            intent.putExtra("url", link);
            intent.putExtra("title", title);
            startActivity(intent);
        } else if ("collection".equals(uri.getHost())) {
            openCategory(uri.getLastPathSegment(), title);
        } else if ("product".equals(uri.getHost())) {
            Class<?> detail = AppUtils.getActivityClass("productDetail", true);
            // With no product screen class available, the tap does nothing.
            if (detail == null) return;
            Intent intent = new Intent(context, detail);
            intent.putExtra("productId", "gid://shopify/Product/" + uri.getLastPathSegment());
            startActivity(intent);
        } else if ("page".equals(uri.getHost())) {
            Bundle arguments = new Bundle();
            arguments.putString("url", uri.getLastPathSegment());
            BelritoBaseActivity activity = (BelritoBaseActivity) requireActivity();
            // A showcase paged by its group (no container of its own) gives its place to the page with the group.
            int containerId = getId();
            for (Fragment group : activity.getSupportFragmentManager().getFragments()) {
                if (containerId == 0 && group instanceof GroupShowcaseFragment) containerId = group.getId();
            }
            activity.replaceFragment(containerId, activity, AppUtils.createFragment("PAGE", false, activity, arguments), "showcase", (short) 0);
        }
    }

    /** Opens the category of the collection id (in any of its forms). */
    private void openCategory(String collectionId, String title) {
        Intent intent = new Intent();
        // extractId reduces the given id before it is prefixed, so the category always gets a
        // collection global id.
        intent.putExtra("categoryId", "gid://shopify/Collection/" + AppUtils.extractId(collectionId));
        AppUtils.openCategory(getCurrentContext(), null, title, null, null, "showcase", intent);
    }
}
