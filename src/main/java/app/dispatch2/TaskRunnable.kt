/*
 * Runs one of many small actions, chosen by the numeric `kind` that each secondary constructor
 * fixes for its pair of parameter types. `run()` switches on that number, casts `target` and
 * `argument` back to the types the constructor took, and does the action. The actions cover
 * provider and event plumbing, completing Tasks, returning barcode scan results, and updating
 * basket, login, review, chat, blog and order screens. An instance holds only its three fields, so
 * it can be built on one thread and posted to a handler, view or executor to run later. Branches
 * that touch views must run on the main thread, as Android requires.
 */
package app.dispatch2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.YuvImage
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.View
import android.webkit.WebView

import com.facebook.login.ListenerGroup
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.zxing.ResultMetadataType
import com.journeyapps.barcodescanner.CaptureManager
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonReviewListActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.activity.CustomizeProductDetailActivity
import com.belrito.base.activity.IntegrationSearchFilterActivity
import com.belrito.base.activity.ScanActivity
import com.belrito.base.activity.ThemeBaseActivity
import com.belrito.base.activity.chat.ChatScreen
import com.belrito.base.activity.chat.MessageListener
import com.belrito.base.activity.chat.MessageScreenActivity
import com.belrito.base.adapter.ChatListAdapter
import com.belrito.base.adapter.CommonBasketAdapter
import com.belrito.base.adapter.OrderShopifyAdapter
import com.belrito.base.adapter.ReviewListAdapter
import com.belrito.base.fragment.CommonBlogFragment
import com.belrito.base.fragment.CommonEditProfileFragment
import com.belrito.base.fragment.CommonOrderFragment
import com.belrito.base.util.AppUtils
import com.belrito.base.util.AppSession
import com.belrito.base.view.TouchImageView

import app.dispatch.LoginAction

import io.realm.Realm
import io.swagger.client.model.PreviewApplicationPropertiesDTO
import io.swagger.client.model.PreviewAuthResponseDto
import io.swagger.client.model.ProductReview
import io.swagger.client.model.ProductReviewResponseWrapper

import app.shopify.callbacks.BlogArticlesCallback
import app.shopify.callbacks.BlogQuery
import app.shopify.callbacks.ShopifyRequests

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

import app.share.AlertDialogHelper
import app.share.OrderTranslationCallback
import app.share.RealmHelper
import app.share.TranslationHelper

import app.callbacks2.DispatchCallback
import app.callbacks2.LoginSuccessRunnable
import app.callbacks2.ThreadCallback

import com.journeyapps.barcodescanner.BarcodeResult
import com.google.firebase.components.LazySet
import com.google.firebase.components.OptionalProvider
import com.google.firebase.inject.Deferred.DeferredHandler
import org.greenrobot.eventbus.EventBus
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import com.shopify.buy3.QueryGraphCall
import com.bumptech.glide.Glide
import com.google.firebase.inject.Provider
import app.messaging.IntentHandler
import java.util.concurrent.Callable
import app.model.ChatMessage
import app.model.Conversation
import app.model.AppSettings
import app.options.OptionsLoadedCallback
import com.belrito.R
import app.search.FilterResultEvent
import parsing.JsonItem

import org.json.JSONException
import org.json.JSONObject

/**
 * The primary constructor is private, so a `kind` can only come from a secondary constructor and
 * always matches the types its branch casts to. Kinds 0 through 29 are used. The `else` branch in
 * `run()` handles 29 and would also catch any other number.
 */
