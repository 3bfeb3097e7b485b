/*
 * Holds two lists of one option's values, all of them in variants and those still selectable in
 * availableVariants, both filled by the owner; VariantItemAdapter only keeps a link back to its
 * VariantAdapter.
 */
package com.belrito.base.adapter;

import java.util.ArrayList;
import java.util.List;

import model.VariantOption;

/**
 * The values of one product option (its sizes, say) and the ones the rest of the selection still
 * allows; the others are shown disabled (CallbackDispatcher marks them in a Realm transaction).
 */
public class VariantAdapter {
    public final List<VariantOption> variants = new ArrayList<>();
    public final List<VariantOption> availableVariants = new ArrayList<>();

    /** A row of values in the option's list, belonging to its VariantAdapter. */
    public static final class VariantItemAdapter {
        public final VariantAdapter variantAdapter;

        public VariantItemAdapter(VariantAdapter variantAdapter) {
            this.variantAdapter = variantAdapter;
        }
    }
}
