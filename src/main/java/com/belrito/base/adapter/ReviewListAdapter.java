/*
 * Shows each review in reviews with its author, rating, date, title, content and helpful counts,
 * and turns a tap on either count into a vote request to the platform. vote skips reviews whose id
 * is already in processedReviewIds. Otherwise it calls voteProductReviewAsync through reviewApi,
 * wrapping a ReviewCallback in ApiResult so that success and failure reach the same callback. The
 * owner fills reviews; this adapter only reads it.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.listeners.ReviewCallback;
import app.shopify.callbacks.ResultCallback;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductReview;

/**
 * A product's reviews with their helpful/unhelpful votes. Each review takes one vote per app
 * session: voted reviews are remembered in processedReviewIds.
 */
public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewHolder> {
    /**
     * Static, so the set is shared by every adapter instance and lasts as long as the process;
     * within this adapter it is only read.
     */
    public static final Set<String> processedReviewIds = new HashSet<>();
    public final Activity context;
    public final List<ProductReview> reviews = new ArrayList<>();

    public ReviewListAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewHolder(LayoutInflater.from(context).inflate(R.layout.item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        ProductReview review = reviews.get(position);
        // A verified buyer's name is put into the verified-author string resource; other names
        // show as they are.
        holder.authorText.setText(review.isVerifiedBuyer()
                ? context.getString(R.string.detail_review_verified_author, review.getAuthorName())
                : review.getAuthorName());
        // A missing rating shows as zero stars instead of failing when the null is unboxed.
        holder.ratingBar.setRating(review.getRating() != null ? review.getRating() : 0);
        // A missing date leaves the field empty; otherwise day, month and four-digit year are
        // joined with dots.
        holder.dateText.setText(review.getCreatedAt() != null ? review.getCreatedAt().toString("dd.MM.yyyy") : "");
        holder.titleText.setText(review.getTitle());
        // The title row is removed from the layout when the title is null or empty, so no blank
        // line is left.
        holder.titleText.setVisibility(TextUtils.isEmpty(review.getTitle()) ? View.GONE : View.VISIBLE);
        holder.contentText.setText(review.getContent());
        holder.likeText.setText(context.getString(R.string.detail_review_helpful_yes, review.getLikeCount()));
        holder.dislikeText.setText(context.getString(R.string.detail_review_helpful_no, review.getDislikeCount()));
        // The lambdas capture the review bound now, and rebinding the holder replaces both
        // listeners, so a recycled row never votes for an earlier review.
        holder.likeText.setOnClickListener(view -> vote(review, true));
        holder.dislikeText.setOnClickListener(view -> vote(review, false));
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    private void vote(ProductReview review, boolean helpful) {
        // An already-voted review returns here, with no request and no callback.
        if (processedReviewIds.contains(review.getId())) return;
        try {
            reviewApi().voteProductReviewAsync(review.getId(), helpful, new ApiResult(new ReviewCallback(this, review, helpful)));
        } catch (ApiException e) {
            // If the request cannot be built, the same callback hears of the failure at once, so a
            // vote takes one failure path whether it fails before or after sending.
            new ReviewCallback(this, review, helpful).onResult(false, null);
        }
    }

    /** The platform's review API, signed in with the app's token. */
    public static IntegrationEndpointsApi reviewApi() {
        ApiClient client = BelritoApplication.instance.getApiClient();
        // The token is set on the application's shared client on every call, so any token change
        // since the last call is picked up.
        client.setAccessToken(BelritoApplication.instance.accessToken);
        return new IntegrationEndpointsApi(client);
    }

    /** Hands a platform API answer to a ResultCallback: the body on success, nothing on failure. */
    public static final class ApiResult implements ApiCallback<Object> {
        public final ResultCallback callback;

        public ApiResult(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object result, int statusCode, Map<String, List<String>> responseHeaders) {
            callback.onResult(true, result);
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // A failure passes no result, using the one-argument form of onResult.
            callback.onResult(false);
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }
    }

    public static class ReviewHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView authorText;
        public final RatingBar ratingBar;
        public final BelritoTextView dateText;
        public final BelritoTextView titleText;
        public final BelritoTextView contentText;
        public final BelritoTextView likeText;
        public final BelritoTextView dislikeText;

        public ReviewHolder(View itemView) {
            super(itemView);
            authorText = itemView.findViewById(R.id.reviewAuthorTv);
            ratingBar = itemView.findViewById(R.id.reviewRating);
            dateText = itemView.findViewById(R.id.reviewDateTv);
            titleText = itemView.findViewById(R.id.reviewTitleTv);
            contentText = itemView.findViewById(R.id.reviewContentTv);
            likeText = itemView.findViewById(R.id.reviewLikeTv);
            dislikeText = itemView.findViewById(R.id.reviewDislikeTv);
        }
    }
}
