/*
 * Watches the blog list's scrolling and starts the next-page load through TaskRunnable, using
 * flags shared with the fragment.
 */
package app.listeners2;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.CommonBlogFragment;

import app.dispatch2.TaskRunnable;

/** Loads the blog's next page of articles when its list is scrolled to the end. */
public final class BlogScrollListener extends RecyclerView.OnScrollListener {
    public final CommonBlogFragment fragment;

    public BlogScrollListener(CommonBlogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only a downward scroll that has reached the bottom counts; upward scrolls and positions
        // mid-list return early.
        if (dy <= 0 || recyclerView.canScrollVertically(1)) return;
        if (!fragment.hasMore || fragment.isLoadingMore) return;
        // Set before the load starts, so further scroll events cannot start a second load. This
        // listener never clears the flag again.
        fragment.isLoadingMore = true;
        fragment.isRefreshing = false;
        new TaskRunnable(fragment, fragment.blogId).run();
    }
}
