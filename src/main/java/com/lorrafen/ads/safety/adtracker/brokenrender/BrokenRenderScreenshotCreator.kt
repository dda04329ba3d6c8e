package com.lorrafen.ads.safety.adtracker.brokenrender

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import io.reactivex.Single

/**
 * Takes a picture of what [view] shows on the activity's window.
 */
internal interface BrokenRenderScreenshotCreator {

    fun createScreenshot(activity: Activity, view: View): Single<Bitmap>
}