class TaskRunnable private constructor(
  @JvmField val kind: Int,
  @JvmField val target: Any?,
  @JvmField val argument: Any?
) : Runnable {

  /**
   * Kind 15. The first array element must be the HTML body string that `run()` wraps and loads.
   */
  constructor(webView: WebView?, objects: Array<Any?>?) : this(15, webView, objects)

  /**
   * Kind 0. The surface texture replaces the view's current one when this runs.
   */
  constructor(spherical: SphericalGLSurfaceView?, surfaceTexture: SurfaceTexture?) :
    this(0, spherical, surfaceTexture)

  /**
   * Kind 5. The Task receives the messaging token or the exception thrown while fetching it.
   */
  constructor(
    firebaseMessaging: FirebaseMessaging?,
    taskCompletionSource: TaskCompletionSource<*>?
  ) : this(5, firebaseMessaging, taskCompletionSource)

  /**
   * Kind 7. The barcode result is turned into the capture activity's result intent.
   */
  constructor(callback: CaptureManager.DecodeCallback?, barcodeResult: BarcodeResult?) :
    this(7, callback, barcodeResult)

  /**
   * Kind 9. The first array element must be a map from basket key to new quantity.
   */
  constructor(callback: CommonBasketActivity.BasketCallback?, objects: Array<Any?>?) :
    this(9, callback, objects)

  constructor(activity: CommonBasketActivity?, objects: Array<Any?>?) : this(8, activity, objects)

  /**
   * Kind 10. A null array is read as a failed login. Any non-null array, even an empty one, is
   * read as a success.
   */
  constructor(activity: CommonLoginActivity?, objects: Array<Any?>?) : this(10, activity, objects)

  constructor(activity: CommonReviewListActivity?, objects: Array<Any?>?) :
    this(11, activity, objects)

  /**
   * Kind 13. An optional first array element holds the error message to show.
   */
  constructor(activity: CommonSignUpActivity?, objects: Array<Any?>?) : this(13, activity, objects)

  /**
   * Kind 14. The string is a JSON list of product options. An empty or null string does nothing.
   */
  constructor(bridge: CustomizeProductDetailActivity.JsBridge?, json: String?) :
    this(14, bridge, json)

  constructor(activity: IntegrationSearchFilterActivity?, products: ArrayList<*>?) :
    this(16, activity, products)

  /**
   * Two overloads take an `ApplicationCallback`: this one, with the properties DTO, gives kind 17,
   * and the `String` overload below gives kind 18.
   */
  constructor(
    callback: ScanActivity.ApplicationCallback?,
    properties: PreviewApplicationPropertiesDTO?
  ) : this(17, callback, properties)

  constructor(callback: ScanActivity.ApplicationCallback?, storeUrl: String?) :
    this(18, callback, storeUrl)

  /**
   * Kind 19. It takes the preview auth response and saves and loads the store it names.
   */
  constructor(callback: ScanActivity.AuthCallback?, data: PreviewAuthResponseDto?) :
    this(19, callback, data)

  /**
   * The `Intent` overload gives kind 21, which starts an activity. The `Runnable` overload below
   * gives kind 20, which reapplies the theme and then runs the callback.
   */
  constructor(activity: ThemeBaseActivity?, intent: Intent?) : this(21, activity, intent)

  constructor(activity: ThemeBaseActivity?, onThemeApplied: Runnable?) :
    this(20, activity, onThemeApplied)

  constructor(holder: ChatScreen.MessageAdapter.ImageViewHolder?, bitmap: Bitmap?) :
    this(24, holder, bitmap)

  /**
   * Kind 22. The string is passed to `onProductRemoved` unchanged.
   */
  constructor(chatScreen: ChatScreen?, removedProductId: String?) : this(22, chatScreen, removedProductId)

  /**
   * Kind 23. The message is appended to the open conversation.
   */
  constructor(listener: MessageListener?, message: ChatMessage?) : this(23, listener, message)

  constructor(viewHolder: ChatListAdapter.ViewHolder?, view: View?) : this(25, viewHolder, view)

  /**
   * Kind 26. The string is the blog handle sent in the article query.
   */
  constructor(fragment: CommonBlogFragment?, blogHandle: String?) : this(26, fragment, blogHandle)

  constructor(fragment: CommonEditProfileFragment?, objects: Array<Any?>?) :
    this(27, fragment, objects)

  /**
   * The `OrderConnection` overload gives kind 28, which shows orders. The array overload below
   * gives kind 29, which shows an error alert.
   */
  constructor(fragment: CommonOrderFragment?, orderResponseModel: com.shopify.buy3.Storefront.OrderConnection?) :
    this(28, fragment, orderResponseModel)

  constructor(fragment: CommonOrderFragment?, objects: Array<Any?>?) : this(29, fragment, objects)

  constructor(imageView: TouchImageView?, bitmap: Bitmap?) : this(12, imageView, bitmap)

  /**
   * Kind 3. The entry's key must be an `EventHandler`. Its value is never read.
   */
  constructor(entry: Map.Entry<*, *>?, event: Event?) : this(3, entry, event)

  constructor(handler: IntentHandler?, intent: Intent?) : this(4, handler, intent)

  /**
   * Kind 6. It runs any `Callable` and feeds its result or exception into the Task.
   */
  constructor(task: Callable<*>?, taskCompletionSource: TaskCompletionSource<*>?) :
    this(6, task, taskCompletionSource)

  /**
   * Kind 2 (`LazySet`). The `OptionalProvider` overload below is kind 1.
   */
  constructor(holder: LazySet?, provider: Provider?) : this(2, holder, provider)

  constructor(holder: OptionalProvider?, provider: Provider?) : this(1, holder, provider)

  /**
   * Every cast uses `as`, so a kind paired with the wrong object types throws
   * `ClassCastException`. A null given where a branch casts to a non-null type throws as well.
   */
  override fun run() {
    when (kind) {
      // Kind 0 swaps the view's surface. The new texture and surface are stored and sent to every
      // listener before the old pair is released, so nothing is handed a surface that is already
      // released.
      0 -> {
        val spherical = target as SphericalGLSurfaceView
        val newTexture = argument as SurfaceTexture
        // Both old values are read before the fields are overwritten. Otherwise the old pair could
        // not be released afterwards. They may be null on the first swap, hence the `?.` calls
        // later.
        val oldTexture = spherical.surfaceTexture
        val oldSurface = spherical.surface
        val newSurface = Surface(newTexture)
        spherical.surfaceTexture = newTexture
        spherical.surface = newSurface
        spherical.videoSurfaceListeners.forEach { listener ->
          listener.onVideoSurfaceCreated(newSurface)
        }
        oldTexture?.release()
        oldSurface?.release()
      }
      // Kind 1 installs the real provider into a holder that may hold it only once. The
      // `EMPTY_PROVIDER` check is made before the lock is taken.
      1 -> {
        val holder = target as OptionalProvider
        val provider = argument as Provider
        if (holder.delegate !== OptionalProvider.EMPTY_PROVIDER) {
          throw IllegalStateException("provide() can be called only once.")
        }
        val handler: DeferredHandler?
        synchronized(holder) {
          // The handler is taken and cleared in the same locked step as the delegate is set. This
          // branch therefore passes a given handler at most one provider.
          handler = holder.handler
          holder.handler = null
          holder.delegate = provider
        }
        // The handler must already have been set (a null one throws NullPointerException here); it
        // is told of the provider now installed.
        handler!!.handle(provider)
      }
      // Kind 2 adds one component provider to a set that may not have been built yet.
      2 -> {
        val holder = target as LazySet
        val componentFactory = argument as Provider
        // Under the lock, a provider either contributes its value at once, if `values` has been
        // built, or waits in `providers`. It never does both.
        synchronized(holder) {
          if (holder.values != null) {
            // `get()` runs while the holder's lock is held, so a slow provider blocks other
            // callers of this branch on the same holder.
            holder.values.add(componentFactory.get())
          } else {
            holder.providers.add(componentFactory)
          }
        }
      }
      // Kind 3 delivers a single event to the handler stored as the entry's key.
      3 -> {
        val entry = target as Map.Entry<*, *>
        val event = argument as Event
        (entry.key as EventHandler).handle(event)
      }
      4 -> {
        val handler = target as IntentHandler
        val intent = argument as Intent
        handler.handleIntent(intent)
      }
      // Kind 5 calls `blockingGetToken()`, which blocks the thread running this until the token
      // arrives or fails. Any exception fails the Task instead of escaping.
      5 -> {
        val firebaseMessaging = target as FirebaseMessaging
        @Suppress("UNCHECKED_CAST")
        val taskCompletionSource = argument as TaskCompletionSource<String>
        try {
          taskCompletionSource.setResult(firebaseMessaging.blockingGetToken())
        } catch (e: java.lang.Exception) {
          taskCompletionSource.setException(e)
        }
      }
      // Kind 6 bridges a plain `Callable` into a Task.
      6 -> {
        val task = target as Callable<*>
        @Suppress("UNCHECKED_CAST")
        val taskCompletionSource = argument as TaskCompletionSource<Any?>
        try {
          // As in kind 5, an exception thrown by `call()` fails the Task rather than escaping
          // `run()`.
          taskCompletionSource.setResult(task.call())
        } catch (e: java.lang.Exception) {
          taskCompletionSource.setException(e)
        }
      }
      // Kind 7 builds the scan result intent, optionally attaches a saved image of the frame, sets
      // it as the activity result and closes the scanner.
      7 -> {
        val receiver = target as CaptureManager.DecodeCallback
        val barcodeResult = argument as BarcodeResult
        // This is the `CaptureManager` that owns the decode callback, reached through its `this$0`
        // field.
        val captureManager = receiver.`this$0`
        var barcodeImagePath: String? = null
        // The frame image is produced only when the manager asks for an image path. Otherwise no
        // file is written and the path extra is left out.
        if (captureManager.returnBarcodeImagePath) {
          val source = barcodeResult.sourceData
          val outputBytes: ByteArray
          val outputStream = ByteArrayOutputStream()
          // The raw camera frame is wrapped as YUV, compressed to JPEG at quality 90 and then
          // decoded back into a bitmap.
          val yuv = YuvImage(
            source.data.data as ByteArray,
            source.imageFormat, source.data.getWidth(), source.data.getHeight(), null
          )
          yuv.compressToJpeg(
            Rect(0, 0, source.data.getWidth(), source.data.getHeight()), 90,
            outputStream
          )
          outputBytes = outputStream.toByteArray()
          val options = BitmapFactory.Options()
          // A sample size of 2 halves each side. For example, a 1920×1080 frame decodes to
          // 960×540, a quarter of the pixels.
          options.inSampleSize = 2
          var bitmap = BitmapFactory.decodeByteArray(outputBytes, 0, outputBytes.size, options)
          // Rotation is applied after downsampling. A rotation of 90 turns the 960×540 bitmap into
          // 540×960. A rotation of 0 skips the extra bitmap copy.
          if (source.rotation != 0) {
            val matrix = Matrix()
            matrix.postRotate(source.rotation.toFloat())
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
          }
          try {
            // `createTempFile` picks a unique name in the activity's cache directory, so repeated
            // scans never overwrite each other's images.
            val file = File.createTempFile("barcodeimage", ".jpg", captureManager.activity.cacheDir)
            val fileOutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.close()
            barcodeImagePath = file.absolutePath
          } catch (e: IOException) {
            // A failed write is only logged. The result is still returned, just without
            // `SCAN_RESULT_IMAGE_PATH`.
            Log.w("a", "Unable to create temporary file and store bitmap! $e")
          }
        }
        val intent = Intent(
          "com.google.zxing.client.android.SCAN"
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
        // The text and format are always present. Every extra after these is added only when its
        // value exists.
        intent.putExtra("SCAN_RESULT", barcodeResult.result.text)
        intent
          .putExtra("SCAN_RESULT_FORMAT", barcodeResult.result.barcodeFormat.toString())
        val rawBytes = barcodeResult.result.rawBytes
        // Raw bytes are left out when null or empty, so readers of the result must treat the extra
        // as optional.
        if (rawBytes != null && rawBytes.isNotEmpty()) {
          intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
        }
        val metadata = barcodeResult.result.resultMetadata
        // The metadata map and each key in it are optional. A missing key adds no extra rather
        // than a null one.
        if (metadata != null) {
          if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
            intent.putExtra(
              "SCAN_RESULT_UPC_EAN_EXTENSION",
              metadata[ResultMetadataType.UPC_EAN_EXTENSION].toString()
            )
          }
          // Orientation is stored as a `Number` and sent as an `Int`.
          val orientation = metadata[ResultMetadataType.ORIENTATION] as Number?
          if (orientation != null) {
            intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
          }
          val ecLevel = metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
          if (ecLevel != null) {
            intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel)
          }
          @Suppress("UNCHECKED_CAST") val byteSegments =
            metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray>?
          if (byteSegments != null) {
            // Segments are numbered from 0 in iteration order. Two segments give
            // `SCAN_RESULT_BYTE_SEGMENTS_0` and `SCAN_RESULT_BYTE_SEGMENTS_1`.
            var i = 0
            for (byteSegment in byteSegments) {
              intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, byteSegment)
              i++
            }
          }
        }
        if (barcodeImagePath != null) {
          intent.putExtra("SCAN_RESULT_IMAGE_PATH", barcodeImagePath)
        }
        // The result must be set before `closeAndFinish()`. Otherwise the calling activity would
        // receive the activity's default result instead of this intent.
        captureManager.activity.setResult(Activity.RESULT_OK, intent)
        captureManager.closeAndFinish()
      }
      // Kind 8 refreshes the route option on the basket screen: it shows or hides it, picks the
      // variant priced for the basket total and syncs the checkbox.
      8 -> {
        val activity = target as CommonBasketActivity
        @Suppress("UNCHECKED_CAST") val objects = argument as Array<Any?>
        // The Realm instance is closed on both exits: the early return when no route product
        // exists, and right after the variant loop.
        val realm = Realm.getDefaultInstance()
        val routeProduct =
          RealmHelper.getProduct(realm, AppSettings.getRouteProductId())
        if (routeProduct == null) {
          activity.routeLayout.visibility = View.GONE
          realm.close()
          return
        } else {
          activity.routeLayout.visibility = View.VISIBLE
        }
        activity.routeCheckBox.visibility = View.VISIBLE
        val totalDollarPrice = AppUtils.toDouble(objects[0] as String)
        var shippingCost = ""
        // The first variant whose price amount reaches the total wins. For example, with amounts
        // 50, 100 and 200 and a total of 75, the 100 variant is chosen. If none qualifies,
        // `shippingCost` stays empty and `routeVariantId` keeps whatever value it already had.
        for (variant in routeProduct.getVariants()) {
          if (variant.getPriceAmount() >= totalDollarPrice) {
            shippingCost = variant.getPrice().toString()
            activity.routeVariantId = variant.getVariantId()
            break
          }
        }
        realm.close()
        activity.routePriceText.text =
          AppUtils.formatPrice(
            shippingCost,
            BelritoApplication.instance.shop.currencyCode
          )
        // The route line is added only when the box is checked and the basket does not already
        // hold that variant. This stops a second run from adding it twice.
        if (activity.routeCheckBox.isChecked &&
          BelritoApplication.instance.getBasket()[activity.routeVariantId] == null
        ) {
          AppSettings.addRouteToBasket(activity.routeVariantId)
          activity.refreshBasket()
        }
        // Initial checkbox state is set only on the first run. Later runs keep the user's choice.
        // The box shows whether the basket holds a Route line, with a checkout made from it or not yet.
        if (!activity.routeInitialized) {
          if (BelritoApplication.instance.getBasket().isNotEmpty()) {
            // The box is checked if any basket key maps to a product whose id equals the
            // configured route product id.
            for ((key) in BelritoApplication.instance.getBasket()) {
              val product = RealmHelper.getProductByVariant(key as String?)
              if (product != null &&
                product.getProductId() !=
                null &&
                product.getProductId() ==
                AppSettings.getRouteProductId()
              ) {
                activity.routeCheckBox.isChecked = true
              }
            }
          }
          // The `initialActive` setting can force the box on, even when the basket holds no route
          // line.
          if ("true" == AppSettings.getValue("route", "initialActive")) {
            activity.routeCheckBox.isChecked = true
          }
          activity.routeInitialized = true
        }
      }
      // Kind 9 applies new quantities. For each key it records the old quantity in the adapter,
      // then rebuilds the basket from the new value plus every other item stored in preferences,
      // and saves it.
      9 -> {
        val callback = target as CommonBasketActivity.BasketCallback
        @Suppress("UNCHECKED_CAST") val objects = argument as Array<Any?>
        @Suppress("UNCHECKED_CAST") val deletedItems = objects[0] as HashMap<String, Int?>
        for (productId in deletedItems.keys) {
          val adapter: CommonBasketAdapter = callback.activity.basketAdapter
          // The old quantity is read before the basket is rewritten, so the adapter remembers the
          // previous count. The non-null `Int` cast throws if the key is not in the basket.
          val quantity = BelritoApplication.instance.getBasket()[productId] as Int
          if (adapter.quantities == null) {
            adapter.quantities = HashMap()
          }
          adapter.quantities[productId] = quantity
          val app = BelritoApplication.instance
          val newQuantity = deletedItems[productId]
          // After clearing, the other items come from the saved JSON, not from memory. For
          // example, with stored `{a:1, b:2}` and a change of `{b:5}`, the rebuilt basket holds
          // b:5 and a:1.
          app.basketItems.clear()
          app.basketItems[productId] = newQuantity
          val basketItems = app.basketItems
          val storedItems = LinkedHashMap<String, Int>()
          val preferences = app.preferences
          if (preferences != null) {
            // When nothing is saved, the default `{}` yields no stored items, so only the edited
            // product remains.
            val json = preferences.getString("basketItems", JSONObject().toString())
            try {
              val jsonObject = JSONObject(json)
              val keys = jsonObject.keys()
              while (keys.hasNext()) {
                val key = keys.next()
                val storedQuantity = jsonObject.get(key) as Int
                // keep every stored item except the one being replaced
                if (productId != key) {
                  storedItems[key] = storedQuantity
                }
              }
            } catch (e: JSONException) {
              e.printStackTrace()
            }
          }
          basketItems.putAll(storedItems)
          app.saveBasket(app.basketItems)
          // The in-memory basket is reloaded from what `saveBasket` just stored, so memory and
          // storage match before the next loop pass.
          app.basketItems = app.getBasket()
        }
        // The adapter and basket views are refreshed once, after all keys are applied, not once
        // per key.
        callback.activity.basketAdapter.refresh()
        callback.activity.refreshBasket()
      }
      // Kind 10 handles the login result. `fromWhere` selects the path: return to a
      // service-manager flow, return to loyalty, redirect, or log in normally. The `type` extra is
      // checked only when `fromWhere` is empty.
      10 -> {
        val activity = target as CommonLoginActivity
        @Suppress("UNCHECKED_CAST") val objects = argument as Array<Any?>?
        if (objects != null) {
          activity.loginButton.isEnabled = true
          if (!TextUtils.isEmpty(
              activity.fromWhere
            )
          ) {
            activity.progressBar.visibility = View.GONE
            // In the service-manager flow, the login action runs and then the main screen opens
            // with the product, category and Shopify ids copied from the login intent.
            if ("serviceManager" == activity.fromWhere) {
              AppUtils.executeWithToken(
                BelritoApplication.instance.authToken, LoginAction.INSTANCE
              )
              val className =
                AppUtils.getActivityClass(
                  AppUtils.getMainScreen(), true
                )
              val intent =
                Intent(
                  activity,
                  className
                )
              intent.putExtra("productId", activity.intent.getStringExtra("productId"))
              intent.putExtra("categoryId", activity.intent.getStringExtra("categoryId"))
              intent.putExtra(
                "shopifyProductId",
                activity.intent.getStringExtra("shopifyProductId")
              )
              intent.putExtra(
                "shopifyVariantId",
                activity.intent.getStringExtra("shopifyVariantId")
              )
              activity.startActivity(intent)
            } else {
              val fromWhere = activity.fromWhere
              if (fromWhere != null && fromWhere == "loyalty") {
                // The loyalty caller gets `RESULT_OK`, and the activity closes without starting
                // anything else.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
              } else if (!TextUtils.isEmpty(
                  activity.redirectTo
                )
              ) {
                // The activity finishes first. `LoginSuccessRunnable` then runs 100 ms later on a
                // new `Handler`, which is bound to the current thread's looper.
                activity.finish()
                Handler().postDelayed(LoginSuccessRunnable(activity, 1), 100)
              } else {
                // A normal login marks the session as not anonymous and logs it. When a stored
                // customer has an access token, the cart is linked: with no checkout the cart
                // lines are added, otherwise the token is attached to the existing checkout.
                AppSession.getInstance().setAnonymous(false)
                AppSession.getInstance().logEvent("login", null)
                val customer = RealmHelper.getCustomer(Realm.getDefaultInstance())
                if (customer != null &&
                  !TextUtils.isEmpty(
                    customer.getAccessToken()
                  )
                ) {
                  activity.progressBar.visibility = View.VISIBLE
                  val token = customer.getAccessToken()
                  val loginCallback = androidx.core.view.inputmethod.CallbackGroup(activity)
                  if (BelritoApplication.instance.checkout == null) {
                    ShopifyRequests.addCartLineItems(DispatchCallback(token, loginCallback))
                  } else {
                    ShopifyRequests.associateCustomerToken(token, loginCallback)
                  }
                }
              }
              // This runs for every non-service-manager path, including after the loyalty and
              // redirect branches have already called `finish()`.
              AppUtils.executeWithToken(
                BelritoApplication.instance.authToken, LoginAction.INSTANCE
              )
            }
          } else if (activity.intent.getStringExtra("type") !=
            null &&
            activity.intent.getStringExtra("type") ==
            "productDetail"
          ) {
            // A product-detail login opens the message screen and passes the product id only when
            // it is not empty.
            AppUtils.executeWithToken(
              BelritoApplication.instance.authToken, LoginAction.INSTANCE
            )
            activity.progressBar.visibility = View.GONE
            val intent = Intent(activity, MessageScreenActivity::class.java)
            intent.putExtra("type", "productDetail")
            if (!TextUtils.isEmpty(
                activity.productId
              )
            ) {
              intent.putExtra("productId", activity.productId)
            }
            activity.startActivity(intent)
            activity.finish()
          } else {
            // With no `fromWhere` and no product-detail type, the token is run against a
            // `ListenerGroup` built from the activity.
            AppUtils.executeWithToken(BelritoApplication.instance.authToken, ListenerGroup(activity))
          }
        } else {
          // A null array means the login failed. The spinner is hidden before the error shows.
          activity.progressBar.visibility = View.GONE
          activity.showLoginError()
        }
      }
      // Kind 11 appends a page of reviews. `addAll` keeps earlier pages, and
      // `notifyDataSetChanged` redraws the whole list.
      11 -> {
        val activity = target as CommonReviewListActivity
        @Suppress("UNCHECKED_CAST") val objects = argument as Array<Any?>
        val adapter: ReviewListAdapter = activity.reviewAdapter
        val reviews: List<ProductReview> = (objects[0] as ProductReviewResponseWrapper).getReviews()
        adapter.reviews.addAll(reviews)
        adapter.notifyDataSetChanged()
      }
      12 -> {
        (target as TouchImageView).setImageBitmap(argument as Bitmap?)
      }
      // Kind 13 chooses the sign-up error text. An empty or null array gives
      // `ann_error_has_occured`. A first element that is null gives `login_alert_message_error`
      // through the `?:` below.
      13 -> {
        val activity = target as CommonSignUpActivity
        @Suppress("UNCHECKED_CAST") val objects = argument as Array<Any?>?
        val message: String? = if (objects != null && objects.isNotEmpty()) {
          objects[0] as String?
        } else {
          activity.getString(R.string.ann_error_has_occured)
        }
        activity.progressBar.visibility = View.GONE
        activity.signUpButton.isEnabled = true
        val alertMessage = message ?: activity.getString(R.string.login_alert_message_error)
        // The OK label is upper-cased with the default locale, so the alert button matches other
        // alerts.
        AlertDialogHelper(activity).showAlert(
          alertMessage,
          activity.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
          null, false
        )
      }
      // Kind 14 parses the options JSON with Gson, using the element type from `OptionListType`.
      // Any exception, including malformed JSON, is printed and no options are shown.
      14 -> {
        val bridge = target as CustomizeProductDetailActivity.JsBridge
        val json = argument as String?
        try {
          if (!TextUtils.isEmpty(json)) {
            val listType: Type = CustomizeProductDetailActivity.JsBridge.OptionListType(bridge).type
            val options = Gson().fromJson<ArrayList<*>>(json, listType)
            CustomizeProductDetailActivity.showCustomOptions(
              bridge.activity, options, OptionsLoadedCallback(bridge, options)
            )
          }
        } catch (e: java.lang.Exception) {
          e.printStackTrace()
        }
      }
      // Kind 15 loads HTML into a WebView with the shop's domain as the base URL, so relative
      // links and assets resolve against the shop. Realm is closed as soon as the domain is read.
      15 -> {
        val webView = target as WebView
        @Suppress("UNCHECKED_CAST") val objects = argument as Array<Any?>
        val realm = Realm.getDefaultInstance()
        val baseUrl = "https://" + RealmHelper.getShopSettings(realm).getDomain()
        realm.close()
        webView.loadDataWithBaseURL(
          baseUrl,
          AppUtils.buildHtml(objects[0] as String),
          "text/html",
          "utf-8",
          null
        )
      }
      // Kind 16 posts the filtered products and the current search query as one event on the
      // default EventBus. Delivery is left to whatever subscribers are registered.
      16 -> {
        val activity = target as IntegrationSearchFilterActivity
        val products = argument as ArrayList<*>?
        val bus = EventBus.getDefault()
        val event = FilterResultEvent()
        event.products = products
        event.query = activity.searchQuery
        bus.post(event)
      }
      // Kind 17 blocks use when a forced update is required.
      17 -> {
        val callback = target as ScanActivity.ApplicationCallback
        val response = argument as PreviewApplicationPropertiesDTO
        if (response.isForceUpdate()) {
          // The alert's button action is a new `TaskRunnable` built with the `String` overload, so
          // pressing it runs kind 18 and opens the store page. Without a forced update, scanning
          // starts at once.
          AlertDialogHelper(callback.activity.currentActivity()).showAlert(
            BelritoApplication.instance.resources.getString(
              R.string.application_alert_message_current_version
            ),
            BelritoApplication.instance.resources.getString(
              R.string
                .application_alert_button_title_force_update
            ),
            TaskRunnable(
              callback,
              "https://play.google.com/store/apps/details?id=com.example.viewer"
            ),
            false
          )
        } else {
          ScanActivity.startScanning(callback.activity)
        }
      }
      // Kind 18 opens the URL from the current activity. It is the force-update button action.
      18 -> {
        val callback = target as ScanActivity.ApplicationCallback
        val storeUrl = argument as String?
        AppUtils.openUrl(callback.activity.currentActivity(), storeUrl)
      }
      // Kind 19 applies a preview login. The preview token is saved before the `try`, so it stays
      // set even when later steps fail.
      19 -> {
        val callback = target as ScanActivity.AuthCallback
        val data = argument as PreviewAuthResponseDto
        callback.activity.progressLayout.visibility = View.GONE
        BelritoApplication.instance.authToken = data.getPreviewToken()
        try {
          if (callback.activity.currentActivity() != null) {
            // The icon is only preloaded into Glide's cache. A null current activity skips the
            // preload but not the rest.
            Glide.with(callback.activity.currentActivity())
              .load(data.getIconUrl())
              .preload(Int.MIN_VALUE, Int.MIN_VALUE)
          }
          // `accessToken` must not be null. A null makes `!!` throw, and the catch then answers as
          // a refused preview code, so the store is neither saved nor loaded.
          val accessToken = data.getAccessToken()
          val preferences = BelritoApplication.instance.preferences
          if (!accessToken!!
              .equals(preferences.getString("previewAccessToken", ""), ignoreCase = true)
          ) {
            // A different access token, compared without case, clears the chosen store so a store
            // from the earlier token is not reused. `commit()` writes synchronously before the
            // store is saved.
            BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit()
          }
          callback.activity.stores = data.getStores()
          // The store is saved before `loadStore` runs, so loading sees the new access token and
          // store list.
          ScanActivity.saveStore(
            callback.activity,
            data.getAccessToken(),
            data.getShopUrl(),
            data.getApplicationId(),
            data.getIconUrl(),
            data.getStores()
          )
          ScanActivity.loadStore(callback.activity, data.getShopUrl(), data.getApplicationId())
        } catch (e: java.lang.Exception) {
          // Any exception in these steps is reported as `onFailure(null, 0, null)`.
          callback.onFailure(null, 0, null)
        }
      }
      // Kind 20 reloads theme settings before `setupTheme()`, so the activity restyles with fresh
      // values. The optional callback runs last.
      20 -> {
        val activity = target as ThemeBaseActivity
        val onThemeApplied = argument as Runnable?
        AppUtils.refreshThemeSettings()
        activity.setupTheme()
        onThemeApplied?.run()
      }
      // Kind 21 only needs an `Activity`, although its constructor takes a `ThemeBaseActivity`.
      21 -> {
        val activity = target as Activity
        val intent = argument as Intent?
        activity.startActivity(intent)
      }
      22 -> {
        val chatScreen = target as ChatScreen
        val removedProductId = argument as String?
        chatScreen.onProductRemoved(removedProductId)
      }
      // Kind 23 appends the message to the app-wide conversation keyed by the screen's `chatId`.
      // The non-null cast throws if no conversation exists for that id.
      23 -> {
        val listener = target as MessageListener
        val message = argument as ChatMessage?
        val adapter = listener.chatScreen.messageAdapter
        (BelritoApplication.instance.getConversations()[adapter.chatScreen.chatId] as Conversation)
          .messages.add(message)
        // The inserted position is the last index of the adapter's list. With 5 messages after the
        // add, position 4 is reported.
        adapter.notifyItemInserted(adapter.messages.size - 1)
        val chatScreen = listener.chatScreen
        // Posting to `messageList` runs the follow-up through the view's message queue after this
        // runnable returns.
        chatScreen.messageList.post(androidx.appcompat.widget.UiUpdateRunnable(chatScreen))
      }
      24 -> {
        val holder = target as ChatScreen.MessageAdapter.ImageViewHolder
        val bitmap = argument as Bitmap?
        holder.imageView.setImageBitmap(bitmap)
      }
      25 -> {
        val viewHolder = target as ChatListAdapter.ViewHolder
        val view = argument as View?
        viewHolder.onLongClick(view)
      }
      // Kind 26 requests blog articles for the handle, starting after the fragment's `lastCursor`.
      // The call is enqueued asynchronously, and results reach `ThreadCallback` through
      // `BlogArticlesCallback`.
      26 -> {
        val fragment = target as CommonBlogFragment
        val blogHandle = argument as String?
        val cursor = fragment.lastCursor
        val blogCallback = ThreadCallback(fragment)
        val query = com.shopify.buy3.Storefront.query(
          AppUtils.getDirectives(),
          BlogQuery(blogHandle, cursor, 1)
        )
        val call: QueryGraphCall = BelritoApplication.instance.getGraphClient().queryGraph(query)
        val blogArticlesCallback = BlogArticlesCallback(blogCallback, query)
        call.enqueue(blogArticlesCallback)
      }
      // Kind 27 shows the first array element as the alert text, or `ann_error_has_occured` when
      // the array is null or empty.
      27 -> {
        val commonEditProfileFragment = target as CommonEditProfileFragment
        @Suppress("UNCHECKED_CAST") val objects = argument as Array<Any?>?
        AlertDialogHelper(commonEditProfileFragment.currentContext).showAlert(
          if (objects != null && objects.isNotEmpty()) {
            objects[0] as String?
          } else {
            commonEditProfileFragment.getString(R.string.ann_error_has_occured)
          },
          commonEditProfileFragment.getString(R.string.button_title_ok),
          null, false
        )
      }
      // Kind 28 shows orders. With regional language on, they are shown directly in the default
      // language or after translation when translation is enabled. Otherwise they are bound
      // straight to `OrderShopifyAdapter`.
      28 -> {
        val fragment = target as CommonOrderFragment
        val orderResponseModel = argument as com.shopify.buy3.Storefront.OrderConnection
        fragment.emptyView.visibility = View.GONE
        fragment.progressBar.visibility = View.GONE
        when {
          AppSettings.isRegionalLanguageEnabled() -> {
            val edges = orderResponseModel.getEdges()
            val orderTranslationCallback =
              CommonOrderFragment.OrdersCallback(fragment, orderResponseModel)
            when {
              AppSettings.isDefaultLanguage() -> {
                orderTranslationCallback.showOrders(false)
              }
              AppSettings.isTranslationEnabled() -> {
                // Each `JsonItem` records the order index `i`, line index `j` and key type so the
                // translation callback can put the text back. For example, order 0 with a line
                // titled "Shirt" in variant "Red" yields two items, (0, 0, keyName) and (0, 0,
                // keyVariantType).
                val elementsToTranslate = ArrayList<JsonItem>()
                for (i in edges.indices) {
                  val orderEdge = edges[i]
                  // Items for one order are collected separately and then appended, so the final
                  // list is grouped by order and then by line.
                  val elementsToTranslateTemp = ArrayList<JsonItem>()
                  if (orderEdge.getNode() != null && orderEdge.getNode().getLineItems() != null &&
                    orderEdge.getNode().getLineItems().getEdges() != null &&
                    orderEdge.getNode().getLineItems().getEdges().size > 0
                  ) {
                    for (j in 0 until orderEdge.getNode().getLineItems().getEdges().size) {
                      if (!TextUtils.isEmpty(
                          (orderEdge.getNode().getLineItems().getEdges()[j] as com.shopify.buy3.Storefront.OrderLineItemEdge)
                            .getNode().getTitle()
                        )
                      ) {
                        val elementToTranslate = JsonItem()
                        elementToTranslate.edgeIndex = i
                        elementToTranslate.keyType = "keyName"
                        elementToTranslate.itemType = "order"
                        elementToTranslate.text =
                          (orderEdge.getNode().getLineItems().getEdges()[j] as com.shopify.buy3.Storefront.OrderLineItemEdge).getNode().getTitle()
                        elementToTranslate.itemIndex = j
                        elementsToTranslateTemp.add(elementToTranslate)
                      }
                      val variant =
                        (orderEdge.getNode().getLineItems().getEdges()[j] as com.shopify.buy3.Storefront.OrderLineItemEdge).getNode().getVariant()
                      // variant titles are only translated when they are not a default title
                      if (variant != null && !TextUtils.isEmpty(variant.getTitle()) &&
                        (!"Default Title".equals(
                          variant.getTitle(), ignoreCase = true
                        ) &&
                          !"Default".equals(
                            variant.getTitle(), ignoreCase = true
                          ))
                      ) {
                        val elementToTranslate = JsonItem()
                        elementToTranslate.edgeIndex = i
                        elementToTranslate.keyType = "keyVariantType"
                        elementToTranslate.itemType = "order"
                        elementToTranslate.text = variant.getTitle()
                        elementToTranslate.itemIndex = j
                        elementsToTranslateTemp.add(elementToTranslate)
                      }
                    }
                  }
                  elementsToTranslate.addAll(elementsToTranslateTemp)
                }
                // All orders' texts go out in a single request. `OrderTranslationCallback` gets
                // the items and edges to apply the results before showing orders.
                TranslationHelper.requestTranslation(
                  TranslationHelper.getTranslationUrl(),
                  elementsToTranslate, OrderTranslationCallback(
                    elementsToTranslate, edges,
                    orderTranslationCallback
                  )
                )
              }
              else -> {
                orderTranslationCallback.showOrders(false)
              }
            }
          }
          else -> {
            fragment.recyclerView.adapter =
              OrderShopifyAdapter(
                orderResponseModel.getEdges(),
                fragment.activity, fragment.progressBar
              )
          }
        }
      }
      else -> {
        // This branch handles kind 29: it hides the spinner and shows a warning alert with
        // `objects[0]` as text. A null first element is shown as the text "null".
        val fragment = target as CommonOrderFragment
        @Suppress("UNCHECKED_CAST") val objects = argument as Array<Any?>
        fragment.progressBar.visibility = View.GONE
        AlertDialogHelper(fragment.currentContext).showIconAlert(
          R.drawable.warning_icon,
          fragment.getString(R.string.alert_title_warning).uppercase(Locale.getDefault()),
          objects[0].toString(),
          fragment.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
          null, false
        )
      }
    }
  }
}
