package com.belrito;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belrito.base.activity.AdjustActivity;
import com.belrito.base.activity.CommonMultiStoreListActivity;
import com.belrito.base.activity.ScanActivity;
import java.util.function.Supplier;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * A store previewed as a new user does: the deep link belrito://preview/CODE through AdjustActivity to the launcher,
 * the store list when the application has several stores (the row named storeName is tapped), and the start-up,
 * until the launcher opens the store's main screen, which is returned.
 */
public final class Preview {
    private Preview() {}

    /** Runs the main looper until the value is there (answers of the in-process servers come from other threads). */
    public static <T> T await(Supplier<T> value) {
        T found = poll(value, 10000);
        if (found == null) throw new AssertionError("nothing came in 10 s");
        return found;
    }

    /** Runs the main looper until the value is there (not null or false), or null after ms milliseconds. */
    public static <T> T poll(Supplier<T> value, long ms) {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            T found = value.get();
            if (found != null && !Boolean.FALSE.equals(found)) return found;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** The launcher of the deep link of the preview code, started as AdjustActivity hands it on. */
    public static ScanActivity launcher(String code) {
        Activity adjust = Robolectric.buildActivity(AdjustActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("belrito://preview/" + code))).setup().get();
        Intent intent = Shadows.shadowOf(adjust).getNextStartedActivity();
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    public static Activity open(String code, String storeName) {
        return mainScreen(launcher(code), storeName);
    }

    /** Picks storeName in the store list if the launcher shows one, then opens the main screen it starts. */
    public static Activity mainScreen(ScanActivity scan, String storeName) {
        Activity next = follow(scan, storeName, 10000);
        if (next == null) throw new AssertionError("the launcher opened nothing");
        return next;
    }

    /**
     * Opens the activity that the given one starts within ms milliseconds (null if none). A store list is left
     * with the row named storeName tapped, when one is given, and the activity that its result starts is opened.
     */
    public static Activity follow(Activity from, String storeName, long ms) {
        Intent next = poll(() -> Shadows.shadowOf(from).getNextStartedActivity(), ms);
        if (next == null) return null;
        Activity opened = Robolectric.buildActivity(classOf(next), next).setup().get();
        if (opened instanceof CommonMultiStoreListActivity && storeName != null) {
            RecyclerView stores = opened.findViewById(R.id.storeRecycler);
            await(() -> row(stores, storeName)).performClick();
            Shadows.shadowOf(from).receiveResult(next, Shadows.shadowOf(opened).getResultCode(), Shadows.shadowOf(opened).getResultIntent());
            return follow(from, null, ms);
        }
        return opened;
    }

    private static View row(RecyclerView stores, String name) {
        stores.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        stores.layout(0, 0, 1080, 1920);
        for (int i = 0; i < stores.getChildCount(); i++) {
            if (hasText(stores.getChildAt(i), name)) return stores.getChildAt(i);
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
