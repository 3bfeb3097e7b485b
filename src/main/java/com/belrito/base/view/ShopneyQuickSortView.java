/*
 * Inflates a layout of three option views with their text views and makes them a single-choice
 * group. A tap repaints every option, giving the tapped one its own coloured background and the
 * rest the shared neutral one, and records it as selectedOption. sortList and sortListener are
 * public fields held for the host.
 */
package com.belrito.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belrito.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.share.QuickSortListener;

/**
 * Three sort chips over a product list. The list's host sets sortList and the chip titles (orange
 * shows entry 0, blue entry 1, red entry 3); a tapped chip takes its colour and the others go
 * neutral.
 */
public class ShopneyQuickSortView extends LinearLayout implements View.OnClickListener {
    public ArrayList<?> sortList = new ArrayList<>();
    public final View orangeOption;
    public final View redOption;
    public final View blueOption;
    public final BelritoTextView orangeOptionText;
    public final BelritoTextView redOptionText;
    public final BelritoTextView blueOptionText;
    public final List<View> optionViews;
    public View selectedOption;
    public QuickSortListener sortListener;

    public ShopneyQuickSortView(Context context) {
        super(context);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_quick_sort, this, true);
        orangeOption = findViewById(R.id.quickSortOrange);
        redOption = findViewById(R.id.quickSortRed);
        blueOption = findViewById(R.id.quickSortBlue);
        orangeOptionText = findViewById(R.id.quickSortOrangeTv);
        redOptionText = findViewById(R.id.quickSortRedTv);
        blueOptionText = findViewById(R.id.quickSortBlueTv);
        // This order only sets the order of repainting; the colour an option gets comes from
        // selectedBackground, which compares by identity.
        optionViews = Arrays.asList(orangeOption, blueOption, redOption);
        for (View option : optionViews) option.setOnClickListener(this);
    }

    public void setQuickSortListener(QuickSortListener listener) {
        sortListener = listener;
    }

    @Override
    public void onClick(View option) {
        for (View view : optionViews) {
            // Every option is reset on each tap, so exactly one shows a coloured background
            // afterwards; tapping the selected option again repaints it the same.
            view.setBackground(ContextCompat.getDrawable(getContext(), view == option ? selectedBackground(view) : R.drawable.rounded_quick_sort_bg1));
        }
        selectedOption = option;
    }

    private int selectedBackground(View option) {
        if (option == orangeOption) return R.drawable.rounded_quick_sort_bg2_orange;
        if (option == redOption) return R.drawable.rounded_quick_sort_bg2_red;
        // An option that is neither orange nor red, which is the blue one, falls through to blue.
        return R.drawable.rounded_quick_sort_bg2_blue;
    }
}
