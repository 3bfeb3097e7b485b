/*
 * Moves the outcome of the initial data request onto the main thread by posting a BackgroundTask
 * with this callback, the success flag and the stored InitialDataConfigDto. The results passed to
 * onResult are ignored.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.tasks2.BackgroundTask;
import io.swagger.client.model.InitialDataConfigDto;

public class InitialDataCallback implements ResultCallback {

    public final CartSession session;
    public final InitialDataConfigDto dto;

    public InitialDataCallback(CartSession session, InitialDataConfigDto initialDataConfigDto) {
        this.session = session;
        this.dto = initialDataConfigDto;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        new Handler(Looper.getMainLooper()).post(new BackgroundTask(this, success, this.dto));
    }
}
