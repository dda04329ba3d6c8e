package browser

import databinding.BrowserFragmentBinding
import viewutils.WebViewUtils

internal object BrowserCallbacks {

    /** Clears the web view of the binding and destroys it */
    val onViewDestroyed: (BrowserFragmentBinding) -> Unit = {
        it.webview.run {
            // Runs when the binding's view is destroyed. destroy() comes last because the WebView
            // must not be used after it.
            WebViewUtils.clear(this, false)
            destroy()
        }
    }

}
