/*
 * Runs a deferred UI step on an activity: mode 0 shows an error alert with an uppercased title and
 * button, and any other mode presses back.
 */
package app.share

import android.app.Activity
import com.belrito.BelritoApplication
import com.belrito.R
import java.util.Locale

class DeferredUiAction(private val context: Activity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Takes the strings from the application's resources and uppercases them with the
                // default locale.
                AlertDialogHelper(context).showAlert(BelritoApplication.instance.resources.getString(R.string.application_alert_title_an_error_occurred).uppercase(Locale.getDefault()), BelritoApplication.instance.resources.getString(R.string.ann_error_has_occured),
                        BelritoApplication.instance.resources.getString(R.string.button_title_ok).uppercase(Locale.getDefault()), null, false)
            }
            else -> context.onBackPressed()
        }
    }
}
