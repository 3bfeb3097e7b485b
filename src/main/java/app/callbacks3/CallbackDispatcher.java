/*
 * Routes callbacks from many libraries and screens through one object: each constructor stores a
 * target and an integer kind, and each interface method casts the target to the type its kind
 * expects and acts on it. Methods shared by several kinds switch on kind, and their default branch
 * handles the one remaining kind (16 in the two-argument onResult, 3 in apply, 18 in define). Work
 * that touches views is handed to the UI thread through runOnUiThread or a main-looper Handler,
 * while the HTTP and cursor work in apply runs on the calling thread. Both fields are final, so an
 * instance serves one kind for its whole life, and calling a method meant for another kind fails
 * with a ClassCastException.
 */
package app.callbacks3;

import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.core.state.CheckoutSelectionStart;
import androidx.constraintlayout.core.state.MarkNameMark;
import androidx.constraintlayout.core.state.MarkNameMarkName;
import androidx.constraintlayout.core.state.CheckoutSelectionEnd;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.encoders.EncodingException;
import com.hbb20.CountryCodePicker;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.adapter.ReviewSortListAdapter;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.ObservableWebView;
import com.belrito.base.view.ShopneyTabbar;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;
import com.belrito.theme1.fragment.Theme1CategoryFragment;
import com.uxcam.internals.gu;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Producer;

import app.model.SortOption;

import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.json.JsonValueObjectEncoderContext;
import com.google.firebase.encoders.DataEncoder;

import com.google.android.exoplayer2.util.ListenerSet;

import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import app.handlers.HandlerTarget;

import app.loading.PageLoadTask;

import com.google.android.datatransport.runtime.logging.Logging;

import app.handlers.ListenerHolder;

import app.shopify.callbacks.OperationCallback;

import app.share.BooleanCallback;
import app.share.PageLoadListener;
import app.share.ResultCallback;

import app.audio.DispatchRunnable;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.firebase.messaging.WakeLockHolder;
import app.tasks2.BackgroundTask;

import app.callbacks2.AddressScreenTask;
import app.callbacks2.AddressUiRunnable;
import app.callbacks2.LoginRunnable;
import app.callbacks2.ShowcaseUrlLoadListener;

import app.listeners2.ReviewUpdateRunnable;

import app.dispatch2.TaskRunnable;

import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import com.google.android.datatransport.cct.CctTransportBackend;

/**
 * Shared callback implementation; {@code kind} is set by the constructor and selects
 * which target and behaviour a callback method uses.
 */
public final class CallbackDispatcher implements SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, ListenerHolder.Listener, ListenerSet.Event, OnCompleteListener, OperationCallback, ReviewSortListAdapter.SortListener, BooleanCallback, ObservableWebView.ScrollCallback, ResultCallback, CountryCodePicker.OnCountryChangeListener, com.shopify.buy3.Storefront.MutationQueryDefinition, ShopneyTabbar.TabListener, PageLoadListener, gu.ab_2 {
    /**
     * Selector written once by the constructor that matches the target's type; methods that serve
     * several callers branch on it, so it must always agree with the runtime type of target.
     */
    public final int kind;
    /**
     * The object each callback acts on, held as Object and cast back in every method; the
     * constructor overload chosen at the call site decides both this and kind.
     */
    public final Object target;

    public CallbackDispatcher(Intent target) {
        this.kind = 6;
        this.target = target;
    }

    public CallbackDispatcher(com.google.android.exoplayer2.trackselection.TrackSelectionParameters target) {
        this.kind = 4;
        this.target = target;
    }

    public CallbackDispatcher(CommonChooseAdressActivity target) {
        this.kind = 7;
        this.target = target;
    }

    public CallbackDispatcher(CommonForgotPasswordActivity target) {
        this.kind = 8;
        this.target = target;
    }

    public CallbackDispatcher(CommonLoginActivity target) {
        this.kind = 9;
        this.target = target;
    }

