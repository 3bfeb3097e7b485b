package com.belrito.base.activity

import androidx.appcompat.app.AppCompatActivity

open class BelritoBaseActivity : AppCompatActivity() {
    /** Work the screen puts off until it has been laid out; runDelayedTask runs it once. */
    var delayedTask: Runnable? = null

    fun runDelayedTask() {
        val task = delayedTask ?: return
        delayedTask = null
        task.run()
    }

    companion object {
        /** Read by the handlers before they act on a screen; it holds no state of its own. */
        @JvmField
        var initTrigger = 0
    }
}
