/*
 * Pages a product's reviews into ReviewListAdapter, PAGE_SIZE per request, in the order held by
 * sort. loadNextBatch is the single gate for requests. It is called at start, whenever the list is
 * scrolled to its bottom, and after reload, and it refuses while the current page is awaited or
 * once the list holds totalReviewCount reviews. Each answer goes to a ReviewPageCallback with the
 * batch offset. Choosing a sort option and returning OK from the review form both go through
 * reload, which clears the list and resets the paging state.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.adapter.ReviewSortListAdapter;

import java.util.ArrayList;

import app.callbacks2.ReviewListClickListener;
import app.callbacks2.ReviewPageCallback;
import app.callbacks3.CallbackDispatcher;
import app.model.SortOption;
import io.swagger.client.ApiException;

/**
 * A product's reviews (extra "productId"), newest first or in the order chosen among the
 * platform's sort options, loaded ten at a time from the platform API as the list is scrolled to
 * its end; from here the review form is opened.
 */
public class CommonReviewListActivity extends BelritoBaseActivity {
    /**
     * Page size sent with every request.
     */
    private static final int PAGE_SIZE = 10;
    private static final int REQUEST_CREATE_REVIEW = 1;

    public ReviewListAdapter reviewAdapter;
    public String productId;
    /** The next page to ask for, counted from 0; it moves on when a page arrives. */
    public int currentPage;
    /**
     * Total reported for the product; it is 0 before the first answer, which is why the
     * completeness check ignores it while currentPage is 0.
     */
    public long totalReviewCount;
    /** Reviews already listed when the current batch of ten was asked for. */
    public long loadedReviewCount;
    /**
     * The page last asked for; -1 means none, so the first call with currentPage 0 is not mistaken
     * for a pending request.
     */
    private int requestedPage = -1;
    /** The platform's sort option the reviews are asked in. */
    public String sort = "NEWEST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list);
        productId = getIntent().getStringExtra("productId");
        findViewById(R.id.reviewBackBtn).setOnClickListener(new ReviewListClickListener(this, 1));
        findViewById(R.id.writeReviewBtn).setOnClickListener(new ReviewListClickListener(this, 0));
        RecyclerView recyclerView = findViewById(R.id.reviewRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        reviewAdapter = new ReviewListAdapter(this);
        recyclerView.setAdapter(reviewAdapter);
        ArrayList<SortOption> sortOptions = BelritoApplication.instance.reviewSortOptions;
        // Sort controls appear only when the application has sort options; otherwise the list
        // stays in the "NEWEST" order.
        if (sortOptions != null && !sortOptions.isEmpty()) {
            RecyclerView sortList = findViewById(R.id.reviewSortRv);
            sortList.setLayoutManager(new LinearLayoutManager(this));
            // The current order is passed as a new SortOption built from the sort value, for the
            // adapter to mark.
            sortList.setAdapter(new ReviewSortListAdapter(this, new SortOption(sort), sortOptions, new CallbackDispatcher(this)));
            View sortButton = findViewById(R.id.reviewSortBtn);
            sortButton.setVisibility(View.VISIBLE);
            // The sort button only toggles the option list; picking an option goes through
            // sortReviews.
            sortButton.setOnClickListener(view -> sortList.setVisibility(sortList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom, and this fires on every scroll
                // event there; the pending check in loadNextBatch turns the repeats into no-ops.
                if (!view.canScrollVertically(1)) loadNextBatch();
            }
        });
        loadNextBatch();
    }

    private void loadNextBatch() {
        // Equal values mean the request for currentPage is still out; once a page arrives
        // currentPage moves on and the check opens again.
        boolean waiting = requestedPage == currentPage;
        // Example: a total of 23 gives pages 0, 1 and 2 of 10, 10 and 3 reviews; with currentPage
        // 3 the list holds 23 >= 23 and no request is sent.
        boolean allLoaded = currentPage > 0 && reviewAdapter.reviews.size() >= totalReviewCount;
        if (waiting || allLoaded) return;
        // Recorded before the request, so the callback can tell this batch's reviews from those
        // already listed.
        loadedReviewCount = reviewAdapter.reviews.size();
        loadReviews(currentPage, 0);
    }

    /** Asks for one page; offset counts the reviews of the current batch already received. */
    public void loadReviews(int page, int offset) {
        // Set before the call so that scroll events during the request are ignored.
        requestedPage = page;
        ReviewPageCallback callback = new ReviewPageCallback(this, offset);
        try {
            ReviewListAdapter.reviewApi().getProductReviewsAsync(productId, page, PAGE_SIZE, sort, new ReviewListAdapter.ApiResult(callback));
        } catch (ApiException e) {
            // A call that cannot be started is reported at once, through the same callback, as a
            // failure with no results.
            callback.onResult(false, null);
        }
    }

    public void openReviewForm() {
        Intent intent = new Intent(this, CommonCreateReviewListActivity.class);
        intent.putExtra("productId", productId);
        startActivityForResult(intent, REQUEST_CREATE_REVIEW);
    }

    /** A posted review is listed at once: the list starts again from the first page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CREATE_REVIEW && resultCode == Activity.RESULT_OK) reload();
    }

    /** A sort option chosen: the list starts again from the first page in that order. */
    public void sortReviews(SortOption option) {
        findViewById(R.id.reviewSortRv).setVisibility(View.GONE);
        // The option's title is what is sent as the sort value.
        sort = option.title;
        reload();
    }

    private void reload() {
        // The old reviews go first so that the completeness check and the offset start from an
        // empty list.
        reviewAdapter.reviews.clear();
        reviewAdapter.notifyDataSetChanged();
        currentPage = 0;
        totalReviewCount = 0;
        // Resetting to -1 lets page 0 be requested even while an earlier request is still out.
        requestedPage = -1;
        loadNextBatch();
    }
}