    public CallbackDispatcher(CommonReviewListActivity target) {
        this.kind = 10;
        this.target = target;
    }

    public CallbackDispatcher(CommonSearchFilterActivity target) {
        this.kind = 11;
        this.target = target;
    }

    public CallbackDispatcher(CommonShowcaseUrlActivity target) {
        this.kind = 12;
        this.target = target;
    }

    public CallbackDispatcher(CommonSignUpActivity target) {
        this.kind = 13;
        this.target = target;
    }

    public CallbackDispatcher(OrderShopifyAdapter target) {
        this.kind = 14;
        this.target = target;
    }

    public CallbackDispatcher(CommonEditProfileFragment target) {
        this.kind = 15;
        this.target = target;
    }

    public CallbackDispatcher(CommonReviewFragment target) {
        this.kind = 16;
        this.target = target;
    }

    public CallbackDispatcher(Theme1MainTabbarActivity target) {
        this.kind = 19;
        this.target = target;
    }

    public CallbackDispatcher(Theme1CategoryFragment target) {
        this.kind = 20;
        this.target = target;
    }

    public CallbackDispatcher(gu target) {
        this.kind = 21;
        this.target = target;
    }

    public CallbackDispatcher(Producer target) {
        this.kind = 1;
        this.target = target;
    }

    public CallbackDispatcher(SQLiteEventStore target) {
        this.kind = 3;
        this.target = target;
    }

    /**
     * Kind 17: the list is later read as CheckoutLineItemInput elements when define builds the
     * line-item replacement mutation.
     */
    public CallbackDispatcher(ArrayList target) {
        this.kind = 17;
        this.target = target;
    }

    public CallbackDispatcher(HandlerTarget target) {
        this.kind = 5;
        this.target = target;
    }

    public CallbackDispatcher(ID target) {
        this.kind = 18;
        this.target = target;
    }

    public CallbackDispatcher(CctTransportBackend target) {
        this.kind = 0;
        this.target = target;
    }

    /**
     * Kind 1, as a synchronization critical section: the result is whatever the stored producer
     * returns.
     */
    @Override
    public final Object execute() {
        return ((Producer) this.target).produce();
    }

    /**
     * Kind 21: passes the stored target and the received string straight to the static b method.
     */
    @Override
    public final void a(String value) {
        gu.b((gu) this.target, value);
    }

