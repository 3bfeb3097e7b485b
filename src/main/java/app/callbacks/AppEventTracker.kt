/*
 * Holds process-wide state for codeless event tracking and starts tracking only while isActive is
 * false. sessionIdForUI creates a random UUID the first time it is read and returns the same
 * string afterwards. scheduleTracking sets isActive and submits a TrackingRunnable for the app id
 * to the FacebookSdk executor. Both skip their work when CrashShieldHandler marks this object as
 * crashing, and they pass any thrown error to it.
 */
package app.callbacks

import android.hardware.SensorManager
import androidx.annotation.RestrictTo
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.appevents.codeless.ViewIndexer

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AppEventTracker {
    @JvmField
    var sensorManager: SensorManager? = null
    @JvmField
    var viewIndexer: ViewIndexer? = null
    @JvmField
    var sessionId: String? = null

    /**
     * Volatile so a write by scheduleTracking on one thread is seen on others; once true, later
     * scheduleTracking calls return without scheduling until something sets it back to false.
     */
    @Volatile
    @JvmField
    var isActive = false

    @JvmField
    val viewIndexingTrigger = ViewIndexingTrigger()
    @JvmField
    val isFirstLaunch = AtomicBoolean(true)
    @JvmField
    val isEnabled = AtomicBoolean(false)

    /**
     * This method returns the current session id, or create one if none exists yet.
     *
     * @return the session id
     */
    @JvmStatic
    val sessionIdForUI: String?
        get() {
            if (CrashShieldHandler.isObjectCrashing(AppEventTracker::class.java)) {
                return null
            }
            return try {
                // An id is generated only when none is stored, so each read after the first
                // returns the same value until sessionId is cleared.
                if (sessionId == null) {
                    sessionId = UUID.randomUUID().toString()
                }
                sessionId as String
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, AppEventTracker::class.java)
                null
            }
        }

    fun scheduleTracking(appId: String) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            if (isActive) {
                return
            }
            isActive = true
            FacebookSdk.getExecutor().execute(TrackingRunnable(appId, 0))
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
        }
    }
}
