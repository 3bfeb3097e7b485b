package androidx.core.app;

import com.belrito.base.activity.CommonLoginActivity;

/** A sign-in that did not go through: the form can be used again. */
public final class a_2 implements Runnable {
    public final CommonLoginActivity activity;

    public a_2(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.completeLogin();
    }
}
