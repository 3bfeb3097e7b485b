/*
 * Wraps one posted action for a target object so it can be handed to any API that takes a
 * Runnable, such as View.post or a Handler. Each public constructor fixes an integer kind from the
 * target's static type, and run() switches on that kind, casts target back to that type and
 * performs the action for it. Both fields are set once, and the primary constructor is private, so
 * the cast in run() always matches the constructor that was used. Most branches are a single call.
 * Kind 16 loads search filters from Realm and posts an event. Kind 28 fills a checkout review
 * screen from the application's checkout.
 */
package androidx.constraintlayout.helper.widget

import android.app.Activity
import android.graphics.Paint
import android.util.Log
import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import app.shopify.callbacks.CollectionCallback
import com.appsflyer.internal.AFa1dSDK
import com.appsflyer.internal.AFc1wSDK
import com.appsflyer.internal.AFc1zSDK
import com.google.android.exoplayer2.source.l_2
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerControlViewLayoutManager
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.journeyapps.barcodescanner.CameraPreview
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonForgotPasswordActivity
import com.belrito.base.activity.CommonSearchFilterActivity
import com.belrito.base.activity.CustomizeProductDetailActivity
import com.belrito.base.activity.IntegrationSearchFilterActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.activity.PreviewConfigActivity
import com.belrito.base.activity.ScanActivity
import com.belrito.base.activity.chat.MessageScreenActivity
import com.belrito.base.adapter.OrderShopifyAdapter
import com.belrito.base.adapter.ReviewListAdapter
import com.belrito.base.fragment.CommonOrderFragment
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.base.util.AppUtils
import app.callbacks2.SortedNameComparator
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import app.events.FilterChangedEvent
import events.SearchResultsEvent
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils
import app.share.AlertDialogHelper
import app.share.SessionManager
import io.realm.Realm
import java.util.Collections
import java.util.Locale
import keyboard.KeyboardContentView
import app.listeners2.CheckoutWebHolder
import app.listeners2.ReviewRunnable
import com.facebook.appevents.FlushReason
import com.facebook.appevents.AppEventQueue
import com.belrito.R
import app.tasks.TaskDispatcher
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.appevents.internal.AppEventUtility
import org.greenrobot.eventbus.EventBus

/** Runnable that performs one of several posted actions on [target], chosen by [kind]. */
class TaskRunnable private constructor(val kind: Int, val target: Any) : Runnable {

    /**
     * Kind numbers only select a branch in run() and carry no other meaning. The thirty
     * constructors use 0 through 29 once each, so a new target type needs an unused number here
     * and a matching branch in run().
     */
    constructor(target: ViewObserver) : this(6, target)

    constructor(target: ContentLoadingProgressBar) : this(1, target)

    constructor(target: PlayerControlView) : this(10, target)

    constructor(target: AFa1dSDK) : this(2, target)

    constructor(target: Carousel) : this(0, target)

    constructor(target: FlushReason) : this(5, target)

    constructor(target: l_2) : this(9, target)

    constructor(target: AFc1wSDK) : this(4, target)

    constructor(target: PlayerControlViewLayoutManager) : this(11, target)

    /**
     * Kind 29 has no explicit branch in run(). It falls through to the else branch, whose cast
     * therefore relies on this being the only constructor that yields 29.
     */
    constructor(target: CheckoutWebHolder) : this(29, target)

    constructor(target: AFc1zSDK) : this(3, target)

    constructor(target: KeyboardContentView) : this(8, target)

    constructor(target: SphericalGLSurfaceView) : this(12, target)

    constructor(target: CameraPreview.RotationChangeCallback) : this(13, target)

    constructor(target: com.journeyapps.barcodescanner.CaptureManager) : this(14, target)

    constructor(target: CommonForgotPasswordActivity) : this(15, target)

    constructor(target: CommonSearchFilterActivity) : this(16, target)

    constructor(target: CustomizeProductDetailActivity) : this(17, target)

    constructor(target: IntegrationSearchFilterActivity) : this(18, target)

    constructor(target: CollectionCallback) : this(19, target)

    constructor(target: BelritoBaseActivity) : this(20, target)

    constructor(target: PreviewConfigActivity.PreviewRunnable) : this(21, target)

    constructor(target: ScanActivity) : this(22, target)

