package app.callbacks2;

import app.events.LoginEvent;

import com.belrito.base.activity.CommonLoginActivity;
import org.greenrobot.eventbus.EventBus;

public final class LoginSuccessRunnable implements Runnable {
    public final int mode;
    public final CommonLoginActivity activity;

    public LoginSuccessRunnable(CommonLoginActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Mode 0 starts the alternative login; other modes post a LoginEvent carrying the
        // activity's loginData through EventBus.getDefault().
        switch (mode) {
            case 0:
                activity.alternativeLogin();
                return;
            default:
                EventBus.getDefault().post(new LoginEvent(activity.loginData));
                return;
        }
    }
}
