package com.lorrafen.ads.safety.adtracker.brokenrender

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import io.reactivex.Single

internal interface BrokenRenderScreenshotCreator {

    /**
     * A bitmap of what [view] of [activity] shows now; the caller recycles it.
     */
    fun createScreenshot(activity: Activity, view: View): Single<Bitmap>
}
