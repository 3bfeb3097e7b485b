/*
 * onCreate shows the layout, keeps the activity in context and posts a TaskRunnable wrapping a
 * PreviewRunnable to the main looper; PreviewRunnable only carries the activity for that step.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belrito.R;

import androidx.constraintlayout.helper.widget.TaskRunnable;

/** Applies the session's app config to the preview (the app builder's "preview" link), then closes. */
public class PreviewConfigActivity extends BelritoBaseActivity {

    /**
     * Null until onCreate sets it.
     */
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_config);
        context = this;
        // Posting makes the step run after onCreate returns, once the layout is set.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(new PreviewRunnable(this)));
    }

    /** The step that applies the config once the screen is up (run by TaskRunnable). */
    public static final class PreviewRunnable {
        public final PreviewConfigActivity activity;

        public PreviewRunnable(PreviewConfigActivity activity) {
            this.activity = activity;
        }
    }
}
