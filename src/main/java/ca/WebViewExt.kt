package ca

import android.view.ViewGroup
import android.webkit.WebView

/**
 * Stops the page before the WebView is destroyed: loading ends, timers and animations pause when
 * [pauseAnimation] is set, and the view leaves its parent.
 */
fun WebView.prepareForDestroy(pauseAnimation: Boolean) {
    stopLoading()
    if (pauseAnimation) onPause()
    (parent as? ViewGroup)?.removeView(this)
}
