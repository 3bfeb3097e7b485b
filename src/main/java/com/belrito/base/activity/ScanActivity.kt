/*
 * onCreate reads the launch extras, wires the buttons and asks the platform for this version's
 * preview properties; ApplicationCallback hands the answer to TaskRunnable, or on failure calls
 * startScanning. A preview code, from the deep link, the camera or the merchant sign-in, goes to
 * authenticate, whose AuthCallback hands success to TaskRunnable and shows an alert on failure.
 * loadStore sets the platform token and may first send the user to the store list. It then saves
 * one ShopSettings in Realm and runs CartSession loading, after which the main screen opens and
 * this screen finishes. The preferences keys written by saveStore are the state that openScreen,
 * startScanning and loadStore share.
 */
package com.belrito.base.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.callbacks2.ScanMessageClickListener
import app.callbacks2.ScanProfileClickListener
import app.callbacks2.ScanPushNotificationClickListener
import app.dispatch2.TaskRunnable
import app.model.AppSettings
import com.google.zxing.integration.android.IntentIntegrator
import app.share.AlertDialogHelper
import app.share.BooleanCallback
import app.share.ErrorDialogHelper
import app.share.LoadErrorListener
import app.shopify.callbacks.CartSession
import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.activity.chat.MessageScreenActivity
import com.belrito.base.util.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.realm.Realm
import io.swagger.client.ApiCallback
import io.swagger.client.ApiException
import io.swagger.client.api.PreviewEndpointsApi
import io.swagger.client.model.MultiStoreDto
import io.swagger.client.model.PreviewApplicationPropertiesDTO
import io.swagger.client.model.PreviewAuthResponseDto
import model.ShopSettings
import java.util.Locale

/** The launcher: it scans a store's QR code, or takes the deep link it is handed, and previews that store. */
class ScanActivity : BelritoBaseActivity(), LoadErrorListener {

    var launchUrl: String? = null
    /**
     * Set from launch extras; with a saved store, either one makes startScanning reload that store
     * instead of scanning.
     */
    var abandonCart = false
    var welcomePush = false
    /** The menu a launcher button asked for, that the store's main screen opens on. */
    var menuType: String? = null
    /**
     * Shown while a platform request or store loading runs, hidden before the scanner or an error.
     */
    lateinit var progressLayout: View

