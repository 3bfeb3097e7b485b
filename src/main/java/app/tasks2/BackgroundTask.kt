/*
 * Packs the results of asynchronous calls into one Runnable and replays them against the screen,
 * adapter, callback or session that asked for them. Each secondary constructor picks a branch
 * number and stores the receiver, a success or choice flag and a payload. `run()` switches on that
 * number, casts the stored values back and carries out one outcome, such as refreshing a list,
 * showing a dialog, launching a product screen, or saving to Realm or preferences. Several
 * branches take their data from fixed slots of an `Array<Any?>` response, so callers must fill
 * those slots in the order each branch reads them.
 */
package app.tasks2

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.view.ScreenEndRunnable
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.Gson
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.CommonForgotPasswordActivity
import com.belrito.base.activity.CommonMultiStoreListActivity
import com.belrito.base.activity.CommonOrderNoteActivity
import com.belrito.base.activity.CustomizeProductDetailActivity
import com.belrito.base.adapter.CommonMultiStoreListAdapter
import com.belrito.base.adapter.LocalPickUpAdapter
import com.belrito.base.adapter.NotificationAdapter
import com.belrito.base.adapter.OrderDetailShopifyAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.adapter.ReviewListAdapter
import com.belrito.base.fragment.CommonNotificationFragment
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments
import com.belrito.base.model.AnalyticsEvent
import com.belrito.base.util.AppSession
import com.belrito.base.util.AppUtils
import com.belrito.base.util.StoreCache
import com.belrito.base.util.BelritoAlertDialogBuilder
import com.belrito.theme1.activity.Theme1ProductDetailActivity
import com.belrito.theme1.adapter.Theme1ItemListAdapter
import io.realm.Realm
import io.realm.RealmList
import io.swagger.client.ApiException
import io.swagger.client.model.InitialDataConfigDto
import io.swagger.client.model.MultiStoreDto
import io.swagger.client.model.ProductReview
import app.share.AlertButtonClickListener
import app.share.AlertDialogHelper
import app.share.BooleanCallback
import app.share.CatalogQueries
import app.share.ModelMapper
import app.share.SocialMediaTranslationCallback
import app.share.SocialMediaSaveRunnable
import app.share.TranslationHelper
import app.callbacks2.LangShopTranslationCallback
import app.callbacks2.ReviewDialogResultCallback
import app.callbacks2.ThreadCallback
import app.shopify.callbacks.CartSession
import app.shopify.callbacks.InitialDataCallback
import app.shopify.callbacks.InitialDataTask
import app.shopify.callbacks.OperationCallback
import app.shopify.callbacks.ShopifyRequests
import parsing.JsonItem
import com.belrito.R
import com.shopify.graphql.support.ID
import app.model.AppSettings
import model.Notification2
import model.Product
import model.ShowcaseDetail
import model.ShowcaseItem
import models.SocialMediaSettings
import models.StoreItem
import java.util.Locale

/**
 * One Runnable that serves many callers: each secondary constructor fixes `type` (0 to 24) and
 * packs its arguments into `target`, `flag` and `argument`, and `run()` casts them back by `type`.
 * `flag` is always the success or choice flag. `target` usually holds the receiver and `argument`
 * the payload, but types 7, 18 and 19 store the payload in `target` and the activity or callback
 * in `argument`. A `type` that does not match the stored values fails with a ClassCastException.
 */
