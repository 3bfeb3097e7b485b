package com.belrito.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.ShowcaseLauncher;
import com.belrito.base.view.BelritoTextView;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.share.SessionManager;
import helpers.CatalogQueries;
import imageloader.ImageLoader;
import io.realm.Realm;
import model.Product;
import model.ShowcaseDetail;
import model.ShowcaseEntity;
import model.ShowcaseItem;

/**
 * One showcase (argument "showcaseId"; "source" says where it is shown, "groupShowcase" for a tab of
 * a group): its visible items in order, each with its title, its picture, the products it names
 * and its discount code. A barcode scanned from here searches the store.
 */
public class CommonShowcaseFragment extends BaseFragment {
    /** How a scan from the showcase opens the search screen. */
    public static final String CORNER_TYPE = "showcase";

    public ShowcaseLauncher navigator;
    public String showcaseId;
    public String source;
    public ActivityResultLauncher<Intent> scanLauncher;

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
        ActivityResultCallback<Object> scanResult = new androidx.core.view.inputmethod.a_2(this);
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), scanResult::onActivityResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_showcase, container, false);
        showcaseId = getArguments() != null ? getArguments().getString("showcaseId") : null;
        source = getArguments() != null ? getArguments().getString("source") : null;
        navigator = new ShowcaseLauncher(requireActivity(), showcaseId);
        root.findViewById(R.id.showcaseScanBtn).setOnClickListener(view ->
                scanLauncher.launch(new Intent(getCurrentContext(), CaptureActivity.class)));
        LinearLayout itemsLayout = root.findViewById(R.id.showcaseItemsLy);
        ShowcaseEntity showcase = SessionManager.getShowcaseById(Realm.getDefaultInstance(), showcaseId);
        if (showcase != null && showcase.items != null) {
            for (ShowcaseItem item : visibleItems(showcase)) {
                itemsLayout.addView(itemView(inflater, itemsLayout, item));
            }
        }
        return root;
    }

    private static List<ShowcaseItem> visibleItems(ShowcaseEntity showcase) {
        List<ShowcaseItem> items = new ArrayList<>();
        for (ShowcaseItem item : showcase.items) {
            if (!Boolean.FALSE.equals(item.visible) && AppUtils.isShowcaseVisible(item.date, item.endDate)) items.add(item);
        }
        Collections.sort(items, (a, b) -> Integer.compare(a.position != null ? a.position : 0, b.position != null ? b.position : 0));
        return items;
    }

    private View itemView(LayoutInflater inflater, ViewGroup parent, ShowcaseItem item) {
        Context context = getCurrentContext();
        View view = inflater.inflate(R.layout.item_showcase, parent, false);
        setText(view.findViewById(R.id.showcaseItemTitleTv), item.title);
        setText(view.findViewById(R.id.showcaseItemSubtitleTv), item.subtitle);
        ImageView image = view.findViewById(R.id.showcaseItemIv);
        String imageUrl = item.source != null && !TextUtils.isEmpty(item.source.getUrl()) ? item.source.getUrl() : item.image;
        if (!TextUtils.isEmpty(imageUrl)) {
            image.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(imageUrl).into(image);
        }
        if (!TextUtils.isEmpty(item.link)) view.setOnClickListener(v -> openLink(item.link, item.title));
        ArrayList<Product> products = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        if (item.details != null) {
            for (ShowcaseDetail detail : item.details) {
                if (Boolean.FALSE.equals(detail.visible)) continue;
                Product product = detail.productId != null ? CatalogQueries.getProduct(Realm.getDefaultInstance(), detail.productId) : null;
                if (product != null) products.add(product);
                if (!TextUtils.isEmpty(detail.label)) codes.add(detail.label);
                else if (!TextUtils.isEmpty(detail.discountCode)) codes.add(detail.discountCode);
            }
        }
        if (!products.isEmpty()) {
            RecyclerView productsRv = view.findViewById(R.id.showcaseItemProductsRv);
            productsRv.setVisibility(View.VISIBLE);
            productsRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            productsRv.setAdapter(new RecommendedProductsAdapter(context, products));
        }
        setText(view.findViewById(R.id.showcaseItemCodeTv), TextUtils.join("\n", codes));
        return view;
    }

    private static void setText(BelritoTextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * A web address opens in the showcase's web screen; the app's own links
     * ("belrito://collection/5002", "belrito://product/7001") open the category or the product, and
     * a store page ("belrito://page/about-us") opens in place of the showcase.
     */
    private void openLink(String link, String title) {
        Context context = getCurrentContext();
        Uri uri = Uri.parse(link);
        if (link.startsWith("http")) {
            Intent intent = new Intent(context, CommonShowcaseUrlActivity.class);
            intent.putExtra("url", link);
            intent.putExtra("title", title);
            startActivity(intent);
        } else if ("collection".equals(uri.getHost())) {
            Intent intent = new Intent();
            intent.putExtra("categoryId", "gid://shopify/Collection/" + uri.getLastPathSegment());
            AppUtils.openCategory(context, null, title, null, null, "showcase", intent);
        } else if ("product".equals(uri.getHost())) {
            Class<?> detail = AppUtils.getActivityClass("productDetail", true);
            if (detail == null) return;
            Intent intent = new Intent(context, detail);
            intent.putExtra("productId", "gid://shopify/Product/" + uri.getLastPathSegment());
            startActivity(intent);
        } else if ("page".equals(uri.getHost())) {
            Bundle arguments = new Bundle();
            arguments.putString("url", uri.getLastPathSegment());
            BelritoBaseActivity activity = (BelritoBaseActivity) requireActivity();
            activity.replaceFragment(getId(), activity, AppUtils.createFragment("PAGE", false, activity, arguments), "showcase", (short) 0);
        }
    }
}
