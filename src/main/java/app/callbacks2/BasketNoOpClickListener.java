package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketNoOpClickListener implements View.OnClickListener {
    /**
     * Stateless, so one shared instance serves every view it is attached to.
     */
    public static final BasketNoOpClickListener INSTANCE = new BasketNoOpClickListener();

    @Override
    public final void onClick(View view) {
        // Only reads a static field of the basket screen; the click does nothing else.
        int trigger = CommonBasketActivity.initTrigger;
    }
}
