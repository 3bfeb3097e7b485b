/*
 * Reads search filter items from Realm, then marks filters as loaded and announces it. Configured
 * filter ids, when present and non-empty, restrict which items are read; otherwise all items are
 * read. The flag is set before FilterLoadedEvent is posted, so subscribers see it as true, and
 * FilterResetEventRunnable runs on the main thread 150 ms later.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import app.events.filter.FilterLoadedEvent;
import app.share.SessionManager;

import com.belrito.BelritoApplication;

import io.realm.Realm;

import java.util.ArrayList;

public final class LoadSearchItemsTask implements Runnable {
    public static final LoadSearchItemsTask INSTANCE = new LoadSearchItemsTask();

    @Override
    public final void run() {
        ArrayList filterItems = new ArrayList();
        Realm realm = Realm.getDefaultInstance();
        if (SessionManager.getAppConfig(realm).getFilterIds() != null && SessionManager.getAppConfig(realm).getFilterIds().size() > 0) {
            filterItems.addAll(SessionManager.getFilterItems(realm, SessionManager.getAppConfig(realm).getFilterIds()));
        } else {
            filterItems.addAll(SessionManager.getAllFilterItems(realm));
        }
        realm.close();
        new Handler(Looper.getMainLooper()).postDelayed(FilterResetEventRunnable.INSTANCE, 150L);
        BelritoApplication.instance.searchFiltersLoaded = true;
        EventBus.getDefault().post(new FilterLoadedEvent());
    }
}
