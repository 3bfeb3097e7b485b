package com.belrito.base.activity

import android.os.Bundle
import android.view.View
import com.belrito.R

/** The launcher: it scans a store's QR code, or takes the deep link it is handed, and previews that store. */
class ScanActivity : BelritoBaseActivity() {

    var launchUrl: String? = null
    var abandonCart = false
    var welcomePush = false
    lateinit var progressLayout: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        progressLayout = findViewById<View>(R.id.progressLayout)!!
        launchUrl = intent.getStringExtra("launchUrl")
        abandonCart = intent.getBooleanExtra("abandonCart", false)
        welcomePush = intent.getBooleanExtra("welcomePush", false)
    }
}
