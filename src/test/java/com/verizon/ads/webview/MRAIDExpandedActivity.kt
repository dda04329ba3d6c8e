package com.verizon.ads.webview

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View

/** For the tests: an ad SDK's full-screen activity (a name the ads count as an ad screen) that shows one plain colour. */
class MRAIDExpandedActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View(this).apply { setBackgroundColor(Color.BLACK) })
    }
}
