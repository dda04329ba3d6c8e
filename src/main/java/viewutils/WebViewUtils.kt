package viewutils

import android.webkit.WebView

object WebViewUtils {

    /** Stops the web view and clears its history, and its cache with the disk files if asked. */
    fun clear(webView: WebView, includeDiskFiles: Boolean) {
        webView.stopLoading()
        webView.clearHistory()
        webView.clearCache(includeDiskFiles)
        webView.removeAllViews()
    }
}
