package app.listeners2;

import com.belrito.base.fragment.CommonPageFragment;

import app.web.PageLoadNotifier;

/**
 * Hides the progress view and clears the loading flag once the page loads. Start and failure
 * change nothing.
 */
public class PageVisibilityListener implements PageLoadNotifier.Callback {
    public final CommonPageFragment fragment;

    public PageVisibilityListener(CommonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageLoaded(PageLoadNotifier notifier) {
        this.fragment.progressView.setVisibility(8);
        this.fragment.isLoading = false;
    }

    @Override
    public void onPageStarted(PageLoadNotifier notifier) {
    }

    @Override
    public void onPageFailed(PageLoadNotifier notifier) {
    }
}
