/*
 * Keeps a product's variant choice and shows what it leads to. The screen assigns the public view
 * fields, hasNote and selectorType, then calls setupListSelector or initSelection; views left null
 * are skipped. Each choice is written into selectedValues, one slot per variant type. selectOption
 * then scans the variants for the first whose options equal every slot, and selectVariant fills
 * the price, cart button and stock views and posts through the default EventBus. Losing a complete
 * choice clears selectedVariant, hides the stock row and posts a deselect event.
 */
package com.belrito.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import app.model.ProductVariant2;
import org.greenrobot.eventbus.EventBus;
import events.VariantDeselectEvent;
import events.VariantSelectEvent;
import helpers.CatalogQueries;
import io.realm.Realm;
import model.LinkObject;
import model.Product;
import model.ThemeConfig;
import model.VariantOption;

/**
 * The variant choice of a product detail screen. Option values are matched by position: the i-th
 * variant type ("Size") names the i-th option of every variant ("M"). Choosing a value of every
 * type selects the matching variant, updates the price, stock and add-to-cart views the screen
 * handed over, and posts VariantSelectEvent; an incomplete choice posts VariantDeselectEvent.
 */
public class CommonVariant {
    public final Context context;
    public final Product product;
    public BelritoTextView addToCartView;
    public BelritoTextView salePriceView;
    public BelritoTextView unitPriceView;
    public BelritoTextView priceView;
    public BelritoTextView quantityView;
    public ImageView quantityIcon;
    public BelritoTextView vendorView;
    /**
     * When true, stockText shows a variant's own non-empty note in place of the stock wording,
     * even for a sold-out variant.
     */
    public boolean hasNote;
    /** The stock row: shown once a variant is chosen. */
    public View stockLayout;
    /** "type1" for one row of value blocks per variant type, null for the drop-down lists. */
    public String selectorType;
    /**
     * One slot per variant type; null means no value is chosen yet for that type, so no variant
     * can match until every slot is filled.
     */
    public final String[] selectedValues;
    /**
     * The variant that matches every selected value, or the only variant picked by initSelection;
     * null while the choice is incomplete.
     */
    public ProductVariant2 selectedVariant;

    public CommonVariant(Context context, Product product) {
        this.context = context;
        this.product = product;
        // The array length is fixed here from the variant types, so every typeIndex given to
        // selectOption must stay below it or the write throws ArrayIndexOutOfBoundsException.
        this.selectedValues = new String[product.getVariantTypes().size()];
    }

    /**
     * The first state of the choice: a product with nothing to choose has its only variant
     * selected, any other starts with no variant.
     */
    public void initSelection() {
        if (vendorView != null) {
            vendorView.setText(product.getVendor());
            vendorView.setVisibility(TextUtils.isEmpty(product.getVendor()) ? View.GONE : View.VISIBLE);
        }
        List<ProductVariant2> variants = product.getVariants();
        // With a single variant, or when AppUtils.hasHiddenVariants is true, nothing is left to
        // choose, so the first variant is selected at once; the isEmpty check covers the hidden
        // case with no variants.
        if (variants.size() == 1 || AppUtils.hasHiddenVariants(product)) {
            if (!variants.isEmpty()) selectVariant(variants.get(0));
        } else if (stockLayout != null) {
            stockLayout.setVisibility(View.GONE);
        }
    }

