/*
 * Checks the launcher ScanActivity and the AdjustActivity that receives deep links: a VIEW intent
 * with a link is passed on to ScanActivity as its "launchUrl" extra, is kept on the application,
 * and can be read back from the launcher, while AdjustActivity finishes itself.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.belrito.base.activity.AdjustActivity;
import com.belrito.base.activity.ScanActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsItsScreen() {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.scanTitleTv);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(activity.getString(R.string.scan_title), title.getText().toString());
    }

    @Test
    public void adjustLinkStartsTheLauncherWithItsUrl() {
        String link = "belrito://preview/store?id=42";
        ActivityController<AdjustActivity> controller =
                Robolectric.buildActivity(AdjustActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        // AdjustActivity starts the launcher while it is being set up, so the started intent is
        // queued by the time setup returns.
        Intent started = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(link, started.getStringExtra("launchUrl"));
        assertEquals(link, BelritoApplication.instance.launchUrl);
        // The link activity only forwards the link and finishes, so it does not stay in the back
        // stack.
        assertTrue(controller.get().isFinishing());
        // The launcher is built from the exact intent AdjustActivity started, so getLaunchUrl is
        // checked against what the launcher really receives.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started).setup().get();
        assertEquals(link, scan.getLaunchUrl());
    }
}
