/*
 * Bottom sheet that looks up a product by the "productId" argument, lists its variants as tappable
 * options, offers a quantity from one to ten, and adds the chosen variant through a
 * FragmentClickHandler. State lives in fields: product.selectedVariant is the variant to add,
 * written by the option taps, and quantity follows the spinner. An unknown product closes the
 * sheet before any view is filled. The customize button appears only when the settings report that
 * integration as active.
 */
package com.belrito.base.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.listeners2.FragmentClickHandler;
import app.listeners2.QuickAddAnimationListener;
import app.listeners2.QuickAddVariantClickListener;
import app.model.AppSettings;
import app.model.ProductVariant2;
import model.Product;

/**
 * Adds the product of argument "productId" to the basket without opening it: pick a variant and
 * a quantity, or customize it when the store has the customizer.
 */
public class QuickAddToCartBottomSheetFragment extends BottomSheetDialogFragment {

    /** The quantities offered. */
    public static final String[] QUANTITIES = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    /**
     * Set in onViewCreated; the variant choice is stored on this object's selectedVariant, which
     * the option taps write and the add button reads.
     */
    public Product product;
    /**
     * Starts at 1, which matches the spinner's first entry; onItemSelected keeps it in step after
     * that.
     */
    public int quantity = 1;
    public View container;
    public View addToCartButton;
    public View progressView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quick_add_to_cart, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.container);
        addToCartButton = view.findViewById(R.id.addToCartButton);
        progressView = view.findViewById(R.id.progressView);
        product = AppUtils.getProductById(requireArguments().getString("productId"));
        if (product == null) {
            // Returning right after dismissing skips the rest, which would otherwise dereference
            // the null product.
            dismiss();
            return;
        }
        ((TextView) view.findViewById(R.id.titleTv)).setText(product.getTitle());
        TextView priceTv = view.findViewById(R.id.priceTv);

        LinearLayout variants = view.findViewById(R.id.variantContainer);
        // Each sheet starts afresh: it marks and prices the first variant for sale, the one Add adds.
        product.selectedVariant = null;
        for (ProductVariant2 variant : product.getVariants()) {
            TextView option = (TextView) getLayoutInflater().inflate(R.layout.item_quick_add_variant, variants, false);
            option.setText(variant.getTitle());
            // Variants not for sale are still listed but disabled, so they can't be tapped.
            option.setEnabled(variant.isAvailableForSale());
            option.setOnClickListener(v -> {
                product.selectedVariant = variant;
                // Only the tapped option stays selected; every sibling, including those added
                // earlier in the loop, is cleared.
                for (int i = 0; i < variants.getChildCount(); i++) variants.getChildAt(i).setSelected(variants.getChildAt(i) == v);
                // A variant with no price blanks the price text instead of leaving the previous
                // variant's price.
                priceTv.setText(variant.getPrice() == null ? "" : AppUtils.formatPrice(variant.getPrice(), variant.getCurrency()));
            });
            variants.addView(option);
            // The simulated tap picks the first variant for sale and sets its price; later
            // variants find selectedVariant set and are skipped. Example: A sold out, B and C for
            // sale gives A disabled, B selected, C left alone. If none is for sale,
            // selectedVariant stays null.
            if (product.selectedVariant == null && variant.isAvailableForSale()) option.performClick();
        }

        Spinner quantitySpinner = view.findViewById(R.id.quantitySpinner);
        quantitySpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, QUANTITIES));
        quantitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                // The position indexes QUANTITIES directly, so position 2 reads "3" and sets a
                // quantity of 3.
                quantity = Integer.parseInt(QUANTITIES[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Made once outside the listener and reused on every tap.
        FragmentClickHandler add = new FragmentClickHandler(this);
        addToCartButton.setOnClickListener(v -> {
            // With no variant for sale nothing is added and no pulse plays.
            if (product.selectedVariant == null) return;
            add.onClick(v);
            // The pulse scales the button up to 110% and back over 600 ms, with a
            // QuickAddAnimationListener attached to the animation.
            ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(addToCartButton,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f)).setDuration(600);
            pulse.addListener(new QuickAddAnimationListener(this));
            pulse.start();
        });

        View customizeButton = view.findViewById(R.id.customizeButton);
        // When the integration is off the button is removed from the layout (GONE), not merely
        // hidden, so it takes no space.
        if (AppSettings.isIntegrationActive("zakeke")) {
            customizeButton.setOnClickListener(new QuickAddVariantClickListener(this, product.getId()));
        } else {
            customizeButton.setVisibility(View.GONE);
        }
    }
}
