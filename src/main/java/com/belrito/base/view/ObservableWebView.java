/*
 * Subclasses WebView only to pass each scroll change on to one optional ScrollCallback, after the
 * WebView has handled it.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A web view that reports its scrolling, so a screen can hide its bar while the page scrolls down. */
public class ObservableWebView extends WebView {

    public interface ScrollCallback {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Only one listener is held; setting a new one replaces the last, and null stops the reports.
     */
    public ScrollCallback scrollCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The super call comes first, so the WebView's own scroll handling runs before the
        // callback sees the new position.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (scrollCallback != null) scrollCallback.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
