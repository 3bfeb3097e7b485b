/*
 * Base activity for the app's screens: a one-shot deferred task, a main-thread handler that
 * subclasses may override, and fragment swapping on any activity passed in.
 */
package com.belrito.base.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.belrito.base.fragment.BaseFragment

open class BelritoBaseActivity : AppCompatActivity() {
    /** Work the screen puts off until it has been laid out; runDelayedTask runs it once. */
    var delayedTask: Runnable? = null

    fun runDelayedTask() {
        val task = delayedTask ?: return
        // The task is cleared before it runs, so it may set a new one without losing it, and a
        // repeat call does nothing.
        delayedTask = null
        task.run()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The main thread's handler, for work the screen puts off by a delay. */
    open fun getHandler(): Handler = mainHandler

    /** The activity the screen's handlers start screens from: the screen itself. */
    fun getHostActivity(): Activity = this

    /**
     * Puts the fragment in the container under the tag, in place of what it held; transition is a
     * FragmentTransaction transit (0: none).
     */
    fun replaceFragment(containerId: Int, activity: BelritoBaseActivity, fragment: BaseFragment?, tag: String, transition: Short) {
        if (fragment == null) return
        // commitAllowingStateLoss does not throw after the state is saved, but the change may then
        // be lost.
        activity.supportFragmentManager.beginTransaction().setTransition(transition.toInt())
            .replace(containerId, fragment, tag).commitAllowingStateLoss()
    }
}
