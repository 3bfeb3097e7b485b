package com.belrito.base.adapter;

/**
 * The review list's sort choice. The screen shows no sort picker yet, so only the listener its
 * host implements (app.callbacks3.CallbackDispatcher for CommonReviewListActivity) exists.
 */
public final class ReviewSortListAdapter {
    private ReviewSortListAdapter() {}

    public interface SortListener {}
}