    /**
     * The constructor is chosen by static type, so any String target becomes kind 23 and is used
     * as a search query in run().
     */
    constructor(target: String) : this(23, target)

    constructor(target: MessageScreenActivity) : this(24, target)

    constructor(target: OrderShopifyAdapter) : this(25, target)

    constructor(target: ReviewListAdapter) : this(26, target)

    constructor(target: CommonOrderFragment) : this(27, target)

    constructor(target: CommonReviewFragment) : this(28, target)

    /**
     * Kind 7 sits out of numeric order among the constructors, but it is handled by its own branch
     * like the others.
     */
    constructor(target: TaskDispatcher.Task) : this(7, target)

    /**
     * Every branch casts target to the type its constructor accepted, so a kind never meets a
     * foreign target. Many branches change views, and Android requires that to happen on the
     * thread that owns them, so this is meant to be posted to that thread's queue.
     */
    override fun run() {
        when (this.kind) {
            0 -> Carousel.a(target as Carousel)
            // ContentLoadingProgressBar.hide() may delay the hide if the bar has been visible for
            // less than its minimum show time.
            1 -> (target as ContentLoadingProgressBar).hide()
            // Kinds 2 to 4 pass the target to static methods. Kind 3 hands an AFc1zSDK to a method
            // on AFa1dSDK rather than on its own class.
            2 -> AFa1dSDK.e(target as AFa1dSDK)
            3 -> AFa1dSDK.a(target as AFc1zSDK)
            4 -> AFc1wSDK.a(target as AFc1wSDK)
            5 -> {
                val task = target as FlushReason

                // This is skipped while CrashShieldHandler reports AppEventQueue as crashing. Any
                // throwable from logging is passed to handleThrowable instead of escaping to the
                // thread running this runnable.
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        AppEventQueue.flush(task)
                    } catch (throwable: Throwable) {
                        CrashShieldHandler.handleThrowable(throwable, AppEventQueue::class.java)
                    }
                }
            }
            6 -> {
                val task = target as ViewObserver

                // Uses the same crash-shield guard as kind 5, but keyed on ViewObserver, so a
                // crash recorded for one class does not stop the other.
                if (!CrashShieldHandler.isObjectCrashing(ViewObserver::class.java)) {
                    try {
                        // The inner catch takes every Exception, so only throwables that are not
                        // Exceptions, such as Errors, reach CrashShieldHandler in the outer catch.
                        try {
                            // The root view and the activity are both read from the weak
                            // reference, which yields null once the activity has been collected.
                            // The scan runs only when both are present.
                            val rootView = AppEventUtility.getRootView(task.activityWeakReference.get())
                            val activity = task.activityWeakReference.get()

                            if (rootView != null && activity != null) {
                                // Walks every view under the root. Views flagged as sensitive user
                                // data are skipped before their text is read, so no listener is
                                // ever attached to them.
                                for (view in ViewHierarchy.getAllViews(rootView)) {
                                    if (SensitiveUserDataUtils.isSensitiveUserData(view)) continue

                                    val text = ViewHierarchy.getTextOfView(view)
                                    // Only views whose text is 1 to 300 characters long get a
                                    // listener. For example, an empty label (length 0) or a
                                    // 301-character paragraph is skipped, while a 12-character
                                    // button caption is kept.
                                    if (text.length > 0 && text.length <= 300) {
                                        // Each listener receives the root view and the activity's
                                        // local class name along with the view it is attached to.
                                        ViewOnClickListener.Companion.attachListener(view, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Failures while scanning the view tree are ignored
                        }
                    } catch (throwable: Throwable) {
                        CrashShieldHandler.handleThrowable(throwable, ViewObserver::class.java)
                    }
                }
            }
            7 -> {
                val task = target as TaskDispatcher.Task
                task.execute()
            }
            8 -> {
                val task = target as KeyboardContentView
                // Wraps the keyboard view in a CallbackGroup and hands that group to the view's
                // own dispatcher.
                task.dispatcher.dispatch(androidx.core.view.inputmethod.CallbackGroup(task))
            }
            9 -> {
                val task = target as l_2
                task.x()
            }
            10 -> {
                val task = target as PlayerControlView
                task.updateProgress()
            }
            11 -> {
                val task = target as PlayerControlViewLayoutManager
                task.n.start()
            }
            12 -> {
                val view = target as SphericalGLSurfaceView
                // Passes the value read from o to every listener in a before anything is released.
                // Then n and o are released and cleared. When o is null no listener is called, and
                // each release is skipped for a field that is null.
                val surface = view.o
                if (surface != null) {
                    for (listener in view.a) {
                        listener.w(surface)
                    }
                }

                val surfaceTexture = view.n
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }
                if (surface != null) {
                    surface.release()
                }

                // Clearing both fields after release means a second run of this branch finds nulls
                // and does nothing.
                view.n = null
                view.o = null
            }
            13 -> {
                val listener = target as CameraPreview.RotationChangeCallback
                // Passes the instance held in the callback's this$0 field to the static
                // rotationChanged method.
                CameraPreview.rotationChanged(listener.`this$0`)
            }
            14 -> {
                val task = target as com.journeyapps.barcodescanner.CaptureManager
                // Logs, then finishes the capture manager's activity.
                Log.d("a", "Finishing due to inactivity")
                task.activity.finish()
            }
            15 -> {
                val activity = target as CommonForgotPasswordActivity
                activity.onBackPressed()
            }
            16 -> {
                val activity = target as CommonSearchFilterActivity

                val filterTypes = ArrayList<Any>()
                // Uses the search config's filter ids when that list is non-null and non-empty,
                // and otherwise loads every filter. getSearchConfig is called once per use here,
                // each time with the result of Realm.getDefaultInstance().
                if (SessionManager.getSearchConfig(Realm.getDefaultInstance()).getFilterIds() != null &&
                    SessionManager.getSearchConfig(Realm.getDefaultInstance()).getFilterIds().size > 0
                ) {
                    filterTypes.addAll(
                        SessionManager.getFiltersByIds(
                            Realm.getDefaultInstance(),
                            SessionManager.getSearchConfig(Realm.getDefaultInstance()).getFilterIds()
                        )
                    )
                } else {
                    filterTypes.addAll(SessionManager.getAllFilters(Realm.getDefaultInstance()))
                }

                // Filters are appended to whatever the list already holds rather than replacing
                // it. The whole list is then sorted with SortedNameComparator, so old and new
                // entries end up interleaved by name.
                activity.filterItems.addAll(filterTypes)
                Collections.sort(activity.filterItems, SortedNameComparator.INSTANCE)
                // The application-wide flag is already true when FilterChangedEvent is posted, so
                // subscribers handling the event can rely on it.
                BelritoApplication.instance.searchFiltersLoaded = true
                EventBus.getDefault().post(FilterChangedEvent())
            }
            17 -> {
                val activity = target as CustomizeProductDetailActivity
                activity.onBackPressed()
            }
            18 -> {
                val activity = target as IntegrationSearchFilterActivity
                activity.searchView.requestFocusFromTouch()
            }
            19 -> {
                val callback = target as CollectionCallback
                // Answers the callback with the literal string "YES".
                callback.onAnswer("YES")
            }
            20 -> {
                val activity = target as BelritoBaseActivity
                activity.runDelayedTask()
            }
            21 -> {
                val task = target as PreviewConfigActivity.PreviewRunnable
                // Applies the config id stored in Realm to the activity's context, then finishes
                // that context. The cast throws ClassCastException if the context is not an
                // Activity.
                AppUtils.applyConfig(
                    task.activity.context,
                    SessionManager.getConfig(Realm.getDefaultInstance()).getConfigId()
                )
                (task.activity.context as Activity).finish()
            }
            22 -> {
                val activity = target as ScanActivity
                activity.resumeScanning()
            }
            23 -> {
                // Runs the query against Realm unchanged and posts its results, wrapped in a
                // SearchResultsEvent, on the default EventBus.
                val query = target as String
                EventBus.getDefault()
                    .post(
                        SearchResultsEvent(
                            SessionManager.findByQuery(
                                Realm.getDefaultInstance(),
                                query
                            ).getResults()
                        )
                    )
            }
            24 -> {
                val activity = target as MessageScreenActivity
                activity.onBackPressed()
            }
            25 -> {
                val adapter = target as OrderShopifyAdapter
                adapter.loadingView.setVisibility(View.GONE)
            }
            26 -> {
                val adapter = target as ReviewListAdapter
                // Shows an error alert whose button title is the OK string uppercased with the
                // device's default locale.
                AlertDialogHelper(adapter.context).showAlert(
                    adapter.context.getString(R.string.ann_error_has_occured),
                    adapter.context.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                    null,
                    false
                )
            }
            27 -> {
                val fragment = target as CommonOrderFragment
                fragment.reloadOrders()
            }
            28 -> {
                // Fills the order review screen from the application's checkout in stages: header
                // and layout setup, a block for a manually applied discount, one for an automatic
                // discount, one for no discount, the credit and amount-due block, and a final pass
                // that sets the discount row, totals and total colour. Later stages overwrite text
                // and visibility set by earlier ones, so the order of the blocks decides what is
                // shown.
                val fragment = target as CommonReviewFragment
                fragment.summaryLayout.setVisibility(View.VISIBLE)
                // ORs in the strike-through flag so the view's other paint flags are kept.
                fragment.originalTotalText.setPaintFlags(fragment.originalTotalText.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                // The loading layout is shown here and hidden again only after all figures are
                // set, near the end of this branch.
                fragment.loadingLayout.setVisibility(View.VISIBLE)
                // Every later read of fragment.checkout depends on this assignment.
                fragment.checkout = BelritoApplication.instance.checkout
                // The shipping row is only ever hidden here, never shown, so when shipping is
                // required it keeps whatever visibility it already had.
                if (!fragment.requiresShipping()) {
                    fragment.shippingLayout.setVisibility(View.GONE)
                }

                // The tax row is hidden when getTaxesIncluded() holds or the getTotalTax() tax parses to exactly 0.0. The
                // subtotal label then reads subtotal "+" tax.
                if (fragment.checkout.getTaxesIncluded() || (!fragment.checkout.getTaxesIncluded() && java.lang.Double.parseDouble(
                        fragment.checkout.getTotalTax().getAmount()
                    ) == 0.0)
                ) {
                    fragment.taxLayout.setVisibility(View.GONE)
                    fragment.subtotalLabel.setText(
                        fragment.getString(R.string.checkout_title_subtotal) +
                            "+" +
                            fragment.getString(R.string.checkout_title_tax)
                    )
                }

                // Manual discount block. It shows the struck-through pre-discount total, sets the
                // shipping text and sets the discount row from the saving.
                if (BelritoApplication.instance.isDiscountApplied()) {
                    fragment.originalTotalText.setVisibility(View.VISIBLE)
                    // Pre-discount amount: subtotal plus shipping (unless shipping is free) plus
                    // tax (unless getTaxesIncluded()). It is shown struck through next to the total.
                    val subtotalValue = AppUtils.toDouble(
                        if (BelritoApplication.instance.checkout.getLineItemsSubtotalPrice() != null) {
                            BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount()
                        } else {
                            "0"
                        }
                    ) +
                        AppUtils.toDouble(
                            if (BelritoApplication.instance.checkout.getShippingLine() != null &&
                                !BelritoApplication.instance.isFreeShipping()
                            ) {
                                BelritoApplication.instance.checkout.getShippingLine().getPrice().getAmount()
                            } else {
                                "0"
                            }
                        ) +
                        if (!BelritoApplication.instance.checkout.getTaxesIncluded()) {
                            AppUtils.toDouble(BelritoApplication.instance.checkout.getTotalTax().getAmount())
                        } else {
                            0.0
                        }

                    fragment.originalTotalText.setText(
                        AppUtils.formatPrice(
                            subtotalValue,
                            fragment.checkout.getCurrencyCode().toString()
                        )
                    )

                    // A rate above zero shows its own formatted amount and currency in the price
                    // field only. A zero rate, or no rate at all, shows the free string in both
                    // shipping fields.
                    if (fragment.shippingRate != null) {
                        if (AppUtils.toDouble(fragment.shippingRate.getPrice().getAmount()) > 0.0) {
                            fragment.shippingPriceText.setText(
                                AppUtils.formatPrice(
                                    fragment.shippingRate.getPrice().getAmount(),
                                    fragment.shippingRate.getPrice().getCurrencyCode().toString()
                                )
                            )
                        } else {
                            fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free))
                            fragment.shippingSummaryText.setText(fragment.getString(R.string.checkout_title_review_free))
                        }

                        // Free shipping overrides the priced text set just above, in both fields.
                        if (BelritoApplication.instance.isFreeShipping()) {
                            fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free))
                            fragment.shippingSummaryText.setText(fragment.getString(R.string.checkout_title_review_free))
                        }
                    } else {
                        fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free))
                        fragment.shippingSummaryText.setText(fragment.getString(R.string.checkout_title_review_free))
                    }

