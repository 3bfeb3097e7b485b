package com.belrito.base.activity

import android.os.Bundle
import com.facebook.login.ListenerGroup
import io.branch.referral.Branch
import io.branch.referral.j_2

class BranchActivity : BelritoBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs on every start, not only on creation.
     */
    override fun onStart() {
        super.onStart()
        // Set before the builder reads the intent, so Branch opens a new session each time the
        // activity comes back to the foreground.
        intent.putExtra("branch_force_new_session", true)
        val builder = Branch.InitSessionBuilder(this, null)
        val listener = ListenerGroup(this)
        j_2.d("InitSessionBuilder setting BranchReferralInitListener withCallback with $listener")
        builder.a = listener
        val data = intent.data
        j_2.d("InitSessionBuilder setting withData with $data")
        builder.c = data
        builder.a()
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
