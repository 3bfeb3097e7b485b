/*
 * Resets an edit text's color to text_gray on every text change, using the owning
 * AlertDialogHelper's context for resources.
 */
package app.share;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrito.base.view.BelritoEditText;

import com.belrito.R;

public class ColorResetTextWatcher implements TextWatcher {
    public final AlertDialogHelper owner;
    public final BelritoEditText editText;

    public ColorResetTextWatcher(AlertDialogHelper alertDialogHelper, BelritoEditText belritoEditText) {
        this.owner = alertDialogHelper;
        this.editText = belritoEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // It runs on every keystroke, so any other color set on the field lasts only until the
        // next edit.
        this.editText.setTextColor(this.owner.context.getResources().getColor(R.color.text_gray));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
