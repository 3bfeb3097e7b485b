package androidx.core.app;

import com.belrito.base.activity.CommonLoginActivity;

/** Main-thread steps, picked by constructor: 0 a sign-in that did not go through, the form can be used again. */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;

    public a_2(CommonLoginActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    @Override
    public void run() {
        ((CommonLoginActivity) target).completeLogin();
    }
}
