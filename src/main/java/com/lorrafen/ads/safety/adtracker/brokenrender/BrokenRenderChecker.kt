package com.lorrafen.ads.safety.adtracker.brokenrender

import android.graphics.Bitmap
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Checks is bitmap has broken render.
 * Scales passed bitmap down to approx 112x112 pixels area and gets all pixels.
 * If all pixels have the same color it means that render is broken.
 * In case of exception returns that render is not broken.
 */
internal class BrokenRenderChecker(
    private val brokenRenderBitmapSaver: BrokenRenderBitmapSaver
) {

    fun check(bitmap: Bitmap): Boolean {
        return try {
            val scaledBitmap = scaleBitmapDown(bitmap)
            brokenRenderBitmapSaver.save(scaledBitmap, "broken_render_screenshot_scaled.png")
            val pixels = getPixelsFromBitmap(scaledBitmap)
            // Recycle only a bitmap created here; the caller owns and frees the input.
            if (scaledBitmap != bitmap) {
                scaledBitmap.recycle()
            }
            // A bitmap with zero width or height gives no pixels and counts as not broken.
            if (pixels.isEmpty()) return false
            val firstPixelColor = pixels.first()
            pixels.all { it == firstPixelColor }
        } catch (e: Throwable) {
            false
        }
    }

    private fun scaleBitmapDown(bitmap: Bitmap): Bitmap {
        var scaleFactor = -1.0
        val pixelsCount = bitmap.width * bitmap.height // 320x250 = 80_000
        // Bitmaps of 12544 pixels or fewer are checked at full size.
        if (pixelsCount > 112 * 112) {
            scaleFactor = sqrt((112 * 112).toDouble() / pixelsCount) // 0.396
        }
        if (scaleFactor <= 0) {
            return bitmap
        }
        val newWidth = ceil(bitmap.width * scaleFactor) // 320 * 0.396 = 126.7
        val newHeight = ceil(bitmap.height * scaleFactor) // 250 * 0.396 = 99.0
        // For 320x250 this yields 127x99, about 12.5k pixels, keeping the aspect ratio.
        return Bitmap.createScaledBitmap(bitmap, newWidth.toInt(), newHeight.toInt(), false)
    }

    private fun getPixelsFromBitmap(bitmap: Bitmap): IntArray {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        return pixels
    }

}
