/*
 * Stateless click listener shared as the static INSTANCE, so one object serves every view it is
 * set on.
 */
package app.callbacks2;

import android.view.View;

public final class BasketNoOpClickListener implements View.OnClickListener {
    public static final BasketNoOpClickListener INSTANCE = new BasketNoOpClickListener();

    @Override
    public final void onClick(View view) {
        // The click does nothing.
    }
}
