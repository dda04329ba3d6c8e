package com.lorrafen.ads.safety.adtracker.brokenrender

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import androidx.annotation.RequiresApi
import io.reactivex.Single

/**
 * Copies the view's area of the window with PixelCopy, which also sees video and GL surfaces that
 * a view's draw leaves out (hence API 26, as the tracker's factory requires).
 */
@RequiresApi(Build.VERSION_CODES.O)
internal class BrokenRenderScreenshotCreatorImpl : BrokenRenderScreenshotCreator {

    override fun createScreenshot(activity: Activity, view: View): Single<Bitmap> = Single.create { emitter ->
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val rect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        if (rect.isEmpty) {
            emitter.onError(IllegalStateException("View has no size"))
            return@create
        }
        val bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        PixelCopy.request(activity.window, rect, bitmap, { result ->
            if (result == PixelCopy.SUCCESS) {
                emitter.onSuccess(bitmap)
            } else {
                bitmap.recycle()
                emitter.onError(IllegalStateException("PixelCopy failed: $result"))
            }
        }, Handler(Looper.getMainLooper()))
    }
}