    /**
     * Kind 4: the listener set calls this once for each registered player listener, handing each
     * the same stored parameters.
     */
    @Override
    public final void invoke(Object listener) {
        ((Player.Listener) listener).onTrackSelectionParametersChanged((com.google.android.exoplayer2.trackselection.TrackSelectionParameters) this.target);
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        // Serves kinds 7, 8, 9 and 13 explicitly; every other kind falls to the default branch,
        // which treats the target as the review fragment.
        switch (this.kind) {
            case 7:
                CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
                // Example: success true with non-null results skips this block and runs
                // AddressUiRunnable; a failure while from is "MY_ACCOUNT" also ends there, and any
                // other failure runs AddressScreenTask instead.
                if (!success || results == null) {
                    String from = commonChooseAdressActivity.from;
                    if (from == null || !from.equals("MY_ACCOUNT")) {
                        commonChooseAdressActivity.runOnUiThread(new AddressScreenTask(commonChooseAdressActivity, 1));
                        return;
                    }
                }
                commonChooseAdressActivity.runOnUiThread(new AddressUiRunnable(commonChooseAdressActivity, 1));
                return;
            case 8:
                CommonForgotPasswordActivity commonForgotPasswordActivity = (CommonForgotPasswordActivity) this.target;
                // The flag and results go to the UI runnable unchanged, so the runnable alone
                // decides between success and error handling.
                commonForgotPasswordActivity.runOnUiThread(new BackgroundTask(commonForgotPasswordActivity, success, results));
                return;
            case 9:
                CommonLoginActivity commonLoginActivity = (CommonLoginActivity) this.target;
                // Only the success path carries the results onward; a failed login queues two UI
                // runnables, which run in the order they are posted.
                if (success) {
                    commonLoginActivity.runOnUiThread(new TaskRunnable(commonLoginActivity, results));
                    return;
                }
                commonLoginActivity.runOnUiThread(new androidx.core.app.ResultDisplayRunnable(commonLoginActivity));
                commonLoginActivity.runOnUiThread(new LoginRunnable(commonLoginActivity, 1));
                return;
            case 13:
                CommonSignUpActivity commonSignUpActivity = (CommonSignUpActivity) this.target;
                commonSignUpActivity.runOnUiThread(new DispatchRunnable(commonSignUpActivity, success));
                return;
            default:
                CommonReviewFragment commonReviewFragment = (CommonReviewFragment) this.target;
                // Fails fast with a NullPointerException when no fragment was supplied, before any
                // field access.
                Objects.requireNonNull(commonReviewFragment);
                if (success) {
                    // On success, results[0] must be a non-empty List whose first element is a
                    // ShippingRate; an empty list throws IndexOutOfBoundsException here.
                    commonReviewFragment.appliedRate = (com.shopify.buy3.Storefront.ShippingRate) ((List) results[0]).get(0);
                    // The amount is formatted through AppUtils once and kept on the fragment, so
                    // later UI updates read the stored string rather than the raw rate.
                    commonReviewFragment.appliedRatePrice = AppUtils.formatValue(commonReviewFragment.appliedRate.getPrice().getAmount());
                    String currency = commonReviewFragment.appliedRate.getPrice().getCurrencyCode().toString();
                    // When the fetched rate gives no currency code, the initial rate's title is
                    // shown instead.
                    if (TextUtils.isEmpty(currency)) {
                        currency = commonReviewFragment.initialShippingRate.getTitle().toString();
                    }
                    // The appliedRate and appliedRatePrice are already updated here, but a detached
                    // fragment gets no UI refresh.
                    if (commonReviewFragment.getActivity() == null) {
                        return;
                    }
                    commonReviewFragment.getActivity().runOnUiThread(new ReviewUpdateRunnable(commonReviewFragment, currency, 0));
                    return;
                } else if (commonReviewFragment.getActivity() != null) {
                    // A failed fetch passes the raw results to the poster together with the
                    // hosting activity, but only while the fragment is still attached.
                    androidx.core.view.inputmethod.ReviewResultPoster.post(commonReviewFragment, results, 2, commonReviewFragment.getActivity());
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public final Object apply(Object input) {
        // Kind 0 sends an HTTP upload and returns an HttpResponse; the default branch (kind 3)
        // walks a cursor and returns null.
        switch (this.kind) {
            case 0:
                CctTransportBackend backend = (CctTransportBackend) this.target;
                CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) input;
                Objects.requireNonNull(backend);
                // request.url is used both for logging and for opening the connection, so
                // redirects are handled by the caller through the returned response.
                Logging.d("CctTransportBackend", "Making request to: %s", request.url);
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // Connect timeout is fixed at 30000 ms, while the read timeout comes from the
                    // backend instance.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Automatic redirects are off so that a 301, 302 or 307 reaches the status
                    // check below and its Location can be handed back.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    // The body is sent gzip-compressed JSON, and the server may answer gzip too;
                    // the Content-Encoding header is checked before reading the reply.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is added only when the request carries one; a null key
                    // sends the request without it.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Only failures while opening and writing the request body are mapped to a status code.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        // The writer is not closed on its own; the try-with-resources closes the
                        // gzip stream first and then the connection stream, which finishes the
                        // compressed body.
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                        // The encoder configuration of the backend supplies the object and value
                        // encoders, the fallback and the null-skipping rule used for this one
                        // request.
                        JsonDataEncoderBuilder config = ((DataEncoder) backend.dataEncoder).config;
                        JsonValueObjectEncoderContext context = new JsonValueObjectEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
                        context.add(request.requestBody, false);
                        context.close();
                        // Flushing pushes any buffered JSON into the gzip stream before the
                        // resources close; without it, text still held in the writer would be
                        // missing from the body.
                        context.jsonWriter.flush();
                    } catch (ConnectException | UnknownHostException e) {
                        // ConnectException is itself an IOException, so this narrower clause must
                        // come first to map connection failures to 500 rather than 400.
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctTransportBackend.HttpResponse(500, null, 0);
                    } catch (EncodingException | IOException e) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctTransportBackend.HttpResponse(400, null, 0);
                    }
                    // Errors raised from here on, such as a failed read of the status, are not
                    // mapped to a code; they reach the outer catch and are rethrown.
                    int responseCode = httpURLConnection.getResponseCode();
                    Logging.d("CctTransportBackend", "Status Code: %d", responseCode);
                    Logging.i("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    Logging.i("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    // Example: a 302 with Location set yields HttpResponse(302, thatUrl, 0); a 503
                    // yields HttpResponse(503, null, 0); only 200 goes on to parse a body.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new CctTransportBackend.HttpResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0);
                    } else if (responseCode != 200) {
                        return new CctTransportBackend.HttpResponse(responseCode, null, 0);
                    }
                    // The reply is unzipped only when the server marks it gzip; otherwise the raw
                    // stream is parsed as JSON.
                    try (InputStream responseStream = httpURLConnection.getInputStream();
                         InputStream inputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(responseStream) : responseStream) {
                        // The parsed next-request wait is returned as the third field, the only
                        // place it is non-zero.
                        return new CctTransportBackend.HttpResponse(responseCode, null, LogResponse.fromJson(new BufferedReader(new InputStreamReader(inputStream))).getNextRequestWaitMillis());
                    }
                } catch (Exception thrown) {
                    // Every other exception, checked or not, leaves apply unchanged through
                    // sneakyThrow, since apply cannot declare checked exceptions.
                    throw sneakyThrow(thrown);
                }
            default:
                SQLiteEventStore eventStore = (SQLiteEventStore) this.target;
                Cursor cursor = (Cursor) input;
                Objects.requireNonNull(eventStore);
                // Each row is read as column 0 the dropped count and column 1 the string key, and
                // every row is recorded with the max-retries reason; the cursor is left open for
                // its owner.
                while (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    eventStore.recordLogEventDropped(count, LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
                }
                return null;
        }
    }