                    // The saving is getLineItemsSubtotalPrice() minus getSubtotalPrice(). For example, 50 and 40 give 10, shown as "-10".
                    // A saving of zero or less hides the discount row, but its text is still set.
                    val savedAmount =
                        AppUtils.toDouble(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount()) -
                            AppUtils.toDouble(BelritoApplication.instance.checkout.getSubtotalPrice().getAmount())
                    if (savedAmount <= 0.0) {
                        fragment.discountLabel.setVisibility(View.GONE)
                        fragment.discountText.setVisibility(View.GONE)
                    }

                    fragment.discountText.setText(
                        "-" + AppUtils.formatPrice(savedAmount, fragment.checkout.getCurrencyCode().toString())
                    )
                }

                // Automatic discount block. It uses the same pre-discount sum as the manual block,
                // but it shows or hides the original total and discount rows by whether the saving
                // is positive. If both discount flags hold, this block runs second and its text
                // wins.
                if (BelritoApplication.instance.isAutoDiscountApplied()) {
                    val originalSubtotal = AppUtils.toDouble(
                        if (BelritoApplication.instance.checkout.getLineItemsSubtotalPrice() != null) {
                            BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount()
                        } else {
                            "0"
                        }
                    ) +
                        AppUtils.toDouble(
                            if (BelritoApplication.instance.checkout.getShippingLine() != null &&
                                !BelritoApplication.instance.isFreeShipping()
                            ) {
                                BelritoApplication.instance.checkout.getShippingLine().getPrice().getAmount()
                            } else {
                                "0"
                            }
                        ) +
                        if (!BelritoApplication.instance.checkout.getTaxesIncluded()) {
                            AppUtils.toDouble(BelritoApplication.instance.checkout.getTotalTax().getAmount())
                        } else {
                            0.0
                        }

                    val savedAmount =
                        AppUtils.toDouble(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount()) -
                            AppUtils.toDouble(BelritoApplication.instance.checkout.getSubtotalPrice().getAmount())

                    // For example, a line-items subtotal of 50 and a subtotal of 40 give 10, so
                    // the original total is shown. 40 and 40 give 0, so the original total and
                    // both discount views are hidden.
                    if (savedAmount > 0.0) {
                        fragment.originalTotalText.setVisibility(View.VISIBLE)
                        fragment.originalTotalText.setText(
                            AppUtils.formatPrice(originalSubtotal, fragment.checkout.getCurrencyCode().toString())
                        )
                    } else {
                        fragment.originalTotalText.setVisibility(View.GONE)
                        fragment.discountText.setVisibility(View.GONE)
                        fragment.discountLabel.setVisibility(View.GONE)
                    }

                    if (fragment.shippingRate != null) {
                        if (AppUtils.toDouble(fragment.shippingRate.getPrice().getAmount()) > 0.0) {
                            fragment.shippingPriceText.setText(
                                AppUtils.formatPrice(
                                    fragment.shippingRate.getPrice().getAmount(),
                                    fragment.shippingRate.getPrice().getCurrencyCode().toString()
                                )
                            )
                        } else {
                            fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free))
                            fragment.shippingSummaryText.setText(fragment.getString(R.string.checkout_title_review_free))
                        }
                    } else {
                        fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free))
                        fragment.shippingSummaryText.setText(fragment.getString(R.string.checkout_title_review_free))
                    }

                    // The discount text is set even when the rows were just hidden, so it holds a
                    // value if a later block makes them visible.
                    fragment.discountText.setText(
                        "-" + AppUtils.formatPrice(
                            savedAmount,
                            fragment.checkout.getCurrencyCode().toString()
                        )
                    )

                    // The free-shipping override comes after the shipping text here, as in the
                    // manual block, so it always has the last word on both fields.
                    if (BelritoApplication.instance.isFreeShipping()) {
                        fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free))
                        fragment.shippingSummaryText.setText(fragment.getString(R.string.checkout_title_review_free))
                    }
                }

                // No-discount block. It runs only when neither flag holds, so exactly one of the
                // three discount blocks applies, or both of the first two apply.
                if (!BelritoApplication.instance.isDiscountApplied() && !BelritoApplication.instance.isAutoDiscountApplied()) {
                    // INVISIBLE keeps the view's space in the layout, unlike GONE, so the total
                    // row does not shift.
                    fragment.originalTotalText.setVisibility(View.INVISIBLE)
                    if (fragment.shippingRate != null) {
                        if (AppUtils.toDouble(fragment.shippingRate.getPrice().getAmount()) > 0.0) {
                            fragment.shippingPriceText.setText(
                                AppUtils.formatPrice(
                                    fragment.shippingRate.getPrice().getAmount(),
                                    fragment.shippingRate.getPrice().getCurrencyCode().toString()
                                )
                            )
                        } else {
                            fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free))
                            fragment.shippingSummaryText.setText(fragment.getString(R.string.checkout_title_review_free))
                        }
                    } else {
                        fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free))
                        fragment.shippingSummaryText.setText(fragment.getString(R.string.checkout_title_review_free))
                    }

                    fragment.discountText.setVisibility(View.GONE)
                    fragment.discountLabel.setVisibility(View.GONE)
                }

                // taxValue holds checkout.getPaymentDue(), and this is the amount shown in totalText below.
                // Both branches read the same checkout object, because fragment.checkout was set
                // from the application checkout earlier in this run.
                val taxValue: Double
                // With credit applied, the credit rows are shown and the original total is set to
                // the pre-discount sum, while taxValue is read from the application checkout.
                if (BelritoApplication.instance.isCreditApplied()) {
                    fragment.creditLayout.setVisibility(View.VISIBLE)
                    fragment.creditAmountText.setVisibility(View.VISIBLE)
                    fragment.creditLabel.setVisibility(View.VISIBLE)

                    val subtotalValue = AppUtils.toDouble(
                        if (BelritoApplication.instance.checkout.getLineItemsSubtotalPrice() != null) {
                            BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount()
                        } else {
                            "0"
                        }
                    ) +
                        AppUtils.toDouble(
                            if (BelritoApplication.instance.checkout.getShippingLine() != null &&
                                !BelritoApplication.instance.isFreeShipping()
                            ) {
                                BelritoApplication.instance.checkout.getShippingLine().getPrice().getAmount()
                            } else {
                                "0"
                            }
                        ) +
                        if (!BelritoApplication.instance.checkout.getTaxesIncluded()) {
                            AppUtils.toDouble(BelritoApplication.instance.checkout.getTotalTax().getAmount())
                        } else {
                            0.0
                        }

                    fragment.originalTotalText.setText(
                        AppUtils.formatPrice(
                            subtotalValue,
                            fragment.checkout.getCurrencyCode().toString()
                        )
                    )
                    fragment.originalTotalText.setVisibility(View.VISIBLE)
                    // The credit from AppUtils.getCreditAmount() is shown negated, in the
                    // checkout's currency.
                    fragment.creditAmountText.setText(
                        "-" + AppUtils.formatPrice(
                            AppUtils.getCreditAmount(),
                            BelritoApplication.instance.checkout.getCurrencyCode().toString()
                        )
                    )
                    taxValue = AppUtils.toDouble(BelritoApplication.instance.checkout.getPaymentDue().getAmount())
                } else {
                    // Without credit, all three credit views are hidden and taxValue comes from
                    // fragment.checkout, which is the same object.
                    fragment.creditLayout.setVisibility(View.GONE)
                    fragment.creditAmountText.setVisibility(View.GONE)
                    fragment.creditLabel.setVisibility(View.GONE)
                    taxValue = AppUtils.toDouble(fragment.checkout.getPaymentDue().getAmount())
                }

                // Recomputed here for every path. This is getLineItemsSubtotalPrice(), plus getShippingLine().getPrice() shipping unless
                // shipping is free, plus getTotalTax() tax unless getTaxesIncluded(). Missing getLineItemsSubtotalPrice() or getShippingLine() count as "0". For
                // example, getLineItemsSubtotalPrice()=50, shipping 5 and tax 4 give 59; with getTaxesIncluded() true it gives 55.
                val originalSubtotal = AppUtils.toDouble(
                    if (BelritoApplication.instance.checkout.getLineItemsSubtotalPrice() != null) {
                        BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount()
                    } else {
                        "0"
                    }
                ) +
                    AppUtils.toDouble(
                        if (BelritoApplication.instance.checkout.getShippingLine() != null &&
                            !BelritoApplication.instance.isFreeShipping()
                        ) {
                            BelritoApplication.instance.checkout.getShippingLine().getPrice().getAmount()
                        } else {
                            "0"
                        }
                    ) +
                    if (!BelritoApplication.instance.checkout.getTaxesIncluded()) {
                        AppUtils.toDouble(BelritoApplication.instance.checkout.getTotalTax().getAmount())
                    } else {
                        0.0
                    }

                // This block runs after the discount branches and overwrites the discount text and
                // visibility they set, so it decides the final state. If the pre-discount figure
                // equals the getPaymentDue() amount, nothing is shown as saved. Otherwise the difference, less
                // any credit, is shown as the discount. For example, a pre-discount figure of 59,
                // a getPaymentDue() amount of 45 and a credit of 4 give "-4"-free shape "-10".
                if (originalSubtotal == taxValue) {
                    // Only the original total is hidden here. The discount rows keep whatever the
                    // discount blocks set.
                    fragment.originalTotalText.setVisibility(View.INVISIBLE)
                } else {
                    // Equality above is exact on doubles, so any difference, however small, lands
                    // here. For example, a pre-discount sum of 59, an amount due of 45 and a
                    // credit of 4 give 59 - 45 - 4 = 10, shown as "-" followed by the formatted
                    // 10.
                    val savedAmount = originalSubtotal - taxValue - AppUtils.getCreditAmount()
                    fragment.discountText.setText(
                        "-" + AppUtils.formatPrice(savedAmount, fragment.checkout.getCurrencyCode().toString())
                    )
                    fragment.discountText.setVisibility(View.VISIBLE)
                    fragment.discountLabel.setVisibility(View.VISIBLE)
                    fragment.originalTotalText.setVisibility(View.VISIBLE)
                    fragment.originalTotalText.setText(
                        AppUtils.formatPrice(
                            originalSubtotal,
                            fragment.checkout.getCurrencyCode().toString()
                        )
                    )
                }

                // Unlike the sums above, this reads getLineItemsSubtotalPrice() without a null
                // check, so the checkout must have that price by this point.
                fragment.subtotalText.setText(
                    AppUtils.formatPrice(
                        BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount(),
                        BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getCurrencyCode().toString()
                    )
                )
                // The tax amount is written even when the tax row was hidden earlier, so the text
                // is ready if the row is shown again.
                fragment.taxText.setText(
                    AppUtils.formatPrice(
                        fragment.checkout.getTotalTax().getAmount(),
                        fragment.checkout.getCurrencyCode().toString()
                    )
                )
                // A negative getPaymentDue() amount is shown as 0 rather than as a negative total.
                fragment.totalText.setText(
                    AppUtils.formatPrice(
                        if (taxValue < 0.0) 0.0 else taxValue,
                        fragment.checkout.getCurrencyCode().toString()
                    )
                )
                // Loading is hidden only after every figure and visibility above has been set.
                fragment.loadingLayout.setVisibility(View.GONE)

                // The colour follows the final visibility of the original total. VISIBLE means a
                // higher pre-discount figure is on screen and the total turns base_dark_pink.
                // INVISIBLE or GONE uses color_26.
                if (fragment.originalTotalText.getVisibility() == View.VISIBLE) {
                    fragment.totalText.setTextColor(
                        fragment.getCurrentContext().getResources().getColor(R.color.base_dark_pink)
                    )
                } else {
                    fragment.totalText.setTextColor(
                        fragment.getCurrentContext().getResources().getColor(R.color.color_26)
                    )
                }

                // View.post queues the ReviewRunnable on the view's message queue, so it runs
                // after this run() has returned and the screen is filled.
                fragment.contentView.post(ReviewRunnable(fragment, 0))
            }
            else -> {
                // Reached only for kind 29, the CheckoutWebHolder constructor.
                val holder = target as CheckoutWebHolder
                // Loads a javascript: URL into the holder's web view, which clicks the element
                // with id continue_button on the current page. If no such element exists,
                // querySelector returns null and the script fails inside the page, not in this
                // code.
                holder.client.holder.host.webView.loadUrl(
                    "javascript:document.querySelector('#continue_button').click()"
                )
            }
        }
    }
}
