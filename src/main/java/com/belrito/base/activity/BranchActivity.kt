/*
 * Starts a Branch session each time the activity becomes visible. It passes the URI of the intent
 * that opened it, with a ListenerGroup bound to this activity as the session callback.
 */
package com.belrito.base.activity

import android.os.Bundle
import com.facebook.login.ListenerGroup
import io.branch.referral.Branch
import io.branch.referral.BranchLogger

class BranchActivity : BelritoBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Set on the intent before the builder is created and init() runs, so the flag is already
        // present when Branch starts the session.
        intent.putExtra("branch_force_new_session", true)
        val builder = Branch.InitSessionBuilder(this, null)
        val listener = ListenerGroup(this)
        BranchLogger.v("InitSessionBuilder setting BranchReferralInitListener withCallback with $listener")
        builder.callback = listener
        val data = intent.data
        BranchLogger.v("InitSessionBuilder setting withData with $data")
        builder.uri = data
        builder.init()
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