    @Override
    public final void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Kind 12: the flag bottomBarHidden and the bar's visibility together decide between
        // hiding, showing and doing nothing.
        CommonShowcaseUrlActivity commonShowcaseUrlActivity = (CommonShowcaseUrlActivity) this.target;
        // The bar is hidden only while scrolling down, when it is not already hidden and not GONE.
        // Otherwise, scrolling up while the bar is not VISIBLE shows it again, but only
        // if the web view has back or forward history.
        if (commonShowcaseUrlActivity.bottomBarHidden || scrollY <= oldScrollY || commonShowcaseUrlActivity.bottomBar.getVisibility() == View.GONE) {
            if (oldScrollY > scrollY && commonShowcaseUrlActivity.bottomBar.getVisibility() != View.VISIBLE && (commonShowcaseUrlActivity.webView.canGoBack() || commonShowcaseUrlActivity.webView.canGoForward())) {
                commonShowcaseUrlActivity.showBottomBar();
                return;
            }
            return;
        }
        // The flag is set before the animation starts, so further downward scroll events during
        // the slide-out fall into the first branch instead of starting it again.
        commonShowcaseUrlActivity.bottomBarHidden = true;
        // Example: scrolling from 200 to 300 with the bar visible and not yet hidden slides it out
        // over animationDuration, with ShowcaseUrlLoadListener attached to the animation.
        YoYo.AnimationComposer builder = YoYo.with(Techniques.SlideOutDown);
        builder.duration(commonShowcaseUrlActivity.animationDuration);
        builder.withListener(new ShowcaseUrlLoadListener(commonShowcaseUrlActivity));
        builder.playOn(commonShowcaseUrlActivity.bottomBar);
    }

    /**
     * Shared by kind 14 and kind 11; any instance that is not kind 14 is treated as the search
     * filter screen.
     */
    @Override
    public final void onComplete(boolean flag) {
        // The order list's reorder (kind 14) fetches its products through this callback.
        if (this.kind == 14) { onResult(flag); return; }
        // A new main-looper handler delays the search filter's runnable by 100 ms, so it runs on
        // the UI thread even when this callback arrives on another thread.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable((CommonSearchFilterActivity) this.target, flag), 100);
    }

    @Override
    public final void onCountrySelected() {
        // Kind 15: the country picker's new selection is copied into the fragment before any
        // dependent view is updated.
        CommonEditProfileFragment commonEditProfileFragment = (CommonEditProfileFragment) this.target;
        // The stored code includes the leading plus sign, and it is the value shown in
        // countryCodeText below.
        commonEditProfileFragment.countryCode = commonEditProfileFragment.countryCodePicker.getSelectedCountryCodeWithPlus();
        commonEditProfileFragment.updatePhoneField();
        // The hint is chosen from the country's name code, not from the dial code stored above.
        commonEditProfileFragment.phoneNumberInput.setHint(commonEditProfileFragment.getPhoneHint(commonEditProfileFragment.countryCodePicker.getSelectedCountryNameCode()));
        // The next step posts a UI update through the hosting activity's handler after 100 ms,
        // which requires the fragment to be attached to a BelritoBaseActivity.
        commonEditProfileFragment.countryCodeText.setText(commonEditProfileFragment.countryCode);
        ((BelritoBaseActivity) commonEditProfileFragment.getActivity()).getHandler().postDelayed(new androidx.appcompat.widget.UiUpdateRunnable(commonEditProfileFragment), 100);
    }

    @Override
    public final void onResult(boolean success) {
        // Kind 14: the adapter's context must be a BelritoBaseActivity, as it is cast for the
        // UI-thread call next.
        OrderShopifyAdapter orderShopifyAdapter = (OrderShopifyAdapter) this.target;
        ((BelritoBaseActivity) orderShopifyAdapter.context).runOnUiThread(new androidx.constraintlayout.helper.widget.RequestDoneRunnable(orderShopifyAdapter));
        // The request-done runnable is queued whatever the outcome; only success also opens the
        // basket screen.
        if (success) {
            // The basket activity class is looked up by name through AppUtils at call time, and
            // the intent is started from the adapter's context.
            Class basketClass = AppUtils.getActivityClass("basket", false);
            Intent intent = new Intent(orderShopifyAdapter.context, basketClass);
            orderShopifyAdapter.context.startActivity(intent);
        }
    }

    @Override
    public final void onPageLoaded(List products, String cursor, Integer count, Boolean hasNextPage, List filters, int totalCount) {
        // Kind 20: the page data is passed on untouched apart from dropping the two count values.
        Theme1CategoryFragment theme1CategoryFragment = (Theme1CategoryFragment) this.target;
        Objects.requireNonNull(theme1CategoryFragment);
        // Posting to the main looper makes the fragment's list update run on the UI thread,
        // whatever thread delivered the page.
        new Handler(Looper.getMainLooper()).post(new PageLoadTask(theme1CategoryFragment, filters, products, hasNextPage, cursor));
    }

    @Override
    public final void define(com.shopify.buy3.Storefront.MutationQuery mutation) {
        // Kind 17 builds a line-item replacement mutation; every other kind reaches the default
        // branch, which treats the target as a gift card ID.
        switch (this.kind) {
            case 17:
                List lineItems = (List) this.target;
                // Both branches read the application's current checkout while the mutation is
                // defined, so a checkout must already exist at that point.
                ID checkoutId = BelritoApplication.instance.checkout.getId();
                mutation.startField("checkoutLineItemsReplace");
                mutation._queryBuilder.append("(lineItems:");
                mutation._queryBuilder.append('[');
                // The separator starts empty and becomes a comma after the first item; example:
                // items A and B give "[A,B]", and an empty list gives "[]".
                String separator = "";
                for (com.shopify.buy3.Storefront.CheckoutLineItemInput lineItem : (List<com.shopify.buy3.Storefront.CheckoutLineItemInput>) lineItems) {
                    mutation._queryBuilder.append(separator);
                    lineItem.appendTo(mutation._queryBuilder);
                    separator = ",";
                }
                mutation._queryBuilder.append(']');
                mutation._queryBuilder.append(",checkoutId:");
                // The checkout id is written as a quoted string so that it reads as a GraphQL
                // string literal.
                Query.appendQuotedString(mutation._queryBuilder, checkoutId.id);
                mutation._queryBuilder.append(')');
                mutation._queryBuilder.append('{');
                StringBuilder lineItemsQuery = mutation._queryBuilder;
                // The payload selection is built on the same StringBuilder: the checkout object,
                // then userErrors with code, field and message inside a brace pair.
                CheckoutSelectionEnd.append(lineItemsQuery, CheckoutSelectionStart.append(lineItemsQuery, "checkout", '{'), '}', ',', "userErrors");
                MarkNameMarkName.append(lineItemsQuery, '{', "code", ',', "field");
                MarkNameMark.append(lineItemsQuery, ',', "message", '}');
                // This final brace closes the selection block opened after the argument list.
                mutation._queryBuilder.append('}');
                return;
            default:
                ID giftCardId = (ID) this.target;
                ID currentCheckoutId = BelritoApplication.instance.checkout.getId();
                // The gift card id is the ID this instance was built with, and the checkout
                // is the application's current one.
                mutation.startField("checkoutGiftCardRemoveV2");
                // Apart from the field name and its arguments, the shape matches the line-item
                // branch, but errors are read from checkoutUserErrors.
                mutation._queryBuilder.append("(appliedGiftCardId:");
                Query.appendQuotedString(mutation._queryBuilder, giftCardId.id);
                mutation._queryBuilder.append(",checkoutId:");
                Query.appendQuotedString(mutation._queryBuilder, currentCheckoutId.id);
                mutation._queryBuilder.append(')');
                mutation._queryBuilder.append('{');
                StringBuilder giftCardQuery = mutation._queryBuilder;
                CheckoutSelectionEnd.append(giftCardQuery, CheckoutSelectionStart.append(giftCardQuery, "checkout", '{'), '}', ',', "checkoutUserErrors");
                MarkNameMarkName.append(giftCardQuery, '{', "code", ',', "field");
                MarkNameMark.append(giftCardQuery, ',', "message", '}');
                mutation._queryBuilder.append('}');
                return;
        }
    }

    /** Kind 10: the review list's sort option picked. */
    @Override
    public final void onResult(SortOption sortItem) {
        ((CommonReviewListActivity) this.target).sortReviews(sortItem);
    }

    @Override
    public final void onComplete(Task task) {
        // Kind 6: the wakeful intent is completed whether the task succeeded or failed, because
        // the task itself is never inspected.
        WakeLockHolder.completeWakefulIntent((Intent) this.target);
    }

    /** Rethrows any exception unchanged, as the callback methods cannot declare checked exceptions. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter is inferred as RuntimeException at the call site, so no throws clause
        // is needed; the cast is erased at run time and the original exception object propagates.
        throw (T) thrown;
    }
}
