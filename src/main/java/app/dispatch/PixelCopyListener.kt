/*
 * Passes the PixelCopy result code, with the state and controller given at construction, to C9.a
 * once the copy finishes.
 */
package app.dispatch

import android.view.PixelCopy
import com.inmobi.media.C9
import kotlin.jvm.internal.h0_2

class PixelCopyListener(
    val state: h0_2,
    val videoController: C9
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(result: Int) {
        C9.a(state, videoController, result)
    }
}
