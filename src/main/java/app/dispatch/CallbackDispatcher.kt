/*
 * Implements many callback interfaces, from ExoPlayer, Firebase, Volley, Realm, Shopify's GraphQL
 * builder, a SQLite event store and app callbacks, in one object that forwards each call to the
 * wrapped target. The public constructors pair each target type with a numeric kind. Methods that
 * serve more than one target type branch on that kind, and the rest cast target directly. Results
 * are either posted to the UI or main thread, passed on to a query client, used to move a web view
 * or animate its bar, or written as raw argument text into a Shopify mutation builder. No state is
 * held beyond the immutable kind and target, and a method called on a dispatcher whose target has
 * another type fails its cast with ClassCastException.
 */
package app.dispatch

import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import app.audio.DispatchRunnable
import app.loading.LoadCallback
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import app.filter.listeners.FilterCategoriesUpdater
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Query
import app.listeners2.ReviewRunnable
import app.listeners2.UrlVisibilityListener
import app.media.OffsetSource
import app.media.SeekHelper
import app.nodes.NodeDefinitions
import app.share.BooleanCallback
import app.share.CartWebViewClient
import app.shopify.callbacks.CustomerLookup
import app.shopify.callbacks.OperationCallback
import app.shopify.callbacks.ShopifyResultCallback
import app.tasks2.BackgroundTask
import com.android.volley.Response
import com.google.android.exoplayer2.Player
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.belrito.BelritoApplication
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.adapter.VariantAdapter
import com.belrito.base.fragment.CommonFooterDetailFragment
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.base.fragment.CommonUrlFragment
import com.belrito.base.fragment.filters.FilterCategoriesFragment
import com.belrito.base.util.AppUtils
import com.belrito.base.view.ObservableWebView
import io.realm.Realm
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore

// Shared callback: [kind] tells which wrapped [target] it serves and how it reacts.
class CallbackDispatcher private constructor(
    val kind: Int,
    val target: Any,
) : SQLiteEventStore.Function,
    ListenerSet.IterationFinishedEvent<Any?>,
    ListenerSet.Event<Any?>,
    SeekHelper.TimeConverter,
    OnCompleteListener<Any>,
    Response.Listener<Any>,
    OperationCallback,
    Realm.Transaction,
    ObservableWebView.ScrollCallback,
    BooleanCallback,
    com.shopify.buy3.Storefront.MutationQueryDefinition,
    com.shopify.buy3.Storefront.QueryRootQueryDefinition {

    /**
     * The primary constructor is private, so kind always comes from one of these overloads, and
     * each overload fixes the kind for its target type, for example 8 for
     * CommonChooseAdressActivity and 9 for its AddressAdapter. Declaration order does not matter,
     * because Kotlin picks the overload by the argument's static type.
     */
    constructor(target: Player) : this(2, target)
    constructor(target: com.google.android.exoplayer2.ExoPlayerImpl) : this(3, target)
    constructor(target: FirebaseMessaging) : this(5, target)
    constructor(target: com.google.firebase.messaging.WithinAppServiceConnection.BindRequest) : this(6, target)
    constructor(target: BaseProductDetailActivity.KiwiCallback) : this(7, target)
    constructor(target: CommonChooseAdressActivity.AddressAdapter) : this(9, target)
    constructor(target: CommonChooseAdressActivity) : this(8, target)
    constructor(target: CommonFooterDetailFragment) : this(11, target)
    constructor(target: CommonReviewFragment) : this(12, target)
    constructor(target: CommonUrlFragment) : this(13, target)
    constructor(target: FilterCategoriesFragment) : this(14, target)
    constructor(target: com.shopify.buy3.Storefront.CheckoutAttributesUpdateV2Input) : this(15, target)
    constructor(target: com.shopify.buy3.Storefront.CustomerCreateInput) : this(16, target)
    constructor(target: CartWebViewClient) : this(18, target)
    constructor(target: OffsetSource) : this(4, target)

    /**
     * The kind chooses the branch: 8 handles an address choice, 9 forwards to the address adapter
     * and 12 to the review fragment. Every other kind falls through to the CartWebViewClient
     * branch.
     */
    override fun onResult(result : Boolean, items : Array<Any?>?) {
        when (kind) {
            8 -> {
                val activity = target as CommonChooseAdressActivity
                // Success needs both a true result and a non-null items array, and items[0] must
                // be the address.
                if (result && items != null) {
                    // success: keep the returned address
                    val address = items[0] as com.shopify.buy3.Storefront.MailingAddress
                    // The address is stored on the activity and on the application before the
                    // customer query is sent.
                    activity.defaultAddress = address
                    BelritoApplication.instance.shippingAddress = address
                    activity.defaultAddressId = address.id

                    // The customer query is built from the activity's access token and enqueued on
                    // the graph client, so this method returns before any answer arrives. The
                    // answer reaches the CallbackGroup bound to this activity through
                    // ShopifyResultCallback.
                    val customerToken = activity.accessToken
                    val resultHandler = androidx.core.view.inputmethod.CallbackGroup(activity)
                    val query = com.shopify.buy3.Storefront.query(
                        AppUtils.getDirectives(),
                        CustomerLookup(customerToken, 6)
                    )
                    BelritoApplication.instance.getGraphClient().queryGraph(query)
                        .enqueue(ShopifyResultCallback(query, resultHandler, 6))
                } else {
                    // Failure covers both a false result and a null items array. Only a from value
                    // equal to "MY_ACCOUNT" reloads the list on the UI thread, while a null or any
                    // other from ends in handleCheckoutFailure.
                    val from = activity.from
                    if (from != null && from == "MY_ACCOUNT") {
                        activity.runOnUiThread(CommonChooseAdressActivity.ReloadTask(activity))
                    } else {
                        activity.handleCheckoutFailure()
                    }
                }
            }
            9 -> {
                val adapter = target as CommonChooseAdressActivity.AddressAdapter
                // result and items go unchanged to a BackgroundTask, which runs on the adapter's
                // activity UI thread.
                adapter.activity.runOnUiThread(BackgroundTask(adapter, result, items))
            }
            12 -> {
                val fragment = target as CommonReviewFragment
                // If the fragment is detached, activity is null and neither outcome is posted, so
                // the result is dropped.
                if (result) {
                    fragment.activity?.runOnUiThread(ReviewRunnable(fragment, 1))
                } else {
                    fragment.activity?.let { androidx.core.view.inputmethod.ReviewResultPoster.post(fragment, items, 4, it) }
                }
            }
            else -> {
                val client = target as CartWebViewClient
                // The else branch expects a CartWebViewClient target, which the kind 18
                // constructor gives. A new Handler on the main looper queues the runnable, so it
                // runs on the main thread after the current message even when called from that
                // thread.
                Handler(Looper.getMainLooper()).post(DispatchRunnable(client, result))
            }
        }
    }

    /**
     * Groups cursor rows by the long in column 0, collecting columns 1 and 2 as Metadata into a
     * set per id, and creates the set the first time an id appears. For the rows (5,"a","b"),
     * (5,"c","d") and (7,"e","f"), id 5 gets two entries and id 7 gets one. Reading starts from
     * the cursor's current position, the cursor is not closed here, and the return value is always
     * null.
     */
    override fun apply(param: Any?): Any? {
        val metadataById = target as MutableMap<Long, MutableSet<SQLiteEventStore.Metadata>>
        val cursor = param as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var rows = metadataById[id]
            if (rows == null) {
                rows = HashSet()
                metadataById[id] = rows
            }
            rows.add(SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2), null))
        }
        return null
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when(kind) {
            11 -> {
                val fragment = target as CommonFooterDetailFragment
                // Kind 11 only reacts to upward scrolls that pass below minScrollY, and it clamps
                // them back. With minScrollY 200, scrolling from 250 to 150 snaps the view to 200,
                // while a scroll from 300 to 250 is left alone.
                if (scrollY < oldScrollY && scrollY < fragment.minScrollY) {
                    fragment.webView.scrollTo(0, fragment.minScrollY)
                }
            }
            else -> {
                val fragment = target as CommonUrlFragment
                // isHidingBar is set before the animation starts, so later downward scroll events,
                // while it stays true, start no second SlideOutDown. A bar that is already GONE is
                // not animated.
                if (!fragment.isHidingBar && scrollY > oldScrollY && fragment.bottomBar.visibility != View.GONE) {
                    fragment.isHidingBar = true
                    val transitionFor: YoYo.AnimationComposer = YoYo.with(Techniques.SlideOutDown)
                    transitionFor.duration(fragment.animationDuration)
                    transitionFor.withListener(UrlVisibilityListener(fragment))
                    transitionFor.playOn(fragment.bottomBar)
                } else if (oldScrollY > scrollY && fragment.bottomBar.visibility != View.VISIBLE
                    && (fragment.webView.canGoForward() || fragment.webView.canGoBack())){
                    fragment.showBottomBar()
                }
            }
        }
    }

    override fun onComplete(success: Boolean) {
        val fragment = target as FilterCategoriesFragment
        // The success flag is handed to FilterCategoriesUpdater on the UI thread. A detached
        // fragment has no activity, so nothing runs.
        fragment.activity?.runOnUiThread(FilterCategoriesUpdater(fragment, success, 1))
    }

    /**
     * Wraps the flags in Player.Events and hands them to the listener together with the player.
     */
    override fun invoke(listener: Any?, flags: FlagSet) {
        // Kind 2 only: target must be a Player, and each listener gets that same player with the
        // flags it received.
        val player = target as Player
        val playerListener = listener as Player.Listener
        playerListener.onEvents(player, Player.Events(flags))
    }

    /**
     * Runs inside a Realm transaction, so the setDisabled changes are made while the write is
     * open. An empty availableVariants disables every variant. Otherwise a variant is enabled only
     * if availableVariants contains it, so for the variants A, B and C with only B available, A
     * and C are disabled.
     */
    override fun execute(realm: Realm) {
        val adapter = target as VariantAdapter.VariantItemAdapter
        for (variant in adapter.variantAdapter.variants) {
            if (adapter.variantAdapter.availableVariants.size == 0) {
                variant.setDisabled(true)
            } else{
                if(adapter.variantAdapter.availableVariants.contains(variant)){
                    variant.setDisabled(false)
                } else {
                    variant.setDisabled(true)
                }
            }
        }
    }

    override fun define(queryBuilder: com.shopify.buy3.Storefront.MutationQuery) {
        when (kind) {
            15 -> {
                val input = target as com.shopify.buy3.Storefront.CheckoutAttributesUpdateV2Input

                // The checkout id is read from the application at build time, so the mutation
                // targets whatever checkout the application holds when define runs.
                val checkoutId: ID = BelritoApplication.instance.checkout.id

                queryBuilder.startField("checkoutAttributesUpdateV2")
                queryBuilder._queryBuilder.append("(")

                queryBuilder._queryBuilder.append("checkoutId:")
                // The checkout id is written as a quoted string, followed by a comma because the
                // input object always comes after it.
                Query.appendQuotedString(queryBuilder._queryBuilder, checkoutId!!.id)
                queryBuilder._queryBuilder.append(",")

                queryBuilder._queryBuilder.append("input:")
                val builder = queryBuilder._queryBuilder
                builder.append('{')
                // Separator starts empty so the first field written gets no leading comma and
                // every later one does. Only fields whose isDefined flag is set are written, and a set
                // flag with a null value writes a literal null rather than omitting the field.
                // With only note "x" and allowPartialAddresses true set, this gives
                // {note:"x",allowPartialAddresses:true}.
                var separator = ""
                if (input.noteInput.isDefined) {
                    builder.append(separator)
                    separator = ","
                    builder.append("note:")
                    val __value = input.noteInput.value
                    if (__value != null) {
                        Query.appendQuotedString(builder, __value as String)
                    } else {
                        builder.append("null")
                    }
                }
                if (input.customAttributesInput.isDefined) {
                    builder.append(separator)
                    separator = ","
                    builder.append("customAttributes:")
                    // A defined list writes its items in order, with commas only between them. An
                    // empty list gives customAttributes:[], and a defined null gives
                    // customAttributes:null.
                    val __value = input.customAttributesInput.value
                    if (__value != null) {
                        builder.append('[')
                        val iterator = __value.iterator()
                        var itemSeparator = ""
                        while (iterator.hasNext()) {
                            iterator.next().appendTo(builder.append(itemSeparator))
                            itemSeparator = ","
                        }
                        builder.append(']')
                    } else {
                        builder.append("null")
                    }
                }
                // No separator update is needed here, because no field is written after
                // allowPartialAddresses.
                if (input.allowPartialAddressesInput.isDefined) {
                    builder.append(separator)
                    builder.append("allowPartialAddresses:")
                    val __value = input.allowPartialAddressesInput.value
                    if (__value != null) {
                        builder.append(__value)
                    } else {
                        builder.append("null")
                    }
                }
                builder.append('}')

                // The argument list closes before the selection set opens. The checkout brace must
                // close before the user-error fields are added, and the outer selection brace
                // closes last, or the query text will not balance.
                queryBuilder._queryBuilder.append(")")
                queryBuilder._queryBuilder.append('{')
                val fields = queryBuilder._queryBuilder
                fields.append("checkout")
                fields.append('{')
                // The field names are added through a CheckoutQuery that wraps the same builder,
                // so they land inside the checkout braces opened just before.
                val checkoutFields: Query<com.shopify.buy3.Storefront.CheckoutQuery> = com.shopify.buy3.Storefront.CheckoutQuery(fields)
                checkoutFields.startField("webUrl")
                checkoutFields.startField("note")
                checkoutFields.startField("ready")
                fields.append('}')
                androidx.constraintlayout.core.state.MarkNameMarkName.append(fields, ',', "checkoutUserErrors", '{', "code")
                androidx.constraintlayout.core.state.MarkNameMarkName.append(fields, ',', "field", ',', "message")
                fields.append('}')
                queryBuilder._queryBuilder.append('}')

            }
            else -> {
                // Every kind other than 15 expects a CustomerCreateInput target, which the kind 16
                // constructor gives.
                val input = target as com.shopify.buy3.Storefront.CustomerCreateInput
                queryBuilder.startField("customerCreate")
                queryBuilder._queryBuilder.append("(")

                queryBuilder._queryBuilder.append("input:")
                val builder = queryBuilder._queryBuilder
                builder.append('{')
                builder.append("")
                builder.append("email:")
                // email and password are written every time, so each optional field after them
                // always takes a leading comma, and no separator variable is needed. The password
                // is written through toString().
                androidx.core.view.inputmethod.QuotedValueAndText.append(input.email, builder, ",", "password:")
                Query.appendQuotedString(builder, input.password.toString())
                if (input.firstNameInput.isDefined) {
                    builder.append(",")
                    builder.append("firstName:")
                    val __value = input.firstNameInput.value
                    if (__value != null) {
                        Query.appendQuotedString(builder, __value as String)
                    } else {
                        builder.append("null")
                    }
                }
                if (input.lastNameInput.isDefined) {
                    builder.append(",")
                    builder.append("lastName:")
                    val __value = input.lastNameInput.value
                    if (__value != null) {
                        Query.appendQuotedString(builder, __value as String)
                    } else {
                        builder.append("null")
                    }
                }
                // As with the other optional fields, only a defined flag writes phone. If it is
                // defined with a null value, ",phone:null" follows whatever was written before it.
                if (input.phoneInput.isDefined) {
                    builder.append(",")
                    builder.append("phone:")
                    val __value = input.phoneInput.value
                    if (__value != null) {
                        Query.appendQuotedString(builder, __value as String)
                    } else {
                        builder.append("null")
                    }
                }
                if (input.acceptsMarketingInput.isDefined) {
                    builder.append(",")
                    builder.append("acceptsMarketing:")
                    val __value = input.acceptsMarketingInput.value
                    if (__value != null) {
                        // acceptsMarketing is appended without quotes, so a defined true gives
                        // acceptsMarketing:true.
                        builder.append(__value)
                    } else {
                        builder.append("null")
                    }
                }
                builder.append('}')

                queryBuilder._queryBuilder.append(")")
                queryBuilder._queryBuilder.append('{')
                val fields = queryBuilder._queryBuilder
                // The selection asks for the customer's fields, then the customerUserErrors
                // fields, inside the brace opened after the arguments, which is closed at the end.
                androidx.constraintlayout.core.state.NameMarkNameMark.append(fields, "customer", '{', "id", ',')
                androidx.constraintlayout.core.state.NameMarkNameMark.append(fields, "email", ',', "firstName", ',')
                androidx.constraintlayout.core.state.NameMarkNameMark.append(fields, "lastName", ',', "acceptsMarketing", '}')
                androidx.constraintlayout.core.state.MarkNameMarkName.append(fields, ',', "customerUserErrors", '{', "code")
                androidx.constraintlayout.core.state.MarkNameMarkName.append(fields, ',', "field", ',', "message")
                fields.append('}')
                queryBuilder._queryBuilder.append('}')
            }
        }
    }

    override fun invoke(listener: Any?) {
        // Kind 3 only: each listener gets the player's availableCommands as read at the moment of
        // the call.
        val player = target as com.google.android.exoplayer2.ExoPlayerImpl
        (listener as Player.Listener).onAvailableCommandsChanged(player.availableCommands)
    }

    override fun define(query: com.shopify.buy3.Storefront.QueryRootQuery) {
        // The whole query body is delegated to node, passing the target and NodeDefinitions.NODES.
        // A target of any other type fails the cast.
        query.node(target as ID, NodeDefinitions.NODES)
    }

    /**
     * The task's outcome is not inspected, so callback.finish() runs on success and failure alike.
     */
    override fun onComplete(task: Task<Any>) {
        // Kind 6 only: the wrapped request is finished once the task completes.
        val callback = target as com.google.firebase.messaging.WithinAppServiceConnection.BindRequest
        callback.finish()
    }

    override fun onResponse(response: Any?) {
        val callback = target as BaseProductDetailActivity.KiwiCallback
        // TextUtils.isEmpty is true for both null and "", so either one reports false and any
        // non-empty text, such as "ok", reports true. A non-null response that is not a String
        // fails the cast.
        if (!TextUtils.isEmpty(response as String?)) {
            callback.onComplete(true)
        } else {
            callback.onComplete(false)
        }
    }

    override fun convert(position: Long): Long {
        // Kind 4 only: each position is mapped through the source's offsetFor, and that result is
        // returned as is.
        val source = target as OffsetSource
        return source.offsetFor(position)
    }
}