class BackgroundTask private constructor(
    val type: Int,
    val target: Any?,
    val flag: Boolean,
    val argument: Any?
) : Runnable {

    /**
     * Branch 0: `enabled` decides whether the notification delegate is set or cleared, and
     * `taskCompletionSource` is completed when the work ends.
     */
    constructor(
        context: Context, enabled: Boolean,
        taskCompletionSource: TaskCompletionSource<Void?>
    ) : this(0, context, enabled, taskCompletionSource)

    /**
     * Branches 1 and 2 pass the flag and payload straight on to the basket activity and add no
     * logic of their own.
     */
    constructor(activity: CommonBasketActivity, code: String?, success: Boolean) :
            this(1, activity, success, code)

    constructor(activity: CommonBasketActivity, cartItems: ArrayList<*>?, success: Boolean) :
            this(2, activity, success, cartItems)

    constructor(
        activity: CommonChooseAdressActivity, success: Boolean,
        result: Array<Any?>?
    ) : this(3, activity, success, result)

    constructor(
        adapter: CommonChooseAdressActivity.AddressAdapter, success: Boolean,
        result: Array<Any?>?
    ) : this(4, adapter, success, result)

    constructor(
        callback: ReviewDialogResultCallback, dialog: AlertDialog,
        flag: Boolean
    ) : this(5, callback, flag, dialog)

    constructor(
        activity: CommonForgotPasswordActivity, success: Boolean,
        result: Array<Any?>?
    ) : this(6, activity, success, result)

    /**
     * The parameter order differs from the neighbouring constructors: the flag comes first and the
     * activity last, and the stored order is swapped as well (result in `target`, activity in
     * `argument`).
     */
    constructor(
        success: Boolean, result: Array<Any?>?,
        activity: CommonMultiStoreListActivity
    ) : this(7, result, success, activity)

    constructor(
        activity: CommonOrderNoteActivity, success: Boolean,
        result: Array<Any?>?
    ) : this(8, activity, success, result)

    /**
     * `success` feeds a countdown on `pendingRequestCount` in `run()`, so several of these tasks
     * can share one `callback`.
     */
    constructor(
        activity: CustomizeProductDetailActivity, success: Boolean,
        callback: BooleanCallback
    ) : this(9, activity, success, callback)

    /**
     * The dialog-confirmation constructors (types 10, 11, 17 and 24) all store the dialog as the
     * payload, because `run()` dismisses it before it acts on the choice.
     */
    constructor(
        holder: OrderDetailShopifyAdapter.OrderItemHolder, alertDialog: AlertDialog,
        yes: Boolean
    ) : this(10, holder, yes, alertDialog)

    constructor(
        holder: RecommendedProductsAdapter.RecommendedProductHolder, alertDialog: AlertDialog,
        yes: Boolean
    ) : this(11, holder, yes, alertDialog)

    constructor(
        reviewListAdapter: ReviewListAdapter, flag: Boolean,
        review: ProductReview
    ) : this(12, reviewListAdapter, flag, review)

    constructor(
        success: Boolean, fragment: CommonNotificationFragment,
        response: Array<Any?>?
    ) : this(13, fragment, success, response)

    constructor(
        fragment: CommonShippingFragment, success: Boolean,
        result: Array<Any?>?
    ) : this(14, fragment, success, result)

    constructor(
        callback: CommonShippingFragment.EmailSaveCallback, success: Boolean,
        response: Array<Any?>?
    ) : this(15, callback, success, response)

    constructor(
        fragment: LoyaltyLionFragment, success: Boolean,
        result: Array<Any?>?
    ) : this(16, fragment, success, result)

    constructor(
        holder: SearchRecentAndPopularFragments.SearchAdapter.ItemHolder,
        alertDialog: AlertDialog,
        flag: Boolean
    ) : this(
        17,
        holder,
        flag,
        alertDialog
    )

    /**
     * The checkout id is stored as `target` and the callback as `argument`. `run()` reads them in
     * that order.
     */
    constructor(
        success: Boolean, checkoutId: String?,
        callback: OperationCallback
    ) : this(18, checkoutId, success, callback)

    /**
     * Only the first entry of `showcaseMap` is used by `run()`. Its key must be a ShowcaseItem and
     * its value a RealmList of ShowcaseDetail.
     */
    constructor(success: Boolean, showcaseMap: HashMap<*, *>, callback: BooleanCallback) :
            this(19, showcaseMap, success, callback)

    constructor(
        cartSession: CartSession,
        success: Boolean,
        reviewSortResponse: Array<Any?>?
    ) : this(20, cartSession, success, reviewSortResponse)

    /**
     * Type 21 always refreshes the session. The string is only recorded when `success` is false.
     */
    constructor(cartSession: CartSession, success: Boolean, result: String?) :
            this(21, cartSession, success, result)

    constructor(
        initialDataCallback: InitialDataCallback, success: Boolean,
        initialDataResponse: InitialDataConfigDto?
    ) : this(22, initialDataCallback, success, initialDataResponse)

    constructor(activity: Theme1ProductDetailActivity, success: Boolean, products: Array<Any?>?) :
            this(23, activity, success, products)

    constructor(
        holder: Theme1ItemListAdapter.ItemListHolder, alertDialog: AlertDialog,
        flag: Boolean
    ) : this(24, holder, flag, alertDialog)

    /**
     * Dispatches on `type`. A value outside 0 to 24 matches no branch and the call returns without
     * doing anything. Each branch reads `target` and `argument` with the casts its constructor
     * implies.
     */
    override fun run() {
        when (type) {
            0 -> {
                val context = target as Context
                @Suppress("UNCHECKED_CAST")
                val taskCompletionSource = argument as TaskCompletionSource<Void?>
                try {
                    // The work only goes ahead when the caller's uid is the app's own. Otherwise
                    // only an error is logged, and the preference and delegate stay untouched.
                    if (Binder.getCallingUid() != context.applicationInfo.uid) {
                        Log.e(
                            "FirebaseMessaging",
                            "error configuring notification delegate for package " + context.packageName
                        )
                    } else {
                        val applicationContext = context.applicationContext
                        // The shared preferences come from the application context when one is
                        // available, and from the given context otherwise.
                        val editor = (applicationContext ?: context)
                            .getSharedPreferences("com.google.firebase.messaging", 0).edit()
                        editor.putBoolean("proxy_notification_initialized", true)
                        editor.apply()
                        val notificationManager =
                            context.getSystemService(NotificationManager::class.java)
                        // True sets the Play services package as the delegate. False clears the
                        // delegate only when that package currently holds it, so a delegate owned
                        // by anyone else is left alone.
                        if (flag) {
                            notificationManager.setNotificationDelegate("com.google.android.gms")
                        } else if ("com.google.android.gms" == notificationManager.notificationDelegate) {
                            notificationManager.setNotificationDelegate(null)
                        }
                    }
                } finally {
                    // In the `finally` block, so the task completes even when a step above throws.
                    // `trySetResult` does not fail if the task already finished.
                    taskCompletionSource.trySetResult(null)
                }
            }
            1 -> {
                val activity = target as CommonBasketActivity
                val code = argument as String?
                activity.applyDiscountCode(code, flag)
            }
            2 -> {
                val activity = target as CommonBasketActivity
                val cartItems = argument as ArrayList<*>?
                activity.updateItems(cartItems, flag)
            }
            3 -> {
                val activity = target as CommonChooseAdressActivity
                // Expected layout: `result[0]` is the list of pickup stores. On failure, or with
                // an empty array, this branch changes nothing.
                val result = argument as Array<*>?
                if (flag) {
                    // `result[0]` must be a List of StoreItem with at least one entry, because
                    // `stores[0]` becomes the default selection.
                    if (result?.isNotEmpty() == true) {
                        @Suppress("UNCHECKED_CAST")
                        val stores = result[0] as List<StoreItem>
                        val savedLocationId = AppUtils.getSelectedLocationId()
                        // Example: saved id "B" with stores [A, C] finds no match, so the
                        // selection is cleared and set to A. Saved id "C" finds a match and keeps
                        // the selection. With no saved id, A is selected directly.
                        if (!TextUtils.isEmpty(savedLocationId)) {
                            // The saved pickup location is reset when it is no longer offered
                            var needReload = true
                            for (storeItem in stores) {
                                if (storeItem.getId() == savedLocationId) {
                                    needReload = false
                                    break
                                }
                            }
                            if (needReload) {
                                AppUtils.clearSelectedLocation()
                                AppUtils.setSelectedLocation(stores[0])
                                if (null != activity.pickUpListRv && null != activity.pickUpListRv.adapter) {
                                    activity.pickUpListRv.adapter!!
                                        .notifyDataSetChanged()
                                }
                            }
                        } else {
                            AppUtils.setSelectedLocation(stores[0])
                            if (null != activity.pickUpListRv && null != activity.pickUpListRv.adapter) {
                                activity.pickUpListRv.adapter!!
                                    .notifyDataSetChanged()
                            }
                        }
                        // The adapter gets the new store list after the selection is settled, so
                        // the rows it draws reflect the store that was just chosen.
                        if (null != activity.pickUpListRv && null != activity.pickUpListRv.adapter) {
                            val adapter =
                                activity.pickUpListRv.adapter as LocalPickUpAdapter?
                            adapter!!.items = stores
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            4 -> {
                val adapter = target as CommonChooseAdressActivity.AddressAdapter
                val result = argument as Array<*>?
                if (flag && result != null) {
                    // Only a non-empty customer id leads to the per-customer tracking call below.
                    // A missing customer still sends the generic event.
                    val customer = CatalogQueries.getCustomer(Realm.getDefaultInstance())
                    var customerId = ""
                    if (customer != null && !TextUtils.isEmpty(customer.getId())) {
                        customerId =
                            AppUtils.extractId(customer.getId()).toString()
                    }
                    StoreCache.getInstance()
                    val appSession = AppSession.getInstance()
                    // Reuses the session's shared event object and overwrites its fields, clearing
                    // `detail` so that values from an earlier event are not sent again.
                    val event = appSession.event
                    val action = AnalyticsEvent.EventAction.ADDRESS_DELETED
                    event.action = action.toString()
                    event.category = AnalyticsEvent.EventCategory.CHECKOUT.toString()
                    event.platform = "ANDROID"
                    event.detail = null
                    appSession.sendEvent(event)
                    if (!TextUtils.isEmpty(
                            customerId
                        )
                    ) {
                        AppSession.getInstance().trackCustomer(
                            customerId,
                            action.toString()
                        )
                    }
                    // After a successful delete the address list is reloaded from the source
                    // rather than edited in place.
                    adapter.activity.loadAddresses()
                } else {
                    // On failure the next button and progress bar are restored so the user can try
                    // again.
                    adapter.activity.nextBtn.isEnabled = true
                    adapter.activity.progressBar.visibility = View.GONE
                    var errorMsg: String =
                        adapter.activity.getString(R.string.ann_error_has_occured)
                    if (null != result && result.isNotEmpty() && null != result[0]) {
                        // `toString()` is used here instead of a cast, so any object in the first
                        // slot becomes the message.
                        errorMsg = result[0].toString()
                    }
                    val alertDialogHelper =
                        AlertDialogHelper(adapter.activity)
                    alertDialogHelper.showMessage(
                        errorMsg, adapter
                            .activity.getString(R.string.button_title_ok)
                            .uppercase(Locale.getDefault()), null, false
                    )
                }
            }
            5 -> {
                // The confirming dialog is dismissed first whatever the flag is. The success or
                // error dialog then takes its place.
                val callback = target as ReviewDialogResultCallback
                (argument as AlertDialog).dismiss()
                if (flag) {
                    val alertDialogHelper =
                        AlertDialogHelper(callback.activity)
                    val message = callback.activity.getString(
                        R.string.write_review_alert_message_success
                    )
                    val positiveTitle =
                        callback.activity.getString(R.string.button_title_ok)
                            .uppercase(Locale.getDefault())
                    // Runs the ScreenEndRunnable built from the callback when the user taps OK on
                    // the success dialog, wrapped below in an AlertButtonClickListener.
                    val positiveClickListener = ScreenEndRunnable(callback)
                    alertDialogHelper.dialogBuilder =
                        BelritoAlertDialogBuilder(
                            alertDialogHelper.activity,
                            (BelritoApplication.instance.resources.getString(R.string.write_review_alert_title_success)).uppercase(Locale.getDefault()),
                            message,
                            null,
                            null,
                            R.drawable.order_success_icon,
                            -1
                        )
                    // The dialog is shown before it is styled, and the positive button is
                    // configured after that. All of this is done on the builder's own views.
                    alertDialogHelper.dialogBuilder.show()
                    AlertDialogHelper.styleDialog(
                        alertDialogHelper.dialogBuilder,
                        alertDialogHelper.activity
                    )
                    var positiveButtonText = positiveTitle
                    if (null == positiveButtonText) {
                        positiveButtonText =
                            (BelritoApplication.instance.resources.getString(R.string.button_title_ok)).uppercase(Locale.getDefault())
                    }
                    // The OK label, styling and click action are only applied when the builder
                    // exposes a positive button. Without one the dialog is shown with no button.
                    if (null != alertDialogHelper.dialogBuilder.getPositiveButton()) {
                        alertDialogHelper.dialogBuilder.getPositiveButton().visibility =
                            View.VISIBLE
                        alertDialogHelper.dialogBuilder.getPositiveButton().text =
                            positiveButtonText.uppercase(Locale.getDefault())
                        AlertDialogHelper.styleButton(
                            alertDialogHelper.activity,
                            alertDialogHelper.dialogBuilder.getPositiveButton()
                        )
                        alertDialogHelper.dialogBuilder.getPositiveButton()
                            .setOnClickListener(
                                AlertButtonClickListener(alertDialogHelper, positiveClickListener)
                            )
                    }
                } else {
                    val alertDialogHelper =
                        AlertDialogHelper(callback.activity)
                    alertDialogHelper.showMessage(
                        callback.activity.getString(R.string.ann_error_has_occured),
                        callback.activity.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                        null,
                        false
                    )
                }
            }
            6 -> {
                val activity = target as CommonForgotPasswordActivity
                val result = argument as Array<*>?
                if (flag) {
                    val alertDialogHelper =
                        AlertDialogHelper(activity)
                    // Tapping OK on the success dialog runs this runnable, built around the
                    // forgot-password activity.
                    val onOkAction = androidx.constraintlayout.helper.widget.RequestDoneRunnable(activity)
                    alertDialogHelper.dialogBuilder =
                        BelritoAlertDialogBuilder(
                            activity,
                            (BelritoApplication.instance.resources.getString(R.string.application_alert_message_thank_you)).uppercase(Locale.getDefault()),
                            BelritoApplication.instance.resources.getString(R.string.reset_password_alert_message_success),
                            null,
                            null,
                            R.drawable.order_success_icon,
                            -1
                        )
                    alertDialogHelper.dialogBuilder.show()
                    AlertDialogHelper.styleDialog(alertDialogHelper.dialogBuilder, alertDialogHelper.activity)
                    AlertDialogHelper.styleButton(
                        alertDialogHelper.activity,
                        alertDialogHelper.dialogBuilder.getPositiveButton()
                    )
                    alertDialogHelper.dialogBuilder.getPositiveButton().text =
                        BelritoApplication.instance.resources.getString(R.string.button_title_ok)
                            .uppercase(Locale.getDefault())
                    alertDialogHelper.dialogBuilder.getPositiveButton()
                        .setOnClickListener(
                            AlertButtonClickListener(
                                alertDialogHelper,
                                onOkAction
                            )
                        )
                    alertDialogHelper.dialogBuilder.getPositiveButton().visibility = View.VISIBLE
                } else {
                    val dialogMsg =
                        if (null != result && result.isNotEmpty()) result[0] as String? else activity
                            .getString(R.string.ann_error_has_occured)
                    val alertDialogHelper =
                        AlertDialogHelper(activity)
                    alertDialogHelper.showMessage(
                        dialogMsg, activity
                            .getString(R.string.button_title_ok).uppercase(Locale.getDefault()), null, false
                    )
                }
            }
            7 -> {
                // In this branch the payload sits in `target` and the activity in `argument`,
                // matching the swapped constructor.
                val info = target as Array<*>?
                val activity: CommonMultiStoreListActivity = argument as CommonMultiStoreListActivity
                // Only a successful, non-empty result touches the list. Failure leaves the current
                // stores and shows no message.
                if (flag) {
                    if (info?.isNotEmpty() == true) {
                        @Suppress("UNCHECKED_CAST")
                        val stores = info[0] as List<MultiStoreDto>
                        val adapter: CommonMultiStoreListAdapter = activity.adapter
                        adapter.list = stores
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            8 -> {
                val activity = target as CommonOrderNoteActivity
                val result = argument as Array<*>?
                activity.progressBar.visibility = View.GONE
                if (flag) {
                    // Success returns RESULT_OK to the caller and closes the screen without
                    // showing any dialog.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else {
                    var errorMsg = activity.getString(R.string.ann_error_has_occured)
                    if (null != result && result.isNotEmpty() && null != result[0]) {
                        // Unlike type 4, this is a hard cast, so the first slot must hold a String
                        // when it is not null.
                        errorMsg = result[0] as String
                    }
                    val alertDialogHelper = AlertDialogHelper(activity)
                    alertDialogHelper.showMessage(
                        errorMsg, activity
                            .getString(R.string.button_title_ok).uppercase(Locale.getDefault()), null, false
                    )
                }
            }
            9 -> {
                val activity: CustomizeProductDetailActivity = target as CustomizeProductDetailActivity
                val callback: BooleanCallback = argument as BooleanCallback
                if (flag) {
                    // Counts down the outstanding requests. Example: with a count of 3, the first
                    // two successes only decrement it, and the third reaches 0 and reports true.
                    --activity.pendingRequestCount
                    if (activity.pendingRequestCount < 1) {
                        callback.onComplete(true)
                    }
                } else {
                    // A failure reports false at once and does not decrement the count. Each
                    // failing request calls the callback separately.
                    callback.onComplete(false)
                }
            }
            10 -> {
                val holder = target as OrderDetailShopifyAdapter.OrderItemHolder
                (argument as AlertDialog).dismiss()
                if (flag) {
                    // The holder's single product id is sent both as `productId` and as a one-item
                    // `productIdList`, with position 0.
                    val intent =
                        Intent(holder.context, AppUtils.getActivityClass("productDetail", true))
                    intent.putExtra("productId", holder.productId)
                    intent.putExtra("productIdList", arrayOf<String?>(holder.productId))
                    intent.putExtra("position", 0)
                    holder.context.startActivity(intent)
                }
            }
            11 -> {
                val viewHolder = target as RecommendedProductsAdapter.RecommendedProductHolder
                (argument as AlertDialog).dismiss()
                if (flag) {
                    val intent =
                        Intent(viewHolder.adapter.context, AppUtils.getActivityClass("productDetail", true))
                    intent.putExtra(
                        "productIdList",
                        arrayOf(viewHolder.adapter.items!![viewHolder.adapterPosition].getId())
                    )
                    viewHolder.adapter.context.startActivity(intent)
                }
            }
            12 -> {
                val adapter = target as ReviewListAdapter
                val review = argument as ProductReview
                if (flag) {
                    // The flag picks the counter: true adds one like, false adds one dislike. The
                    // review object is changed locally and the whole list is redrawn.
                    review.setLikeCount(review.getLikeCount() + 1L)
                } else {
                    review.setDislikeCount(review.getDislikeCount() + 1L)
                }
                adapter.notifyDataSetChanged()
            }
            13 -> {
                val fragment = target as CommonNotificationFragment
                // Response layout: `[0]` is the current page as an Int, `[1]` the notifications as
                // a RealmList (may be null) and `[2]` the has-more Boolean.
                val response = argument as Array<*>?
                if (flag) {
                    if (fragment.firstLoad) {
                        val activity = fragment.activity
                        if (activity == null) {
                            // When the fragment is detached the adapter is set to null.
                            // `firstLoad` then stays true, so the next successful page builds the
                            // list again.
                            fragment.adapter = null
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            fragment.adapter = NotificationAdapter(
                                activity,
                                response!![1] as RealmList<Notification2>?,
                                false
                            )
                        }
                        val activity2 = fragment.activity
                        if (activity2 != null) {
                            fragment.notificationRecycler.layoutManager =
                                LinearLayoutManager(activity2)
                            fragment.notificationRecycler.adapter = fragment.adapter
                            fragment.firstLoad = false
                        }
                    } else if (fragment.adapter != null) {
                        @Suppress("UNCHECKED_CAST") val newItems = response!![1] as RealmList<Notification2>?
                        if (newItems != null) {
                            // New items are appended to the adapter's existing list. When that
                            // list is null nothing is added, and the range notification below is
                            // skipped as well.
                            fragment.adapter!!.items?.addAll(newItems)
                        }
                        // When `refreshAll` is set the whole list is redrawn. Otherwise only the
                        // appended range is announced, as worked out below.
                        if (fragment.adapter!!.refreshAll) {
                            fragment.adapter!!.notifyDataSetChanged()
                        } else if (newItems != null) {
                            val items = fragment.adapter!!.items
                            if (items != null) {
                                // Example: 20 items before and 10 new gives size 30 after the
                                // append, so rows 20 to 29 are announced as inserted.
                                fragment.adapter!!.notifyItemRangeInserted(
                                    items.size - newItems.size,
                                    newItems.size
                                )
                            }
                        }
                    }
                    // Paging state is updated after both the first-load and append paths. Clearing
                    // `isLoading` follows the list update.
                    fragment.currentPage = response!![0] as Int
                    fragment.isLoading = false
                    fragment.hasMore = response[2] as Boolean
                }
            }
            14 -> {
                val fragment: CommonShippingFragment = target as CommonShippingFragment
                val result = argument as Array<*>?
                if (flag) {
                    // The same selection rules as type 3 apply, but here the recycler's adapter is
                    // required to be non-null.
                    if (result?.isNotEmpty() == true) {
                        @Suppress("UNCHECKED_CAST")
                        val stores = result[0] as List<StoreItem>
                        val savedLocationId = AppUtils.getSelectedLocationId()
                        if (!TextUtils.isEmpty(savedLocationId)) {
                            // The saved pickup location is reset when it is no longer offered
                            var needReload = true
                            for (storeItem in stores) {
                                if (storeItem.getId() == savedLocationId) {
                                    needReload = false
                                    break
                                }
                            }
                            if (needReload) {
                                AppUtils.clearSelectedLocation()
                                AppUtils.setSelectedLocation(stores[0])
                                fragment.localPickupRecycler.adapter!!
                                    .notifyDataSetChanged()
                            }
                        } else {
                            AppUtils.setSelectedLocation(stores[0])
                            fragment.localPickupRecycler.adapter!!
                                .notifyDataSetChanged()
                        }
                        val adapter =
                            fragment.localPickupRecycler.adapter as LocalPickUpAdapter?
                        adapter!!.items = stores
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            15 -> {
                val callback = target as CommonShippingFragment.EmailSaveCallback
                val result = argument as Array<*>?
                if (flag) {
                    // Email saved successfully
                    val email = callback.fragment.emailInput.text.toString()
                    // The saved address is read from the input field, not from the response. It is
                    // stored under "email" before the web view reloads.
                    BelritoApplication.instance.sharedPreferences.edit().putString("email", email).apply()
                    callback.fragment.emailSaved = true
                    callback.fragment.webView.reload()
                } else {
                    var errorMessage: String? = callback.fragment
                        .getString(R.string.ann_error_has_occured)
                    if (result != null && result.isNotEmpty()) {
                        errorMessage = result[0] as String?
                    }
                    // On failure the message falls back to the default error. The OK button runs a
                    // UiUpdateRunnable built from the callback.
                    val alertDialogHelper = AlertDialogHelper(callback.fragment.getHostActivity())
                    alertDialogHelper.showMessage(
                        errorMessage,
                        callback.fragment
                            .getString(R.string.button_title_ok)
                            .uppercase(Locale.getDefault()),
                        androidx.appcompat.widget.UiUpdateRunnable(callback),
                        false
                    )
                }
            }
            16 -> {
                val fragment: LoyaltyLionFragment =
                    target as LoyaltyLionFragment
                val result: Array<*>? = argument as Array<*>?
                if (flag) {
                    val html: String = AppUtils.buildHtml(
                        result!![0] as String?
                    )
                    fragment.webView.loadDataWithBaseURL(
                        "https://" + CatalogQueries.getStore(Realm.getDefaultInstance()).getDomain(),
                        html,
                        "text/html; charset=utf-8",
                        "UTF-8",
                        null
                    )
                }
            }
            17 -> {
                val holder = target as SearchRecentAndPopularFragments.SearchAdapter.ItemHolder
                (argument as AlertDialog).dismiss()
                if (flag) {
                    val intent = Intent(
                        holder.parent.fragment.getHostActivity(),
                        AppUtils.getActivityClass("productDetail", true)
                    )
                    // The product comes from the holder's item data and must be a Product. Its id
                    // is sent as `productId` and as a one-item list, with position 0.
                    intent.putExtra("productId", (holder.item!!.data as Product).getId())
                    intent.putExtra(
                        "productIdList",
                        arrayOf((holder.item!!.data as Product).getId())
                    )
                    intent.putExtra("position", 0)
                    holder.parent.fragment.getHostActivity().startActivity(intent)
                }
            }
            18 -> {
                val checkoutId = target as String?
                val callback = argument as OperationCallback
                if (flag) {
                    // On success the customer token request takes over, and `callback` gets its
                    // result from that request. On failure the callback hears false right away.
                    ShopifyRequests.associateCustomerToken(checkoutId!!, callback)
                } else {
                    callback.onResult(false)
                }
            }
            19 -> {
                val showcaseMap = target as HashMap<*, *>
                val callback = argument as BooleanCallback
                if (flag) {
                    val realm = Realm.getDefaultInstance()
                    var saved = false
                    try {
                        // An open transaction is committed before a new one is started, because
                        // Realm does not allow `beginTransaction` inside an open transaction.
                        if (realm.isInTransaction()) realm.commitTransaction()
                        realm.beginTransaction()
                        val entry: Map.Entry<*, *> =
                            showcaseMap.entries.iterator().next() as Map.Entry<*, *>
                        val showcaseDetails = RealmList<ShowcaseDetail?>()
                        @Suppress("UNCHECKED_CAST")
                        for (detail in entry.value as RealmList<ShowcaseDetail?>) {
                            // Each detail passes through `realm.copyToRealmOrUpdate` and the returned object is what
                            // gets attached to the item, not the original instance.
                            showcaseDetails.add(realm.copyToRealmOrUpdate(detail) as ShowcaseDetail?)
                        }
                        val showcaseItem =
                            entry.key as ShowcaseItem?
                        showcaseItem!!.setDetails(showcaseDetails)
                        // The item is stored after its details are replaced with the managed
                        // copies, so it refers to the stored detail rows.
                        realm.copyToRealmOrUpdate(showcaseItem)
                        realm.commitTransaction()
                        saved = true
                    } catch (e: Exception) {
                        // Any failure rolls back an open transaction and logs the map. The save is
                        // then reported as not done.
                        if (realm.isInTransaction()) realm.cancelTransaction()
                        Log.e("showcaseTest", "updateShowcaseItem $showcaseMap")
                    }
                    realm.close()
                    // Reached whether or not the block above threw: the callback hears whether the
                    // item was saved.
                    callback.onComplete(saved)
                } else {
                    callback.onComplete(false)
                }
            }
            20 -> {
                val cartSession = target as CartSession
                // On success `reviewSortResponse[0]` holds the sort options. On failure `[0]`
                // holds an ApiException (may be null) and `[1]` an Int.
                val reviewSortResponse = argument as Array<*>?
                if (flag) {
                    // `reviewSortResponse[0]` is kept twice: as a list on the application and as JSON
                    // under "reviewSortJson" in preferences.
                    BelritoApplication.instance.reviewSortOptions =
                        reviewSortResponse!![0] as ArrayList<*>?
                    val gson: Gson = cartSession.getGson()
                    val reviewSort: String = gson.toJson(reviewSortResponse[0])
                    cartSession.preferences
                        .edit().putString("reviewSortJson", reviewSort).apply()
                    // The pending entry is removed before `onRequestCompleted()` runs.
                    cartSession.pendingRequests.remove("reviewSort")
                    cartSession.onRequestCompleted()
                } else {
                    // When a "reviewSort" preference exists, the fetch is retried. Otherwise the
                    // exception, the Int from slot 1 and the number 2 are posted to the main
                    // thread in an InitialDataTask.
                    if (cartSession.hasPreference("reviewSort")) {
                        cartSession.fetchReviewSort()
                    } else {
                        val exception: ApiException? =
                            reviewSortResponse!![0] as ApiException?
                        Handler(Looper.getMainLooper()).post(
                            InitialDataTask(
                                cartSession,
                                exception,
                                reviewSortResponse[1] as Int,
                                2
                            )
                        )
                    }
                }
            }
            21 -> {
                val cartSession = target as CartSession
                val result = argument as String?
                if (!flag) {
                    // The failure message is recorded only when the call failed.
                    // `refreshSession()` below runs on both outcomes.
                    AppSettings.markFailed(result)
                }
                cartSession.refreshSession()
            }
            22 -> {
                val initialDataCallback = target as InitialDataCallback
                val initialDataResponse = argument as InitialDataConfigDto?
                if (flag) {
                    // The app config is replaced before any social media work. When social media
                    // is present, the load is completed later by the translation or save path
                    // instead of here.
                    BelritoApplication.instance.appConfig =
                        initialDataResponse!!.getConfig()
                    if (initialDataResponse.getSocialMedia() != null) {
                        val socialMedia = initialDataResponse.getSocialMedia()
                        // Builds one settings record with id 1. The primary and secondary channels
                        // are mapped with 1 and 2 respectively.
                        val item = SocialMediaSettings()
                        item.id = 1
                        // A channel whose type is null or "APPLE_BUSINESS" is skipped, which
                        // leaves that channel unset on `item`.
                        if (socialMedia.getPrimary() != null && socialMedia.getPrimary().getType() != null
                            && !socialMedia.getPrimary().getType().equals("APPLE_BUSINESS")
                        ) {
                            item.primaryChannel = ModelMapper.toSocialChannel(socialMedia.getPrimary(), 1)
                        }
                        if (socialMedia.getSecondary() != null && socialMedia.getSecondary().getType() != null
                            && !socialMedia.getSecondary().getType().toString().equals("APPLE_BUSINESS")
                        ) {
                            item.secondaryChannel = ModelMapper.toSocialChannel(socialMedia.getSecondary(), 2)
                        }
                        Realm.getDefaultInstance()
                        val threadCallback = ThreadCallback(initialDataCallback)
                        try {
                            // Regional language off: the record is saved by a posted runnable. On:
                            // the LangShop service is tried first, then the generic translation
                            // service, and with neither enabled `translationCallback` is told
                            // false straight away.
                            if (AppSettings.isRegionalLanguageEnabled()) {
                                val translationCallback =
                                    SocialMediaTranslationCallback(threadCallback, item)
                                if (AppSettings.isLangShopEnabled()) {
                                    val list: ArrayList<JsonItem> = TranslationHelper.collectTexts(item)
                                    TranslationHelper.requestLangShopTranslation(
                                        "https://api.langshop.app/translate",
                                        list,
                                        LangShopTranslationCallback(list, item, translationCallback)
                                    )
                                } else if (AppSettings.isTranslationEnabled()) {
                                    val list: ArrayList<JsonItem> = TranslationHelper.collectTexts(item)
                                    TranslationHelper.requestTranslation(
                                        TranslationHelper.getTranslationUrl(),
                                        list,
                                        LangShopTranslationCallback(list, item, translationCallback)
                                    )
                                } else translationCallback.onComplete(false)
                            } else {
                                val saveRunnable = SocialMediaSaveRunnable(item, threadCallback)
                                // `Handler()` without arguments binds to the current thread's
                                // looper, so the save runs later on this same thread.
                                val mainHandler = Handler()
                                mainHandler.post(saveRunnable)
                            }
                        } catch (e: Exception) {
                            // Only exceptions thrown while starting the translation or save land
                            // here. They report failure to `threadCallback` with a null result.
                            threadCallback.onResult(false, null)
                            e.printStackTrace()
                        }
                    } else {
                        // With no social media block there is nothing to translate or save, so the
                        // session is told at once that the initial data has loaded.
                        CartSession.notifyInitialDataLoaded(initialDataCallback.session)
                    }
                } else {
                    // Failure is reported with a new, empty Exception and 0, not with the original
                    // error.
                    CartSession.notifyInitialDataFailed(initialDataCallback.session, Exception(), 0)
                }
            }
            23 -> {
                val activity = target as Theme1ProductDetailActivity
                val products = argument as Array<*>?
                if (flag) {
                    @Suppress("UNCHECKED_CAST")
                    if ((products!![0] as RealmList<Product?>).size != 0) {
                        activity.recommendedTitle.visibility = View.VISIBLE
                        activity.relatedProductsRecycler.visibility = View.VISIBLE
                        activity.noRecommendedView.visibility = View.GONE
                        val productList = ArrayList<Product?>()
                        @Suppress("UNCHECKED_CAST")
                        productList.addAll((products[0] as RealmList<Product?>?)!!)
                        val adapter = activity.relatedAdapter
                        // Checks the items already in the adapter, before the new ones are added.
                        // If any has no cached copy in Realm, `hasUncachedProducts` is set and the
                        // scan stops.
                        for (product in adapter.items) {
                            val queryProduct = CatalogQueries.getProduct(
                                Realm.getDefaultInstance(),
                                product.getId()
                            )
                            if (queryProduct == null) {
                                adapter.hasUncachedProducts = true
                                break
                            }
                        }
                        @Suppress("UNCHECKED_CAST")
                        adapter.items.addAll(productList as ArrayList<Product>)
                        adapter.notifyDataSetChanged()
                    } else {
                        activity.findViewById<View>(R.id.recommendedLy).visibility = View.GONE
                    }
                } else {
                    activity.findViewById<View>(R.id.recommendedLy).visibility = View.GONE
                }
            }
            24 -> {
                val holder: Theme1ItemListAdapter.ItemListHolder = target as Theme1ItemListAdapter.ItemListHolder
                (argument as AlertDialog).dismiss()
                if (flag) {
                    // The selection is tracked with the adapter's list type before the detail
                    // screen opens. Only `productId` and position 0 are sent, with no id list.
                    AppSession.getInstance().trackProductSelected(
                        holder.adapter.listType,
                        holder.product
                    )
                    val intent = Intent(
                        holder.adapter.context,
                        AppUtils.getActivityClass("productDetail", true)
                    )
                    intent.putExtra("productId", holder.product.getId())
                    intent.putExtra("position", 0)
                    holder.adapter.context.startActivity(intent)
                }
            }
        }
    }
}
