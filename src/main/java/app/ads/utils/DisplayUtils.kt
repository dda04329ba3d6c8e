/*
 * Pixel helpers for the default display's width and for converting dp to pixels.
 */
package app.ads.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import kotlin.math.roundToInt

internal fun Context.getScreenWidth(): Int {
    val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    val metrics: DisplayMetrics = DisplayMetrics()
    display.getMetrics(metrics)
    return metrics.widthPixels
}

internal fun Int.dpToPx(): Int {
    // Uses the system resources' density rather than the context's and rounds to the nearest
    // pixel, e.g. 10 dp at density 2.75 gives 27.5, which rounds to 28.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).roundToInt()
}
