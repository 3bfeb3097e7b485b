package app.listeners2;

import com.belrito.base.fragment.CommonUrlFragment;

import app.web.PageLoadNotifier;

/**
 * Hides the progress view and clears the loading flag once the page loads. Start and failure
 * change nothing.
 */
public class UrlVisibilityListener implements PageLoadNotifier.Callback {
    public final CommonUrlFragment fragment;

    public UrlVisibilityListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageLoaded(PageLoadNotifier notifier) {
        this.fragment.bottomBar.setVisibility(8);
        this.fragment.isHidingBar = false;
    }

    @Override
    public void onPageStarted(PageLoadNotifier notifier) {
    }

    @Override
    public void onPageFailed(PageLoadNotifier notifier) {
    }
}
