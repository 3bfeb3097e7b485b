/*
 * Forwards the URI that opened this activity to ScanActivity, both as the "launchUrl" extra and on
 * the application instance, then finishes. With no URI, both hold the text "null".
 */
package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import com.belrito.BelritoApplication

class AdjustActivity : BelritoBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val incomingIntent = intent

        val intent = Intent(this, ScanActivity::class.java)
        intent.putExtra(
                "launchUrl",
                incomingIntent?.data.toString()
        )
        BelritoApplication.instance.launchUrl = incomingIntent?.data.toString()
        startActivity(intent)
        finish()
    }
}
