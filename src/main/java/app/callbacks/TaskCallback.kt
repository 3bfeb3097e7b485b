/*
 * Bundles many unrelated callbacks into one class. Each constructor records a numeric type plus
 * the two objects it was given, and each interface method casts target and argument back to the
 * types its constructor stored. Methods that branch on type send every code not matched earlier to
 * their else branch, so each instance must be handed only to the method its constructor was meant
 * for. Results are mostly passed on rather than computed here: to the UI thread through
 * runOnUiThread or a main-looper Handler, to the owning SDK objects, or back as Task
 * continuations.
 */
package app.callbacks

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.util.SparseArray
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.facebook.FacebookException
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginManager
import com.facebook.login.`LoginManager$AndroidxActivityResultRegistryOwnerStartActivityDelegate$startActivityForResult$LauncherHolder`
import com.facebook.share.model.SharePhoto
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.b0_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.firebase.messaging.EnhancedIntentService
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonFiltersActivity
import com.belrito.base.activity.CommonSearchFilterActivity
import com.belrito.base.activity.CustomizeProductDetailActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.adapter.OrderDetailShopifyAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.fragment.CommonPageFragment
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.util.StoreCache
import com.facebook.internal.NativeAppCallAttachmentStore
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.Utility
import app.shopify.callbacks.OperationCallback
import app.callbacks2.BasketRecreateTask
import app.callbacks2.FilterApplyTask
import app.listeners2.DispatchTask
import app.listeners2.ReviewTaskRunnable
import app.listeners2.ReviewUpdateRunnable
import app.share.AlertDialogHelper
import app.share.BooleanCallback
import app.share.ResultCallback
import app.share.PageLoadListener
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.CallbackManager
import com.facebook.UserSettingsManager
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.ml.Model
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.PlaybackInfo
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.firebase.messaging.FcmBroadcastProcessor
import app.tasks2.BackgroundTask
import com.google.firebase.messaging.RequestDeduplicator
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import app.continuations.Continuations
import com.belrito.R
import java.io.File
import java.util.Objects
import java.util.UUID
import java.util.concurrent.Executor
import org.json.JSONException
import org.json.JSONObject
import com.facebook.appevents.codeless.ViewIndexingTrigger

/**
 * Shared callback whose behaviour is chosen by [type], which is set by the constructor that created it.
 */