    /** The stores of the previewed application, when it has several. */
    @JvmField
    var stores: List<MultiStoreDto>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        progressLayout = findViewById<View>(R.id.progressLayout)!!
        launchUrl = intent.getStringExtra("launchUrl")
        abandonCart = intent.getBooleanExtra("abandonCart", false)
        welcomePush = intent.getBooleanExtra("welcomePush", false)
        findViewById<View>(R.id.scanButton)!!.setOnClickListener { resumeScanning() }
        findViewById<View>(R.id.merchantLoginButton)!!.setOnClickListener {
            startActivityForResult(Intent(this, CommonPreviewLoginActivity::class.java), REQUEST_MERCHANT_LOGIN)
        }
        findViewById<View>(R.id.messageButton)!!.setOnClickListener(ScanMessageClickListener(this))
        findViewById<View>(R.id.profileButton)!!.setOnClickListener(ScanProfileClickListener(this))
        findViewById<View>(R.id.pushNotificationButton)!!.setOnClickListener(ScanPushNotificationClickListener(this))
        // Scanning starts once the platform has said whether this version may still preview.
        progressLayout.visibility = View.VISIBLE
        // The installed version name is sent so the platform can answer for this version.
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        PreviewEndpointsApi(BelritoApplication.instance.apiClient)
            .getApplicationPropertiesAsync("android", version, ApplicationCallback(this))
    }

    fun currentActivity(): Activity = this

    /** A start-up step failed with nothing kept from an earlier start: the error, and a retry. */
    override fun onLoadError(session: CartSession, exception: ApiException?, errorCode: Int, retry: BooleanCallback) {
        progressLayout.visibility = View.GONE
        // The error and its retry callback go to the session's own error handler.
        session.errorHandler.showError(session, exception, errorCode, retry)
    }

    /** Opens the camera scanner again. */
    fun resumeScanning() {
        progressLayout.visibility = View.GONE
        // Progress is hidden before the scanner opens; its result comes back to onActivityResult
        // under IntentIntegrator.REQUEST_CODE.
        IntentIntegrator(this).initiateScan()
    }

    private fun authenticate(code: String) {
        // Progress stays up until AuthCallback answers.
        progressLayout.visibility = View.VISIBLE
        PreviewEndpointsApi(BelritoApplication.instance.apiClient).authenticatePreviewAsync(code, AuthCallback(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val preferences = BelritoApplication.instance.preferences
        when (requestCode) {
            // A cancelled scan has no contents and does nothing; text that is not a preview link
            // is sent whole, so an https link goes to authentication unchanged.
            IntentIntegrator.REQUEST_CODE -> IntentIntegrator.parseActivityResult(resultCode, data).contents?.let {
                authenticate(previewCode(it) ?: it)
            }
            REQUEST_MERCHANT_LOGIN -> if (resultCode == RESULT_OK) {
                // Only a successful sign-in with a code goes on to authentication.
                data?.getStringExtra("previewCode")?.let { authenticate(it) }
            }
            REQUEST_STORE -> if (resultCode == RESULT_OK) {
                // Coming back from the store list, the saved store is loaded again with the saved
                // shop address and application id.
                loadStore(this, preferences.getString("previewShopUrl", null), preferences.getString("previewApplicationId", null))
            }
        }
    }

    /** Hears the platform's preview properties: a forced update, or go on to scanning. */
    class ApplicationCallback(@JvmField val activity: ScanActivity) : ApiCallback<PreviewApplicationPropertiesDTO> {
        override fun onSuccess(result: PreviewApplicationPropertiesDTO?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
            activity.runOnUiThread {
                // Progress is hidden before TaskRunnable runs the result on the UI thread.
                activity.progressLayout.visibility = View.GONE
                TaskRunnable(this, result).run()
            }
        }

        override fun onFailure(e: ApiException?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
            // If the properties can't be fetched, start-up goes on as if nothing blocked this
            // version.
            activity.runOnUiThread { startScanning(activity) }
        }

        override fun onDownloadProgress(bytesRead: Long, contentLength: Long, done: Boolean) {}

        override fun onUploadProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {}
    }

    /** Hears the preview authentication of a scanned code: the store to open, or an unknown or expired code. */
    class AuthCallback(@JvmField val activity: ScanActivity) : ApiCallback<PreviewAuthResponseDto> {
        override fun onSuccess(result: PreviewAuthResponseDto?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
            // The whole success is left to TaskRunnable on the UI thread; progress stays visible
            // here.
            activity.runOnUiThread(TaskRunnable(this, result))
        }

        override fun onFailure(e: ApiException?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
            activity.runOnUiThread {
                // Any failure, whatever its status code, gets the same invalid-code alert.
                activity.progressLayout.visibility = View.GONE
                AlertDialogHelper(activity).showAlert(
                    activity.getString(R.string.scan_alert_message_invalid_code),
                    activity.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                    androidx.constraintlayout.helper.widget.TaskRunnable(activity), false
                )
            }
        }

        override fun onDownloadProgress(bytesRead: Long, contentLength: Long, done: Boolean) {}

        override fun onUploadProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {}
    }

    companion object {
        /**
         * Request codes that onActivityResult matches alongside the scanner's.
         */
        private const val REQUEST_MERCHANT_LOGIN = 300
        private const val REQUEST_STORE = 301

        /**
         * Opens a screen of the previewed store: the chat for "message", else the store previewed last is
         * loaded and its main screen opens on that menu. With no store previewed yet, the scanner opens.
         */
        @JvmStatic
        fun openScreen(activity: ScanActivity, key: String) {
            if (key == "message") {
                activity.startActivity(Intent(activity, MessageScreenActivity::class.java))
                return
            }
            val preferences = BelritoApplication.instance.preferences
            // Without a saved store the scanner opens and menuType is left unchanged.
            val shopUrl = preferences.getString("previewShopUrl", null) ?: return activity.resumeScanning()
            // Kept on the activity so loadStore's completion passes it to the main screen.
            activity.menuType = key
            loadStore(activity, shopUrl, preferences.getString("previewApplicationId", null))
        }

        /**
         * Previews the store of the deep link's code; after a notification or another store chosen in the profile,
         * the store previewed last (with the store chosen); otherwise opens the scanner.
         */
        @JvmStatic
        fun startScanning(activity: ScanActivity) {
            activity.progressLayout.visibility = View.GONE
            val preferences = BelritoApplication.instance.preferences
            // A code in the launch link comes first, even when a store is saved.
            val code = previewCode(activity.launchUrl)
            val savedShopUrl = preferences.getString("previewShopUrl", null)
            when {
                code != null -> activity.authenticate(code)
                (activity.abandonCart || activity.welcomePush || activity.intent.hasExtra("multiStoreSelectedStore")) && savedShopUrl != null ->
                    loadStore(activity, savedShopUrl, preferences.getString("previewApplicationId", null))
                else -> activity.resumeScanning()
            }
        }

        /** Keeps the authenticated store, so a notification can open it again. */
        @JvmStatic
        fun saveStore(
            activity: ScanActivity, accessToken: String?, shopUrl: String?, applicationId: String?,
            iconUrl: String?, stores: List<MultiStoreDto>?
        ) {
            // commit writes synchronously, so loadStore can read these keys right away; null
            // stores are saved as an empty list.
            BelritoApplication.instance.preferences.edit()
                .putString("previewAccessToken", accessToken)
                .putString("previewShopUrl", shopUrl)
                .putString("previewApplicationId", applicationId)
                .putString("previewIconUrl", iconUrl)
                .putString("previewStores", Gson().toJson(stores ?: emptyList<MultiStoreDto>()))
                .commit()
        }

        /**
         * Makes the saved store the app's store and opens its main screen. With several stores and
         * none chosen yet, the store list is shown first.
         */
        @JvmStatic
        fun loadStore(activity: ScanActivity, shopUrl: String?, applicationId: String?) {
            val preferences = BelritoApplication.instance.preferences
            // The stores in memory come first; otherwise they are read back from preferences,
            // where a missing key reads as an empty list.
            val stores = activity.stores ?: Gson().fromJson<List<MultiStoreDto>>(
                preferences.getString("previewStores", "[]"), object : TypeToken<List<MultiStoreDto>>() {}.type
            )
            activity.stores = stores
            // The platform client carries the preview's token before the store list asks for the stores.
            val accessToken = preferences.getString("previewAccessToken", null)
            BelritoApplication.instance.applicationId = applicationId
            BelritoApplication.instance.accessToken = accessToken
            BelritoApplication.instance.apiClient.setAccessToken(accessToken)
            // With 3 stores and no saved choice among them, the store list opens under
            // REQUEST_STORE and nothing else happens; with 0 or 1 store, loading goes on.
            val selectedId = preferences.getString("multiStoreSelectedStore", null)
            val selected = stores?.firstOrNull { it.id == selectedId }
            if (stores != null && stores.size > 1 && selected == null) {
                activity.startActivityForResult(Intent(activity, CommonMultiStoreListActivity::class.java), REQUEST_STORE)
                return
            }
            // The chosen store, else the default one; with neither, the shopUrl argument is the
            // domain, the currency code is empty and token and country stay null.
            val store = selected ?: stores?.firstOrNull { it.isDefaultStore }
            AppSettings.setCurrencyCode(store?.currencyCode ?: "")
            val shop = ShopSettings()
            shop.shopDomain = store?.shopUrl ?: shopUrl
            shop.storefrontAccessToken = store?.accessToken
            shop.countryCode = store?.countryCode
            val realm = Realm.getDefaultInstance()
            // Deleting first leaves exactly one ShopSettings row, the store just chosen.
            realm.beginTransaction()
            realm.delete(ShopSettings::class.java)
            realm.copyToRealm(shop)
            realm.commitTransaction()
            // The store's config, theme, showcases and collections load before its main screen opens.
            activity.progressLayout.visibility = View.VISIBLE
            CartSession(activity, activity, ErrorDialogHelper(activity), BooleanCallback {
                activity.progressLayout.visibility = View.GONE
                BelritoApplication.instance.scheduleWelcomePush()
                // Without a main screen class the callback stops here, with progress hidden and
                // this screen still open.
                val main = AppUtils.getActivityClass(AppUtils.getMainScreen(), true) ?: return@BooleanCallback
                activity.startActivity(Intent(activity, main).putExtra("menuType", activity.menuType))
                // Finishing takes the launcher off the back stack.
                activity.finish()
            }).startLoading()
        }

        /** The preview code of a belrito://preview/<code> link, or a bare scanned code; null for anything else. */
        private fun previewCode(text: String?): String? {
            // Blank text, or the literal text null, means no code.
            if (text.isNullOrBlank() || text == "null") return null
            val uri = Uri.parse(text)
            // Text with no scheme is a bare code, trimmed: " ab12 " gives ab12.
            if (uri.scheme == null) return text.trim()
            return if (uri.scheme == "belrito" && uri.host == "preview") uri.lastPathSegment else null
        }
    }
}