    /** One labelled drop-down list per variant type, its first entry meaning "nothing chosen". */
    public void setupListSelector(FrameLayout parent) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        List<VariantOption> types = product.getVariantTypes();
        for (int i = 0; i < types.size(); i++) {
            final int typeIndex = i;
            BelritoTextView label = new BelritoTextView(context);
            label.setText(types.get(i).getName());
            rows.addView(label);
            // The listener captures this list, so a spinner position p maps to values.get(p - 1)
            // because of the hint entry added first.
            final List<String> values = getValues(i);
            List<String> entries = new ArrayList<>();
            entries.add(context.getString(R.string.detail_variant_select_hint, types.get(i).getName()));
            entries.addAll(values);
            Spinner spinner = new Spinner(context);
            spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, entries));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Position 0 is the hint and clears the slot; for example, with values [S, M],
                    // position 2 selects M.
                    selectOption(typeIndex, position == 0 ? null : values.get(position - 1));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    selectOption(typeIndex, null);
                }
            });
            rows.addView(spinner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        parent.addView(rows);
        // initSelection runs only after every list exists, so a product with nothing to choose is
        // selected once the views are built.
        initSelection();
    }

    /** The distinct values of one variant type, in the order the variants give them. */
    public List<String> getValues(int typeIndex) {
        List<String> values = new ArrayList<>();
        for (ProductVariant2 variant : product.getVariants()) {
            List<LinkObject> options = variant.getOptions();
            // A variant with fewer options than typeIndex is skipped rather than failing.
            if (options.size() > typeIndex) {
                String value = options.get(typeIndex).getValue();
                // Empty values and repeats are dropped, and the first appearance sets the order;
                // for example, options Red/S, Blue/S and Red/M give [Red, Blue] for type 0.
                if (!TextUtils.isEmpty(value) && !values.contains(value)) values.add(value);
            }
        }
        return values;
    }

    /** A value chosen (or, with null, cleared) for one variant type. */
    public void selectOption(int typeIndex, String value) {
        // The slot is written before the scan so that matches sees the new choice.
        selectedValues[typeIndex] = value;
        ProductVariant2 match = null;
        // When two variants carry the same options, the first one in the product's list wins.
        for (ProductVariant2 variant : product.getVariants()) {
            if (matches(variant)) {
                match = variant;
                break;
            }
        }
        if (match != null) {
            selectVariant(match);
        } else if (selectedVariant != null) {
            selectedVariant = null;
            if (stockLayout != null) stockLayout.setVisibility(View.GONE);
            EventBus.getDefault().post(new VariantDeselectEvent());
        }
    }

    private boolean matches(ProductVariant2 variant) {
        List<LinkObject> options = variant.getOptions();
        for (int i = 0; i < selectedValues.length; i++) {
            // Any unset slot fails the match, and options past the last variant type are ignored;
            // for example, [Red, null] matches nothing until a size is chosen.
            if (selectedValues[i] == null || options.size() <= i || !selectedValues[i].equals(options.get(i).getValue())) {
                return false;
            }
        }
        return true;
    }

    private void selectVariant(ProductVariant2 variant) {
        selectedVariant = variant;
        // A null price leaves the previous sale price text in place.
        if (salePriceView != null && variant.getPrice() != null) {
            salePriceView.setText(AppUtils.formatPrice(variant.getPrice(), variant.getCurrency()));
        }
        if (addToCartView != null) {
            addToCartView.setEnabled(variant.isAvailableForSale());
            addToCartView.setAlpha(variant.isAvailableForSale() ? 1f : 0.5f);
            addToCartView.setText(variant.isAvailableForSale() ? R.string.detail_add_to_cart : R.string.detail_sold_out);
        }
        if (quantityView != null) quantityView.setText(stockText(variant));
        if (quantityIcon != null) {
            quantityIcon.setImageResource(variant.isAvailableForSale() ? R.drawable.detail_stock_in : R.drawable.detail_stock_out);
        }
        if (stockLayout != null) stockLayout.setVisibility(View.VISIBLE);
        // The event is posted on every selection, including when the same variant is selected
        // again.
        VariantSelectEvent event = new VariantSelectEvent();
        event.variant = variant;
        EventBus.getDefault().post(event);
    }

    /**
     * The variant's note when the product's variants carry notes; otherwise sold out, "only N
     * left" at or under the theme's low-stock threshold, or in stock.
     */
    private String stockText(ProductVariant2 variant) {
        if (hasNote && !TextUtils.isEmpty(variant.getNote())) return variant.getNote();
        if (!variant.isAvailableForSale()) return context.getString(R.string.detail_sold_out);
        Integer quantity = variant.getQuantityAvailable();
        ThemeConfig theme = CatalogQueries.getThemeConfig(Realm.getDefaultInstance());
        Integer threshold = theme != null ? theme.getLowStockThreshold() : null;
        // The quantity > 0 check keeps zero or negative counts out of the low-stock text. With a
        // threshold of 5, a quantity of 3 gives the low-stock text, while 7, or a missing
        // threshold, gives in stock.
        if (quantity != null && threshold != null && quantity > 0 && quantity <= threshold) {
            return context.getString(R.string.detail_low_stock, quantity);
        }
        return context.getString(R.string.detail_in_stock);
    }
}
