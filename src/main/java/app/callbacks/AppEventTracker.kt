package app.callbacks

import android.hardware.SensorManager
import androidx.annotation.RestrictTo
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import app.crash.ExceptionReporter
import app.sdk.SdkCore

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AppEventTracker {
    @JvmField
    var sensorManager: SensorManager? = null
    @JvmField
    var sensorListener: RequestPathMatcher? = null
    @JvmField
    var sessionId: String? = null

    @Volatile
    @JvmField
    var isActive = false

    @JvmField
    val logger = ExcludedUrlMatcher()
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
            if (ExceptionReporter.isBlocked(AppEventTracker::class.java)) {
                return null
            }
            return try {
                if (sessionId == null) {
                    sessionId = UUID.randomUUID().toString()
                }
                sessionId as String
            } catch (th: Throwable) {
                ExceptionReporter.report(th, AppEventTracker::class.java)
                null
            }
        }

    /**
     * Only the first call submits work: isActive is set before submission and is never cleared
     * here, so later calls return early.
     */
    fun scheduleTracking(appId: String) {
        if (ExceptionReporter.isBlocked(this)) {
            return
        }
        try {
            if (isActive) {
                return
            }
            isActive = true
            SdkCore.getExecutor().execute(TrackingRunnable(appId, 0))
        } catch (th: Throwable) {
            ExceptionReporter.report(th, this)
        }
    }
}
