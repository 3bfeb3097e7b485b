/*
 * Collects a product review and posts it. onCreate wires a ReviewFocusListener to the rating bar
 * and to each text field with its frame. submitReview then validates the form in a fixed order and
 * stops at the first gap. A valid form becomes a ProductReviewCreateDto that goes to the review
 * API. A loading dialog stays up until ReviewDialogResultCallback gets the outcome.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.belrito.R;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import app.callbacks2.ReviewDialogResultCallback;
import app.callbacks2.ReviewFocusListener;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewCreateDto;

/**
 * The review form of a product (extra "productId"): a rating of 1 to 5, a title, the review, the
 * author's name and e-mail. It is posted to the platform API behind a loading dialog.
 */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {
    public String productId;
    public RatingBar ratingBar;
    public BelritoEditText titleInput;
    public BelritoEditText contentInput;
    public BelritoEditText nameInput;
    public BelritoEditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_review);
        productId = getIntent().getStringExtra("productId");
        findViewById(R.id.createReviewBackBtn).setOnClickListener(view -> finish());
        ratingBar = findViewById(R.id.createReviewRating);
        BelritoTextView ratingLabel = findViewById(R.id.createReviewRatingTv);
        FrameLayout ratingFrame = findViewById(R.id.createReviewRatingFrame);
        // The rating bar's listener gets the rating label and the frame's background drawable,
        // while text fields get the input and the frame itself.
        ratingBar.setOnFocusChangeListener(new ReviewFocusListener(this, ratingLabel, ratingFrame.getBackground()));
        titleInput = input(R.id.createReviewTitleEt, R.id.createReviewTitleFrame);
        contentInput = input(R.id.createReviewContentEt, R.id.createReviewContentFrame);
        nameInput = input(R.id.createReviewNameEt, R.id.createReviewNameFrame);
        emailInput = input(R.id.createReviewEmailEt, R.id.createReviewEmailFrame);
        findViewById(R.id.createReviewSubmitBtn).setOnClickListener(view -> submitReview());
    }

    /**
     * Finds an input and its frame, gives them a shared ReviewFocusListener, and returns the
     * input.
     */
    private BelritoEditText input(int inputId, int frameId) {
        BelritoEditText input = findViewById(inputId);
        FrameLayout frame = findViewById(frameId);
        input.setOnFocusChangeListener(new ReviewFocusListener(this, input, frame));
        return input;
    }

    /** A review needs a rating, a text and a name; a missing one is marked on its field. */
    private void submitReview() {
        // The bar's float rating is rounded, so 0.4 becomes 0 and is rejected, while 2.5 becomes
        // 3.
        int rating = Math.round(ratingBar.getRating());
        String content = text(contentInput);
        String name = text(nameInput);
        // Rating, text and name are checked in that order, so only the first missing one is marked
        // per tap; title and e-mail may be empty.
        if (rating < 1) {
            ratingBar.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            contentInput.setError(getString(R.string.detail_write_review_required));
            return;
        }
        if (TextUtils.isEmpty(name)) {
            nameInput.setError(getString(R.string.detail_write_review_required));
            return;
        }
        ProductReviewCreateDto review = new ProductReviewCreateDto(productId, rating, text(titleInput), content, name, text(emailInput));
        // The dialog is shown before the request and handed to the callback, which receives every
        // outcome.
        AlertDialog dialog = AppUtils.createLoadingDialog(this);
        dialog.show();
        ReviewDialogResultCallback callback = new ReviewDialogResultCallback(this, dialog);
        try {
            ReviewListAdapter.reviewApi().createProductReviewAsync(review, new ReviewListAdapter.ApiResult(callback));
        } catch (ApiException e) {
            callback.onResult(false);
        }
    }

    /**
     * Trims the text and turns a null Editable into an empty string, so the emptiness checks never
     * see null.
     */
    private static String text(BelritoEditText input) {
        return input.getText() != null ? input.getText().toString().trim() : "";
    }
}
