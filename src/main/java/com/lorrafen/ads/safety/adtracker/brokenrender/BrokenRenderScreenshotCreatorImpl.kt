package com.lorrafen.ads.safety.adtracker.brokenrender

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Draws the view into a bitmap of its size on the main thread; a view not laid out yet (no size)
 * gives an error.
 */
internal class BrokenRenderScreenshotCreatorImpl : BrokenRenderScreenshotCreator {

    override fun createScreenshot(activity: Activity, view: View): Single<Bitmap> =
        Single.fromCallable {
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { bitmap ->
                view.draw(Canvas(bitmap))
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
}