class TaskCallback : ViewIndexingTrigger.OnShakeListener, FileDownloadTask.Callback, Utility.Mapper<SharePhoto, JSONObject?>,
    ActivityResultCallback<Any?>, SynchronizationGuard.CriticalSection<Any?>, FeatureManager.Callback, ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>, OnCompleteListener<Any?>, Continuation<Any?, Any?>, BooleanCallback,
    PageLoadListener, ResultCallback, OperationCallback {
    /**
     * Fixed per constructor, from 0 to 29; for example the (CommonFiltersActivity,
     * BooleanCallback) constructor stores 21, which sends onPageLoaded into its main-looper
     * branch.
     */
    @JvmField
    val type: Int
    /**
     * target holds the first constructor argument and argument the second; both are typed Any? and
     * are cast back at use, so their real types are known only from type.
     */
    @JvmField
    val target: Any?
    @JvmField
    val argument: Any?

    override fun onResult(reviewAdded: Boolean, errors: Array<Any?>?) {
        // Type 27 posts a DispatchTask for the page handle and requires the fragment to be
        // attached, since its activity is read with !!.
        when (type) {
            27 -> {
                val fragment = target as CommonPageFragment
                val handle = argument as String
                fragment.activity!!.runOnUiThread(DispatchTask(fragment, handle))
            }
            else -> {
                // Every other type is handled as 28, and each post below is skipped when the
                // fragment has no activity.
                val fragment = target as CommonReviewFragment
                val reviewId = argument as String
                if (fragment.activity != null) {
                    // ReviewTaskRunnable is posted first whatever the outcome; after it comes
                    // either ReviewUpdateRunnable with the review id when reviewAdded is true, or
                    // the errors are handed to ReviewResultPoster.
                    fragment.activity!!.runOnUiThread(ReviewTaskRunnable(fragment, 0))
                }
                if (reviewAdded) {
                    if (fragment.activity != null) {
                        fragment.activity!!.runOnUiThread(ReviewUpdateRunnable(fragment, reviewId, 1))
                    }
                } else if (fragment.activity != null) {
                    androidx.core.view.inputmethod.ReviewResultPoster.post(fragment, errors, 3, fragment.activity)
                }
            }
        }
    }

    /**
     * Type 1: model and file are stored before the completion runs so that it sees both; a null
     * completion just leaves the values stored.
     */
    override fun onComplete(file: File) {
        // Expects the type-1 constructor; any other target or argument type makes these casts
        // throw.
        val slave = target as ModelManager.TaskHandler
        val model = argument as Model
        slave.model = model
        slave.ruleFile = file
        val completion = slave.onPostExecute
        if (completion != null) {
            completion.run()
        }
    }

    override fun onComplete(success: Boolean) {
        // The first two branches report the outcome on the activity's UI thread, while the last
        // acts directly on the calling thread.
        when (type) {
            20 -> {
                val activity = target as CommonBasketActivity
                val args = argument as Array<Any?>
                activity.runOnUiThread(BasketRecreateTask(activity, success, args, 1))
            }
            23 -> {
                val activity = target as CustomizeProductDetailActivity
                val callback = argument as BooleanCallback
                activity.runOnUiThread(BackgroundTask(activity, success, callback))
            }
            else -> {
                // Every type other than 20 and 23 is handled as 24: on success the stored products
                // are shown; otherwise an alert is shown with the generic error text and an OK
                // button, and a UiUpdateRunnable bound to the same activity is passed as its
                // action.
                val productsCallback = target as CustomizeProductDetailActivity.ProductsCallback
                val products = argument as ArrayList<*>
                if (success) {
                    val activity: CustomizeProductDetailActivity = productsCallback.activity
                    activity.showProducts(products, 0)
                } else {
                    val activity: Activity = productsCallback.activity
                    val dialogHelper = AlertDialogHelper(activity)
                    val message = activity.getString(R.string.ann_error_has_occured)
                    val buttonTitle = productsCallback.activity.getString(R.string.button_title_ok)
                    val owner: CustomizeProductDetailActivity = productsCallback.activity
                    dialogHelper.showAlert(message, buttonTitle, androidx.appcompat.widget.UiUpdateRunnable(owner), false)
                }
            }
        }
    }

    /**
     * Used with the type-0 constructor; settings may be null, in which case codeless events count
     * as disabled and nothing is scheduled.
     */
    fun activateApp() {
        val settings = target as FetchedAppSettings?
        val appId = argument as String
        // Same crash guard that AppEventTracker uses, so this method does nothing while that
        // object is marked crashing.
        if (!CrashShieldHandler.isObjectCrashing(AppEventTracker::class.java)) {
            try {
                var enabled: Boolean
                var allowed = false
                if (settings != null && settings.codelessEventsEnabled) {
                    enabled = true
                } else {
                    enabled = false
                }

                // If UserSettingsManager is blocked or fails to initialize, allowed stays false and
                // nothing is scheduled.
                if (!CrashShieldHandler.isObjectCrashing(UserSettingsManager::class.java)) {
                    try {
                        UserSettingsManager.initializeIfNotInitialized()
                        allowed = UserSettingsManager.codelessSetupEnabled.getValue()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, UserSettingsManager::class.java)
                    }
                }
                // Scheduling needs both the fetched settings flag and the user setting; e.g.
                // codelessEventsEnabled true with codelessSetupEnabled false leaves tracking
                // unscheduled, and repeated true/true calls are absorbed by the isActive check in
                // scheduleTracking.
                if (enabled && allowed) {
                    AppEventTracker.scheduleTracking(appId)
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, AppEventTracker::class.java)
            }
        }
    }

    /**
     * Implements the ListenerSet iteration-finished event for the type-9 constructor.
     */
    override fun invoke(eventListener: Any?, flags: FlagSet) {
        val collector = target as com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
        val player = argument as Player
        val listener = eventListener as AnalyticsListener
        val eventTimes: SparseArray<AnalyticsListener.EventTime> = collector.eventTimes
        // Collect the event time of every reported flag before notifying the listener.
        val events = SparseArray<AnalyticsListener.EventTime>(flags.size())
        for (index in 0 until flags.size()) {
            val flag = flags.get(index)
            val eventTime = eventTimes.get(flag)
            // Every flag in the set must already have a time in collector.eventTimes, otherwise
            // requireNonNull throws NullPointerException; e.g. flags {3, 7} need entries for both
            // 3 and 7.
            Objects.requireNonNull(eventTime)
            events.append(flag, eventTime)
        }
        listener.onEvents()
    }

    /**
     * Runs as a SynchronizationGuard critical section; both branches write through the uploader's
     * stores and return null because there is no result to hand back.
     */
    override fun execute(): Any? {
        when (type) {
            5 -> {
                val uploader = target as Uploader
                val sentEvents = argument as Iterable<*>
                uploader.eventStore.recordSuccess(sentEvents)
                return null
            }
            else -> {
                // Every type other than 5 is handled as 6: each map entry becomes one
                // dropped-event record with reason INVALID_PAYLOD, e.g. an entry "a" to 4 records
                // count 4 for key "a"; keys must be String and values Int or the casts throw.
                val uploader = target as Uploader
                val droppedCounts = argument as Map<*, *>
                Objects.requireNonNull(uploader)
                for (entry in droppedCounts.entries) {
                    uploader.clientHealthMetricsCounter.recordLogEventDropped(
                        entry.value as Int, LogEventDropped.Reason.INVALID_PAYLOD,
                        entry.key as String
                    )
                }
                return null
            }
        }
    }

    override fun onResult(flag: Boolean) {
        // Both types hand the dismissal to the UI thread of the host activity, so the holder's
        // context must be a BelritoBaseActivity.
        when (type) {
            25 -> {
                val holder = target as OrderDetailShopifyAdapter.OrderItemHolder
                val dialog = argument as AlertDialog
                (holder.context as BelritoBaseActivity).runOnUiThread(BackgroundTask(holder, dialog, flag))
            }
            else -> {
                // Every type other than 25 is handled as 26, whose host activity is reached
                // through the holder's adapter rather than the holder itself.
                val holder = target as RecommendedProductsAdapter.RecommendedProductHolder
                val dialog = argument as AlertDialog
                (holder.adapter.context as BelritoBaseActivity).runOnUiThread(BackgroundTask(holder, dialog, flag))
            }
        }
    }

    /**
     * Neither branch uses the incoming pageSize; type 22 replaces it with the product count.
     */
    override fun onPageLoaded(products: List<*>?, cursor: String?, pageSize: Int?, hasNextPage: Boolean?, filters: List<*>?, totalResults: Int) {
        when (type) {
            21 -> {
                val activity = target as CommonFiltersActivity
                val callback = argument as BooleanCallback
                Objects.requireNonNull(activity)
                // A Handler on the main looper queues FilterApplyTask, so it runs later on the
                // main thread even when this method is already called there.
                Handler(Looper.getMainLooper()).post(
                    FilterApplyTask(activity, products, filters, totalResults, cursor, hasNextPage, callback)
                )
            }
            else -> {
                // Every type other than 21 is handled as 22. The product count (0 for null) is
                // cached under the activity's search key and passed as pageSize to the wrapped
                // listener, and after that the item-count label shows totalResults; e.g. 12
                // products with totalResults 40 caches 12, forwards 12 and shows "40" followed by
                // the items string.
                val activity = target as CommonSearchFilterActivity
                val listener = argument as PageLoadListener
                Objects.requireNonNull(activity)
                StoreCache.getInstance().setResultCount(activity.searchKey, if (products != null) products.size else 0)
                listener.onPageLoaded(products, cursor, if (products != null) products.size else 0, hasNextPage, filters, totalResults)
                activity.itemCountText.setText(totalResults.toString() + " " + activity.getString(R.string.search_filter_text_items))
            }
        }
    }

    /**
     * Used with the type-4 constructor to turn one photo into its JSON entry while collecting its
     * attachment in the shared list.
     */
    override fun apply(photo: SharePhoto): JSONObject? {
        val callId = target as UUID
        val attachments = argument as ArrayList<NativeAppCallAttachmentStore.Attachment>
        val bitmap = photo.bitmap
        val imageUrl = photo.imageUrl
        var json: JSONObject? = null
        val attachment: NativeAppCallAttachmentStore.Attachment?
        if (bitmap != null) {
            attachment = NativeAppCallAttachmentStore.Attachment(callId, bitmap, null)
        } else if (imageUrl != null) {
            attachment = NativeAppCallAttachmentStore.Attachment(callId, null, imageUrl)
        } else {
            attachment = null
        }

        if (attachment != null) {
            attachments.add(attachment)
            json = JSONObject()
            try {
                json.put("url", attachment.attachmentUrl)
                // user_generated is written only when the photo is flagged; otherwise the key is
                // left out.
                if (photo.userGenerated) {
                    json.put("user_generated", true)
                }
            } catch (e: JSONException) {
                // The JSONException is rethrown as FacebookException, and the attachment has
                // already been added to the list by then.
                throw FacebookException("Unable to attach images", e)
            }
        }
        return json
    }

    /**
     * ListenerSet event for types 7, 8 and 10 through 16. Type 7 passes the snapshot's track
     * groups and the stored selections. The others call AnalyticsListener methods chosen by type,
     * with 16 and any unlisted code falling to the final branch.
     */
    override fun invoke(listener: Any?) {
        when (type) {
            7 -> {
                val snapshot = target as PlaybackInfo
                val selections = argument as TrackSelectionArray
                val playerListener = listener as Player.Listener
                playerListener.onTracksChanged(snapshot.trackGroups, selections)
            }
            8 -> (listener as AnalyticsListener).f0()
            10 -> (listener as AnalyticsListener).J()
            // Type 11 makes two calls, n0 first and r second.
            11 -> {
                val analyticsListener = listener as AnalyticsListener
                analyticsListener.n0()
                analyticsListener.r()
            }
            12 -> (listener as AnalyticsListener).i()
            13 -> (listener as AnalyticsListener).o0()
            14 -> (listener as AnalyticsListener).I()
            15 -> (listener as AnalyticsListener).P()
            else -> (listener as AnalyticsListener).H()
        }
    }

    /**
     * Used with the type-3 constructor; the result must be a Pair of a Number result code and a
     * nullable Intent.
     */
    override fun onActivityResult(result: Any?) {
        val delegate = target as LoginManager.AndroidxActivityResultRegistryOwnerStartActivityDelegate
        val launcherHolder = argument as `LoginManager$AndroidxActivityResultRegistryOwnerStartActivityDelegate$startActivityForResult$LauncherHolder`
        val pair = result as Pair<*, *>
        val callbackManager: CallbackManager = delegate.callbackManager
        // The request code is always the Login offset, not one taken from the result.
        val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
        callbackManager.onActivityResult(requestCode, (pair.first as Number).toInt(), pair.second as Intent?)
        val launcher: ActivityResultLauncher<Intent>? = launcherHolder.launcher
        // The launcher is unregistered and the holder cleared after one result, so each launcher
        // delivers a single result.
        if (launcher != null) {
            launcher.unregister()
        }
        launcherHolder.launcher = null
    }

    /**
     * Continuation for types 18 and 19; both return a Task, either the incoming one or a newly
     * chained one.
     */
    override fun then(task: Task<Any?>): Any? {
        when (type) {
            18 -> {
                val context = target as Context
                val intent = argument as Intent
                // On Android O or later, a task result of 402 switches to binding the messaging
                // service, with an executor that runs the continuation inline on the completing
                // thread. Otherwise, or below O, the same task is passed through. On O and later
                // the result must be a non-null Int for the cast to succeed.
                return if (PlatformVersion.isAtLeastO() && (task.result as Int) == 402)
                    FcmBroadcastProcessor.bindToMessagingService(context, intent).continueWith(Executor { it.run() }, Continuations.BIND_RESULT)
                else task
            }
            else -> {
                // Every type other than 18 is handled as 19.
                val deduplicator = target as RequestDeduplicator
                val key = argument as String
                // The pending entry is removed while holding the deduplicator's monitor, so it
                // does not interleave with other code that locks the same object; the finished
                // task is returned unchanged.
                synchronized(deduplicator) {
                    deduplicator.getTokenRequests.remove(key)
                    return task
                }
            }
        }
    }

    /**
     * Constructors only store their pair, and the code written to type decides which method branch
     * reads it back.
     */
    constructor(context: Context, intent: Intent) {
        type = 18
        target = context
        argument = intent
    }

    constructor(handler: GetTokenLoginMethodHandler, request: LoginClient.Request) {
        type = 2
        target = handler
        argument = request
    }

    constructor(
        delegate: LoginManager.AndroidxActivityResultRegistryOwnerStartActivityDelegate,
        launcherHolder: `LoginManager$AndroidxActivityResultRegistryOwnerStartActivityDelegate$startActivityForResult$LauncherHolder`
    ) {
        type = 3
        target = delegate
        argument = launcherHolder
    }

    /**
     * The EventTime constructors, with codes 8 and 10 through 16, all feed invoke(listener), which
     * picks the listener method from the code alone.
     */
    constructor(eventTime: AnalyticsListener.EventTime, mediaMetadata: MediaMetadata) {
        type = 13
        target = eventTime
        argument = mediaMetadata
    }

    constructor(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        type = 10
        target = eventTime
        argument = error
    }

    constructor(eventTime: AnalyticsListener.EventTime, commands: Player.Commands) {
        type = 15
        target = eventTime
        argument = commands
    }

    constructor(eventTime: AnalyticsListener.EventTime, value: b0_2) {
        type = 12
        target = eventTime
        argument = value
    }

    constructor(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
        type = 8
        target = eventTime
        argument = metadata
    }

    constructor(eventTime: AnalyticsListener.EventTime, value: com.google.android.exoplayer2.PlaybackParameters) {
        type = 14
        target = eventTime
        argument = value
    }

    constructor(eventTime: AnalyticsListener.EventTime, eventData: MediaLoadData) {
        type = 16
        target = eventTime
        argument = eventData
    }

    constructor(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
        type = 11
        target = eventTime
        argument = videoSize
    }

    /**
     * Paired with invoke(eventListener, flags).
     */
    constructor(collector: com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector, player: Player) {
        type = 9
        target = collector
        argument = player
    }

    /**
     * Paired with onComplete(task).
     */
    constructor(service: EnhancedIntentService, intent: Intent) {
        type = 17
        target = service
        argument = intent
    }

    constructor(activity: CommonBasketActivity, args: Array<Any?>) {
        type = 20
        target = activity
        argument = args
    }

    constructor(activity: CommonFiltersActivity, callback: BooleanCallback) {
        type = 21
        target = activity
        argument = callback
    }

    constructor(activity: CommonSearchFilterActivity, listener: PageLoadListener) {
        type = 22
        target = activity
        argument = listener
    }

    constructor(productsCallback: CustomizeProductDetailActivity.ProductsCallback, products: ArrayList<*>) {
        type = 24
        target = productsCallback
        argument = products
    }

    constructor(activity: CustomizeProductDetailActivity, callback: BooleanCallback) {
        type = 23
        target = activity
        argument = callback
    }

    constructor(holder: OrderDetailShopifyAdapter.OrderItemHolder, dialog: AlertDialog) {
        type = 25
        target = holder
        argument = dialog
    }

    constructor(holder: RecommendedProductsAdapter.RecommendedProductHolder, dialog: AlertDialog) {
        type = 26
        target = holder
        argument = dialog
    }

    constructor(fragment: CommonPageFragment, handle: String) {
        type = 27
        target = fragment
        argument = handle
    }

    constructor(fragment: CommonReviewFragment, reviewId: String) {
        type = 28
        target = fragment
        argument = reviewId
    }

    constructor(fragment: CommonShippingFragment, placesClient: PlacesClient) {
        type = 29
        target = fragment
        argument = placesClient
    }

    /**
     * A null settings object is accepted and makes activateApp skip scheduling.
     */
    constructor(settings: FetchedAppSettings?, appId: String) {
        type = 0
        target = settings
        argument = appId
    }

    constructor(uploader: Uploader, sentEvents: Iterable<*>) {
        type = 5
        target = uploader
        argument = sentEvents
    }

    constructor(uploader: Uploader, droppedCounts: Map<*, *>) {
        type = 6
        target = uploader
        argument = droppedCounts
    }

    /**
     * The attachments list is shared: apply appends to it on each call, so one instance gathers
     * the attachments of every photo it maps.
     */
    constructor(callId: UUID, attachments: ArrayList<*>) {
        type = 4
        target = callId
        argument = attachments
    }

    constructor(snapshot: PlaybackInfo, selections: TrackSelectionArray) {
        type = 7
        target = snapshot
        argument = selections
    }

    constructor(deduplicator: RequestDeduplicator, key: String) {
        type = 19
        target = deduplicator
        argument = key
    }

    /**
     * Paired with onComplete(file), which stores the model and rule file on the handler.
     */
    constructor(slave: ModelManager.TaskHandler, model: Model) {
        type = 1
        target = slave
        argument = model
    }

    /**
     * Used with the type-17 constructor; target and argument must be the service and the intent or
     * the casts throw.
     */
    override fun onComplete(task: Task<Any?>) {
        EnhancedIntentService.a(target as EnhancedIntentService, argument as Intent, task)
    }
}
